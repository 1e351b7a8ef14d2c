// ?_{form}_?: the calls to the REST service of the ?_{formlower}_? form.
angular.module('?_{formlower}_?App').factory('?_{formlower}_?Service', ['$http', function($http) {
	return {
		// query is "none" or field=value pairs joined by commas
		list : function(page, limit, query) {
			return $http.get('?_{formlower}_?.json/page/' + page + '/limit/' + limit + '/query/' + encodeURIComponent(query));
		},
		get : function(id) {
			return $http.get('?_{formlower}_?.json/' + id);
		},
		create : function() {
			return $http.get('?_{formlower}_?.json');
		},
		save : function(record) {
			return $http.post('?_{formlower}_?.json', record);
		},
		remove : function(id) {
			return $http['delete']('?_{formlower}_?.json/' + id);
		}
	};
}]);
