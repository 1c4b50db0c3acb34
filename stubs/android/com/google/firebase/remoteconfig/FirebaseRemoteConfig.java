// Stand-in for Firebase Remote Config (not served). There is no config server: the defaults the app sets from an
// XML resource are parsed for real, and fetchAndActivate succeeds with nothing fetched, so every
// value read is the app's default.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import e7.g_2;
import x9.f_2;

public final class FirebaseRemoteConfig extends f_2 {
    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public g_2 setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new g_2(true);
    }

    /** Reads a &lt;defaultsMap&gt; of &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; items. */
    public g_2 setDefaultsAsync(int resourceId) {
        // Parses on the calling thread and returns a finished task; the real method sets the
        // defaults in the background.
        JSONObject defaults = new JSONObject();
        try (XmlResourceParser parser = FirebaseApp.applicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null && value != null) defaults.put(key, value);
                    if ("entry".equals(parser.getName())) key = value = null;
                }
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            return new g_2(false);
        }
        h.d = new y9.f_2(defaults);
        return new g_2(true);
    }

    public g_2 fetchAndActivate() {
        // Fetches nothing and reports success at once; the real call contacts the server and can
        // fail.
        return new g_2(true);
    }
}
