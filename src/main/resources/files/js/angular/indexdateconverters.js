						if (row.?_{fieldname}_? != null) {
							row.?_{fieldname}_? = new Date(row.?_{fieldname}_?);
						}
