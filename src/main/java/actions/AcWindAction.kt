package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive

/** ActionACWind: inner or outer air, one wind step up or down, or an absolute wind level. */
class AcWindAction(val isInner: Boolean?, val isIncrease: Boolean?, val level: Int?) : Directive("ActionACWind")
