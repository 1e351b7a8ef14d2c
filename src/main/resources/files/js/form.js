// The fields of the ?_{formlower}_? form, in lower case; a relation is named by the related record's id.
var ?_{formlower}_?Form = {
	fields : [
?_{fields}_?	]
};
