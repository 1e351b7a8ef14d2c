				record.?_{fieldname}_? = record.?_{fieldname}_? || [];
