// Stand-in for Firebase Remote Config (not served): a set of config values (b).
package y9;

import org.json.JSONObject;

public final class f_2 {
    public final JSONObject b;

    public f_2(JSONObject values) {
        b = values;
    }
}
