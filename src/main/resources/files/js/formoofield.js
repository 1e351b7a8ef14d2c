		'?_{fieldname}_?.id',
