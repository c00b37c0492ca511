package preference

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default preferences, where flags such as "onboarding_show" live. */
fun Context.getSpHelper(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
