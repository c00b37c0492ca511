package app.location

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import app.directive.DirectiveState

/** LocationPermissionRequest: ask for fine location access on the main screen. */
class PermissionState : Directive("LocationPermissionRequest"), DirectiveState
