package ai.zalo.kiki.auto.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.preference.Preference

/**
 * A tap on a debug-info row copies its value to the clipboard, labelled with the row's title.
 */
class CopyToClipboardListener(
    private val context: Context,
    private val value: String,
    private val label: String,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, value))
        return true
    }
}
