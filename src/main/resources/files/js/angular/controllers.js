// ?_{form}_?: the list and the record form of ?_{formlower}_?.
angular.module('?_{formlower}_?App')
	.controller('?_{formlower}_?IndexController', ['$scope', '$rootScope', '$location', '$filter', '?_{formlower}_?Service', '?_{formlower}_?Columns',
		function($scope, $rootScope, $location, $filter, service, columns) {
			$scope.visible = columns;
			$scope.search = {};
			$scope.page = 0;
			$scope.limit = 10;
			$scope.count = 0;
			$scope.pages = function() {
				return Math.max(1, Math.ceil($scope.count / $scope.limit));
			};
			$scope.go = function(page) {
				var query = [];
				angular.forEach($scope.search, function(value, field) {
					if (value !== undefined && value !== null && value !== '') {
						query.push(field + '=' + value);
					}
				});
				service.list(page, $scope.limit, query.length ? query.join(',') : 'none').then(function(response) {
					var rows = response.data.restList || [];
					angular.forEach(rows, function(row) {
?_{indexdateconverters}_??_{indexselecttranslates}_?					});
					$scope.rows = rows;
					$scope.count = response.data.count || 0;
					$scope.page = page;
				});
			};
			$scope.find = function() {
				$scope.go(0);
			};
			$scope.open = function(row) {
				$location.path('/?_{formlower}_?/get/' + row.id);
			};
			$scope.create = function() {
				$location.path('/?_{formlower}_?/create');
			};
			// On the select page: the row becomes the relation of the record whose form opened it.
			$scope.pick = function(row) {
				var pick = $rootScope.restPick;
				if (pick) {
					pick.record[pick.field] = row;
				}
				$scope.back();
			};
			$scope.back = function() {
				$location.path($rootScope.restPick ? $rootScope.restPick.back : '/?_{formlower}_?/index');
			};
			$scope.go(0);
		}])
	.controller('?_{formlower}_?GetController', ['$scope', '$rootScope', '$routeParams', '$location', '?_{formlower}_?Service', '?_{formlower}_?Interceptor',
		function($scope, $rootScope, $routeParams, $location, service, interceptor) {
			$scope.entered = {};
			$scope.picked = {};
			function watch() {
?_{getfieldchangeds}_?			}
			function prepare(record) {
?_{dateconverters}_??_{controllerlistfields}_?				$scope.?_{formlower}_? = record;
				watch();
			}
			function loaded(response) {
				prepare(response.data);
			}
?_{oomethods}_??_{selectlisteners}_?			$scope.save = function() {
				service.save($scope.?_{formlower}_?).then(function(response) {
					$location.path('/?_{formlower}_?/get/' + response.data.id);
				});
			};
			$scope.remove = function() {
				service.remove($scope.?_{formlower}_?.id).then(function() {
					$location.path('/?_{formlower}_?/index');
				});
			};
			$scope.cancel = function() {
				$location.path('/?_{formlower}_?/index');
			};
			// Back from a select page: the record as it was left, with the picked relation.
			var pick = $rootScope.restPick;
			if (pick && pick.back === $location.path()) {
				delete $rootScope.restPick;
				prepare(pick.record);
			} else if ($routeParams.id) {
				service.get($routeParams.id).then(loaded);
			} else {
				service.create().then(loaded);
			}
		}])
	// On a selection of the form: while the record's value is empty, it takes the option that the
	// page marks selected, which ng-model alone ignores.
	.directive('?_{formlower}_?Selected', ['$parse', function($parse) {
		return function(scope, element, attrs) {
			var marked = element[0].querySelector('option[selected]');
			scope.$watch(attrs.ngModel, function(value) {
				if (marked && scope.?_{formlower}_? && (value === undefined || value === null || value === '')) {
					$parse(attrs.ngModel).assign(scope, marked.value);
				}
			});
		};
	}]);
