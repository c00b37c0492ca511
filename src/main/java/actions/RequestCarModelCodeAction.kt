package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive

/** RequestCarModelCode: read the car's model (warranty) code, then query the server again. */
class RequestCarModelCodeAction : Directive("RequestCarModelCode")
