/*
 * Persists the id of the default map service as one string in the shared preferences store,
 * reached through a single lazily created instance.
 */
package ai.zalo.kiki.auto.defaultservice;

import android.content.Context;

import ai.zalo.kiki.auto.prefs.BasePrefs;

public class MapServicePrefs extends BasePrefs {
    private static MapServicePrefs instance;

    public String getDefaultMapService() {
        // Returns an empty string when no id has been saved yet.
        return this.getString("KIKI_DEFAULT_MAP_SERVICE");
    }

    public void setDefaultMapService(String id) {
        this.setString("KIKI_DEFAULT_MAP_SERVICE", id);
    }


    private MapServicePrefs(Context context) {
        super(context);
    }

    public static synchronized MapServicePrefs getInstance(Context context) {
        if (MapServicePrefs.instance == null)
            MapServicePrefs.instance = new MapServicePrefs(context);

        return MapServicePrefs.instance;
    }
}
