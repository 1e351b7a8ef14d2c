				if (record.?_{fieldname}_? != null) {
					record.?_{fieldname}_? = new Date(record.?_{fieldname}_?);
				}
