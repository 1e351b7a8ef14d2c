// ?_{form}_?: hooks of the ?_{formlower}_? form, yours to fill. Each runs when its field changes on the
// form, with the record and the field's new and old values. This file is written once and then kept.
angular.module('?_{formlower}_?App').factory('?_{formlower}_?Interceptor', function() {
	return {
?_{interceptorfieldchangeds}_?	};
});
