						row.translated?_{fieldname}_? = $filter('?_{formlower}_?Translate')(row.?_{fieldname}_?);
