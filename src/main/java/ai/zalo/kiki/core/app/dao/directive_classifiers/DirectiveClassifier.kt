/*
 * Turns one directive JSON object into a Directive, or returns null to drop it.
 */
package ai.zalo.kiki.core.app.dao.directive_classifiers

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import json.JsonObject

interface DirectiveClassifier {

    fun classify(directiveDAO: JsonObject): Directive?

}
