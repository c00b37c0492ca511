package app.directive

/** A structured request for the map-direction handler (as opposed to a raw map URL). */
interface DirectiveData
