package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive

/** ActionACDry: window (1), steering wheel (2) or seat (3) drying on or off, or a seat level. */
class AcDryAction(val target: Int, val isOn: Boolean?, val level: Int?) : Directive("ActionACDry")
