package app.location

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import app.directive.DirectiveAction

/** LocationPermissionCheck: what to say when location access must be asked for, was denied, or location is off. */
class SpeechRequest(
    val requestPermissionMessage: String,
    val permissionDeniedMessage: String,
    val locationDisabledMessage: String
) : Directive("LocationPermissionCheck"), DirectiveAction
