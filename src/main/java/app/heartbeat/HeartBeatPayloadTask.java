/*
 * Drains every stored heartbeat into one compact string. Under the controller's lock, it reads the
 * records, clears the store, and builds {"heartbeats":[{"agent":…,"dates":[…]}],"version":"2"}.
 * That JSON is written through GZIP and then Base64 into memory, and the encoded text is returned.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Helps aggregate all existing HeartBeats into a {@link String}. */
public final class HeartBeatPayloadTask implements Callable {
    public final HeartBeatController controller;

    /** Creates a new {@link HeartBeatPayloadTask} */
    public HeartBeatPayloadTask(HeartBeatController controller) {
        this.controller = controller;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        HeartBeatController heartBeatController = this.controller;
        synchronized (heartBeatController) {
            final HeartBeatStore heartBeatInfo = heartBeatController.heartBeatInfoProvider.get();
            ArrayList all = heartBeatInfo.getAllHeartBeats();

            // Clearing happens before serialization and compression, so an exception later in this
            // method leaves the store already empty. An empty store still yields a payload, with
            // an empty heartbeats array.
            heartBeatInfo.clearHeartBeats();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < all.size(); i++) {
                HeartBeatResult heartBeatResult = (HeartBeatResult) all.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("agent", heartBeatResult.getUserAgent());
                jsonObject.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                jsonArray.put(jsonObject);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("heartbeats", jsonArray);
            // The version is stored as the string "2", not as a number.
            jsonObject.put("version", "2");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING
            try (Base64OutputStream base64 = new Base64OutputStream(bytes, 11)) {
                // Try-with-resources closes GZIP before Base64, so the GZIP trailer is written and
                // the last Base64 group is flushed before bytes is read.
                try (GZIPOutputStream gzip = new GZIPOutputStream(base64)) {
                    gzip.write(jsonObject.toString().getBytes("UTF-8"));
                }
            }
            return bytes.toString("UTF-8");
        }
    }
}
