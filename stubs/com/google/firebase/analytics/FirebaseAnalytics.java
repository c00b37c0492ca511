// A stand-in for Firebase Analytics (not served by Maven Central), not the real thing: events and
// user properties are kept in memory, nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    private final List<Map.Entry<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new AbstractMap.SimpleEntry<>(name, params));
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /** The id is kept as the user property "user_id". */
    public void setUserId(String id) {
        userProperties.put("user_id", id);
    }

    private volatile Bundle defaultEventParameters;

    public void setDefaultEventParameters(Bundle parameters) {
        defaultEventParameters = parameters;
    }

    /** The parameters every later event carries (for tests). */
    public Bundle getDefaultEventParameters() {
        return defaultEventParameters;
    }

    /** Events logged so far, oldest first (for tests). */
    public List<Map.Entry<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /** User properties set so far (for tests). */
    public Map<String, String> getUserProperties() {
        return new LinkedHashMap<>(userProperties);
    }
}
