// ?_{form}_?: the texts that the ?_{formlower}_? lists show for stored values, such as a selection's;
// a value without an entry shows as it is.
angular.module('?_{formlower}_?App').filter('?_{formlower}_?Translate', function() {
	var texts = {};
	return function(value) {
		return texts.hasOwnProperty(value) ? texts[value] : value;
	};
});
