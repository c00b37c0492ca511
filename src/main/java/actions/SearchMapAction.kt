package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import app.directive.DirectiveData

/** SearchMap: search a place by query in the given map app. */
class SearchMapAction(val packageName: String, val query: String) : Directive("SearchMap"), DirectiveData
