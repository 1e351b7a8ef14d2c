			// Opens the select page of ?_{targetform}_?; the row picked there becomes this record's ?_{fieldname}_?.
			$scope.select?_{fieldname}_? = function() {
				$rootScope.restPick = { record : $scope.?_{formlower}_?, field : '?_{fieldname}_?', back : $location.path() };
				$location.path('/' + '?_{targetform}_?'.toLowerCase() + '/select');
			};
