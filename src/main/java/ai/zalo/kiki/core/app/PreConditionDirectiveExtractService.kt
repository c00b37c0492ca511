package ai.zalo.kiki.core.app

import ai.zalo.kiki.core.app.directive_handler.contract.PreConditionDirectiveCheck
import ai.zalo.kiki.core.app.directive_handler.data.Directive

/*
Service này tách những directive nào cần precheck ra
 */
interface PreConditionDirectiveExtractService {
    /*
    Tách những directive nào cần precheck
     */
    fun extractDirectiveNeedPreConditionCheck(directives: List<Directive>): List<PreConditionDirectiveCheck>
}
