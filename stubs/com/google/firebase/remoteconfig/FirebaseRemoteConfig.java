package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;

/**
 * Stand-in for Firebase Remote Config (the Firebase SDK and its server are not served here). No
 * server overrides anything, so a fetch activates the in-app defaults read from the XML resource
 * given to setDefaultsAsync (&lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;...).
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private final HashMap<String, String> defaults = new HashMap<>();
    private final HashMap<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        FirebaseApp.getInstance();
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = "", key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT && tag.equals("key")) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && tag.equals("value") && key != null) {
                    defaults.put(key, parser.getText().trim());
                }
            }
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
        return Tasks.forResult(null);
    }

    /**
     * Activates the fetched values, which here are the defaults; true when that changed them.
     */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(defaults);
        active.clear();
        active.putAll(defaults);
        return Tasks.forResult(changed);
    }

    /**
     * The active value of a key, 0 when it has none or it is not a number.
     */
    public long getLong(String key) {
        try {
            return Long.parseLong(active.get(key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
