/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

import java.util.HashMap;
import java.util.Map;

/** The game's configuration values, by key. */
public class SDKParams {

    private final Map<String, String> values = new HashMap<String, String>();

    public SDKParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        return values.get(key);
    }

    /** 0 when the key is missing or not a number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
