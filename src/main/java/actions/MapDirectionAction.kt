package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive

/** MapDirection: a map URL handed to the map-direction handler. */
class MapDirectionAction(val direction: String) : Directive("MapDirection")
