/*
 * Wraps the app's default SharedPreferences so subclasses read and write string keys through
 * shared helpers. Every subclass gets the same default store, so their keys must not collide.
 */
package ai.zalo.kiki.auto.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class BasePrefs {
    protected SharedPreferences preferences;

    public BasePrefs(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected void removePreference(String key) {
        // Any exception during removal is swallowed, and an absent key is left alone without
        // opening an editor.
        try {
            if (this.preferences.contains(key)) {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.remove(key);
                editor.apply();
            }
        } catch (Exception ex) {

        }
    }

    public void remove(String key) {
        removePreference(key);
    }

    protected String getString(String key) {
        // A missing key reads as "", so a stored "" looks the same as an absent key; only
        // hasPreference tells them apart.
        return this.preferences.getString(key, "");
    }

    protected boolean hasPreference(String key) {
        return this.preferences.contains(key);
    }

    protected void setString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
