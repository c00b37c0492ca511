package app.ui.list

import ai.zalo.kiki.core.data.db.KeyValueDBService
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Focus helper of the guide panel: a row whose action is not a plain guide moves the input focus to
 * the view of the activity that shows that row's text.
 */
object GuidelineUtils {
    fun requestFocus(activity: AppCompatActivity, keyValueDBService: KeyValueDBService, guide: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, guide, View.FIND_VIEWS_WITH_TEXT)
        found.firstOrNull()?.requestFocus()
    }
}
