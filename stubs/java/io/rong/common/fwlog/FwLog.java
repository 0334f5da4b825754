// Stand-in for the Rong SDK's FwLog (its structured framework log): a small working replacement, not the vendor's
// code. Each entry is written to android.util.Log under its tag's name, its parameters as a JSON object.
package io.rong.common.fwlog;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FwLog {
    public enum LogTag {
        L_PUSH_CONFIG_O
    }

    public static class Param {
        private final JSONObject values = new JSONObject();

        public Param add(String key, Object value) {
            try {
                values.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    public static Param param(String key, Object value) {
        return new Param().add(key, value);
    }

    public static void info(LogTag tag, Param param) {
        Log.i(tag.name(), String.valueOf(param));
    }
}
