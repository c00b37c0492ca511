package contacts;

import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The head unit's phone book as last synced, keyed by name followed by phone. The map is never
 * changed in place: writers build a new map and assign it, so a copy taken earlier stays as it was.
 */
public final class ContactCache {
    public static Map<String, PhoneBookItem> contacts = new LinkedHashMap<>();

    private ContactCache() {
    }

    /** Replaces the whole cache with the given list, keeping its order. */
    public static void replaceAll(List<PhoneBookItem> items) {
        Map<String, PhoneBookItem> updated = new LinkedHashMap<>();
        for (PhoneBookItem item : items) {
            updated.put(item.getName() + item.getPhone(), item);
        }
        synchronized (ContactCache.class) {
            contacts = updated;
        }
    }

    public static void clear() {
        synchronized (ContactCache.class) {
            contacts = new LinkedHashMap<>();
        }
    }
}
