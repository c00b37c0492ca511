package app.directive

/** A directive that asks the permission handler about a permission's state. */
interface DirectiveState
