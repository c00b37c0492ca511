package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive

/** ActionACTemp: air temperature on or off, one step up or down, or an absolute temperature. */
class AcTempAction(val isOn: Boolean?, val isIncrease: Boolean?, val temperature: Int?) : Directive("ActionACTemp")
