// ?_{form}_?: the module of the ?_{formlower}_? form, its routes, and which columns its lists show.
angular.module('?_{formlower}_?App', ['ngRoute'])
	.config(['$routeProvider', function($routeProvider) {
		$routeProvider
			.when('/?_{formlower}_?/index', { templateUrl : '?_{formlower}_?/index', controller : '?_{formlower}_?IndexController' })
			.when('/?_{formlower}_?/get/:id', { templateUrl : '?_{formlower}_?/get', controller : '?_{formlower}_?GetController' })
			.when('/?_{formlower}_?/create', { templateUrl : '?_{formlower}_?/create', controller : '?_{formlower}_?GetController' })
			.when('/?_{formlower}_?/select', { templateUrl : '?_{formlower}_?/select', controller : '?_{formlower}_?IndexController' });
	}])
	.value('?_{formlower}_?Columns', {
?_{controllerfields}_?	});
