package app.bundle;

import java.util.HashMap;

import ud.r_2;

public final class EntryMapFiller implements r_2.a_2 {

    /**
     * All arguments are ignored. Nothing is stored.
     */
    public EntryMapFiller(int value, long longValue, zb.b_2.a_2 data) {

    }

    @Override
    public void invoke(Object owner) {
        zb.b_2 listener = (zb.b_2) owner;
        listener.X();
    }

    /**
     * Each value precedes its key: key→value1, key2→value2, and so on. Values are boxed to
     * Integer, and a repeated key keeps the later value.
     */
    public static void putFourEntries(int value1, HashMap map, String key, int value2, String key2,
            int value3, String key3, int value4, String key4) {
        map.put(key, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
}
