package db;

/**
 * Names of the setting keys that rows built from a key id carry (SettingItem2.ResourceItem): the terms
 * row is key 8, the update shortcut APP_UPDATE; any other id is named by its number.
 */
public final class KeyNames {
    /** The update-shortcut row (SettingsClickHandler opens "update_shortcut" for it). */
    public static final int APP_UPDATE = 4;

    private KeyNames() {
    }

    public static String nameOf(int key) {
        if (key == 8) {
            return "terms";
        }
        if (key == APP_UPDATE) {
            return "app_update";
        }
        return "key_" + key;
    }
}
