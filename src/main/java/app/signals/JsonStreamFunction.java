/*
 * Turns a response stream into a future. It wraps the stream in a JsonReader-backed JsonPayload
 * and attaches the response's extras bundle, converted to JSON text.
 */
package app.signals;

import android.os.Bundle;
import android.util.JsonReader;

import client.ClientServices;

import measurement.ResultKt;

import com.google.android.gms.internal.ads.b42;
import com.google.android.gms.internal.ads.g32;
import com.google.android.gms.internal.ads.l50;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class JsonStreamFunction implements g32
{
    public final l50 response;

    public JsonStreamFunction(final l50 response) {
        this.response = response;
    }

    @Override
    public final b42 c(final Object o) throws IOException {
        final InputStream inputStream = (InputStream)o;
        final JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
        final JsonPayload jsonPayload = new JsonPayload(reader);
        final Bundle extras = this.response.v;
        try {
            jsonPayload.bundleJson = ClientServices.instance.converter.toJson(extras).toString();
        }
        catch (JSONException ex) {
            // If the bundle cannot be converted, an empty JSON object is attached, so bundleJson
            // always has a value.
            jsonPayload.bundleJson = "{}";
        }
        final Object r = ResultKt.immediate(jsonPayload);
        return (b42) r;
    }
}
