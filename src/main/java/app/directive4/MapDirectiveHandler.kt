/*
 * Turns map directives into VIEW intents. A raw URL string is opened as is, and a search becomes a
 * geo query. Both go through start, which turns a missing app into REQUIRE_APP.
 */
package app.directive4

import actions.SearchMapAction
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.directive.DirectiveData

/**
 * The map-direction handler: MapDirection opens the server's map URL, SearchMap searches the
 * place in the map app the server named.
 */
class MapDirectiveHandler(private val context: Context) : DirectiveHandler {

    override fun handleText(str: String): ExecuteResult =
        start(Intent(Intent.ACTION_VIEW, Uri.parse(str)))

    override fun handleRequest(directiveData: DirectiveData): ExecuteResult {
        // Any other DirectiveData kind is rejected without starting anything.
        if (directiveData !is SearchMapAction) return ExecuteResult.FAIL
        // With a geo:0,0 centre and q, the map app searches the text. Uri.encode escapes it, so
        // "coffee shop" becomes coffee%20shop.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(directiveData.query)))
        // An empty package name leaves the choice of map app to the system.
        if (directiveData.packageName.isNotEmpty()) intent.setPackage(directiveData.packageName)
        return start(intent)
    }

    private fun start(intent: Intent): ExecuteResult = try {
        // NEW_TASK is required whenever context is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        ExecuteResult.SUCCESS
    } catch (e: ActivityNotFoundException) {
        ExecuteResult.REQUIRE_APP
    }
}
