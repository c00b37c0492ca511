/*
 * Shows build and device facts as read-only preference rows, and opens nested preference screens
 * as stacked fragments. The activity hosts one DebugInfoSettingsFragment in fragment_container.
 * When a nested PreferenceScreen is tapped, onPreferenceStartScreen pushes another fragment rooted
 * at that screen's key. Each fragment inflates prefs_debug_info at its root key and adds rows
 * under pref_cat_debug_info when that category exists there.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.car.R
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

class DebugInfoActivity : AppCompatActivity(), PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    private val fragmentTag = "DebugInfoFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_info)
        // A non-null bundle means the fragment manager restores the fragment itself, so the
        // transaction runs only on first creation.
        if (savedInstanceState == null) {

            // Create the fragment only when the activity is created for the first time.
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTag) ?: DebugInfoSettingsFragment()
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, fragmentTag)
                    .commit()
        }
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat?, pref: PreferenceScreen?): Boolean {
        // Instantiate the new Fragment
        val fragment = DebugInfoSettingsFragment()
        // ARG_PREFERENCE_ROOT reaches onCreatePreferences as rootKey, so the new fragment shows
        // only the tapped screen's subtree. A null pref gives a null key, which inflates the whole
        // XML.
        fragment.arguments = Bundle().apply { putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref?.key) }

        // Add the new Fragment on top of the existing one and put it on the back stack
        val transaction = supportFragmentManager.beginTransaction()
        // Using add rather than replace keeps the calling fragment underneath, and the back stack
        // entry named by the key lets Back pop to it.
        transaction.add(R.id.fragment_container, fragment, pref?.key)
        transaction.addToBackStack(pref?.key)
        transaction.commit()
        // Returning true tells the preference library that the screen change was handled here.
        return true
    }

    class DebugInfoSettingsFragment: PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.prefs_debug_info, rootKey)
            val preferenceScreen = preferenceScreen
            // This is null when rootKey points at a subtree without this category, and root?.let
            // below then adds no rows.
            val root = preferenceScreen.findPreference<PreferenceCategory>("pref_cat_debug_info")
            // Each inner array holds the title, then the summary. Screen size gives two lines such
            // as "1920 x 1080 (px)" and "960 x 540 (dp)", and Screen DPI gives a string such as
            // "320 (600 smallest)".
            val infoContent = arrayOf(
                    arrayOf("Version name", "22.01.05-KikiAutoRelease"),
                    arrayOf("Version code", 22010105.toString()),
                    arrayOf("Model", Build.MANUFACTURER + " " + Build.MODEL),
                    arrayOf("Android Version", Build.VERSION.SDK_INT.toString()),
                    arrayOf("Screen size", StringBuilder()
                            .append(resources.displayMetrics.widthPixels).append(" x ")
                            .append(resources.displayMetrics.heightPixels).append(" (px)\n")
                            .append(resources.configuration.screenWidthDp).append(" x ")
                            .append(resources.configuration.screenHeightDp).append(" (dp)")
                            .toString()),
                    arrayOf("Screen DPI", StringBuilder()
                            .append(resources.configuration.densityDpi).append(" (")
                            .append(resources.configuration.smallestScreenWidthDp).append(" smallest)")
                            .toString()),
                    arrayOf("Resource Value", resources.getString(R.string.dpi_info))
            )
            for (content in infoContent) {
                val context = requireContext()
                val title = content[0]
                val summary = content[1]
                root?.let {
                    val pref = Preference(context).apply {
                        isIconSpaceReserved = false
                        this.title = title
                        // A row with an empty summary gets only a title and no click listener,
                        // while every other row hands its summary and title to
                        // CopyToClipboardListener.
                        if (!summary.isNullOrEmpty()) {
                            this.summary = summary
                            onPreferenceClickListener = CopyToClipboardListener(context, summary, title)
                        }
                    }
                    it.addPreference(pref)
                }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}
