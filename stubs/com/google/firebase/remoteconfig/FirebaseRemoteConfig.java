// A stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here),
// not the real thing: it holds default values and fetched (activated) values in memory and answers
// the getters the program calls. Nothing is fetched from any server; it starts with the app's in-app
// defaults (IN_APP_DEFAULTS).
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    /**
     * The app's in-app defaults (what a fetch has not replaced answers with): the song-name answer's
     * pattern. Fetched (activated) values come first.
     */
    private static final Map<String, Object> IN_APP_DEFAULTS = Map.of(
            "kiki_open_music_pattern", "Bạn đang nghe bài {song_name} của {artist_name}");

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
        setDefaultsAsync(IN_APP_DEFAULTS);
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Sets the in-app default values. */
    public synchronized void setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /** Makes the given fetched values the active ones (what fetchAndActivate would leave). */
    public synchronized void activate(Map<String, Object> fetched) {
        activated.clear();
        for (Map.Entry<String, Object> e : fetched.entrySet()) {
            activated.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new HashSet<>();
        for (String k : activated.keySet()) if (k.startsWith(prefix)) keys.add(k);
        for (String k : defaults.keySet()) if (k.startsWith(prefix)) keys.add(k);
        return keys;
    }

    private synchronized String value(String key) {
        String v = activated.get(key);
        return v != null ? v : defaults.get(key);
    }

    public String getString(String key) {
        String v = value(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        String v = value(key);
        if (v == null) return DEFAULT_VALUE_FOR_LONG;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        if (v == null) return DEFAULT_VALUE_FOR_BOOLEAN;
        String s = v.trim().toLowerCase();
        return s.equals("1") || s.equals("true") || s.equals("t") || s.equals("yes") || s.equals("y") || s.equals("on");
    }
}
