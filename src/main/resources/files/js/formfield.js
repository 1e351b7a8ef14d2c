		'?_{fieldname}_?',
