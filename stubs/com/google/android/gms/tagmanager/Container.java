// Stand-in for the Google Tag Manager container (the service is not available here).
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/** A set of named string values. */
public class Container {
    private final Map<String, String> values;

    public Container(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    /** Returns the value for key, or "" when there is none. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
