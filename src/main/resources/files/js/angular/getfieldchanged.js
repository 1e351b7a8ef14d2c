				$scope.$watch('?_{formlower}_?.?_{fieldname}_?', function(value, old) {
					if (value !== old) {
						interceptor.?_{fieldname}_?Changed($scope.?_{formlower}_?, value, old);
					}
				});
