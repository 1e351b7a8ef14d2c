		?_{fieldname}_?Changed : function(record, value, old) {
		},
