			// The list of ?_{fieldname}_?: adds the value typed beside it, removes the values picked in it.
			$scope.add?_{fieldname}_? = function() {
				if ($scope.entered.?_{fieldname}_?) {
					$scope.?_{formlower}_?.?_{fieldname}_?.push($scope.entered.?_{fieldname}_?);
					$scope.entered.?_{fieldname}_? = '';
				}
			};
			$scope.remove?_{fieldname}_? = function() {
				var list = $scope.?_{formlower}_?.?_{fieldname}_?;
				angular.forEach($scope.picked.?_{fieldname}_? || [], function(value) {
					list.splice(list.indexOf(value), 1);
				});
			};
