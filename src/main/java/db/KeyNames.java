package db;

/**
 * Names of the setting keys that rows built from a key id carry (SettingItem2.ResourceItem): the terms
 * row is key 8; any other id is named by its number.
 */
public final class KeyNames {
    private KeyNames() {
    }

    public static String nameOf(int key) {
        if (key == 8) {
            return "terms";
        }
        return "key_" + key;
    }
}
