package app.directive

/** A directive that asks the permission handler to act (check and request location access). */
interface DirectiveAction
