/*
 * Stores account data in preferences: an access token, a guest refresh token, and a Zalo id,
 * display name and avatar. Setters write each value through an editor with apply, which updates
 * memory at once and writes to disk in the background. Clear methods remove keys through
 * BasePrefs, and getters fall back to "" or 0 when a key is absent.
 */
package ai.zalo.kiki.auto.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPrefs extends BasePrefs {
    private static AccountPrefs instance;

    public void clearAccessToken() {
        this.removePreference("APP_NEW_API_ACCESSTOKEN");
    }

    public void clearGuestRefreshToken() {
        this.removePreference("APP_GUEST_REFRESH_TOKEN");
    }

    /**
     * Removes both name and avatar together; the id is cleared separately by clearZaloId.
     */
    public void clearZaloProfile() {
        this.removePreference("APP_ZALO_SDK_ZALO_DISPLAY_NAME");
        this.removePreference("APP_ZALO_SDK_ZALO_AVATAR");
    }

    public void clearZaloId() {
        this.removePreference("APP_ZALO_SDK_ZALO_ID");
    }

    public String getGuestRefreshToken() {
        return this.preferences.getString("APP_GUEST_REFRESH_TOKEN", "");
    }

    public String getZaloAvatar() {
        return this.preferences.getString("APP_ZALO_SDK_ZALO_AVATAR", "");
    }

    public String getZaloDisplayName() {
        return this.preferences.getString("APP_ZALO_SDK_ZALO_DISPLAY_NAME", "");
    }

    public long getZaloId() {
        // A missing id reads as 0, so callers cannot tell it from a stored 0.
        return this.preferences.getLong("APP_ZALO_SDK_ZALO_ID", 0);
    }

    public void setAccessToken(String nacToken) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("APP_NEW_API_ACCESSTOKEN", nacToken);
        editor.apply();
    }

    public void setGuestRefreshToken(String grToken) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("APP_GUEST_REFRESH_TOKEN", grToken);
        editor.apply();
    }

    public void setZaloAvatar(String avatar) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("APP_ZALO_SDK_ZALO_AVATAR", avatar);
        editor.apply();
    }

    public void setZaloDisplayName(String displayName) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("APP_ZALO_SDK_ZALO_DISPLAY_NAME", displayName);
        editor.apply();
    }

    public void setZaloId(long zaloId) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("APP_ZALO_SDK_ZALO_ID", zaloId);
        editor.apply();
    }

    /**
     * Unlike the other prefs classes, this constructor is public, so extra instances can exist
     * beside the singleton; all of them use the same default preferences.
     */
    public AccountPrefs(Context context) {
        super(context);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context from the first
     * call is kept and later contexts are ignored.
     */
    public static synchronized AccountPrefs getInstance(Context context) {
        if (AccountPrefs.instance == null)
            AccountPrefs.instance = new AccountPrefs(context);

        return AccountPrefs.instance;
    }
}
