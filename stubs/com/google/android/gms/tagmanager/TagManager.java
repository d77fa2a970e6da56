// Stand-in for the Google Tag Manager service (not available here): it only loads the default
// container shipped in the app's res/raw.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallback;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class TagManager {

    /**
     * Reads the raw resource as a JSON object of string values and passes the resulting container
     * to callback, synchronously. If it cannot be read or parsed, the callback gets a failed
     * status and an empty container.
     */
    public static void loadContainerDefaultOnly(Context context, int rawResourceId,
            ResultCallback<ContainerHolder> callback) {
        ContainerHolder holder;
        try {
            holder = new ContainerHolder(new Status(true), new Container(readValues(context, rawResourceId)));
        } catch (Resources.NotFoundException | IOException | JSONException e) {
            holder = new ContainerHolder(new Status(false), new Container(new HashMap<String, String>()));
        }
        callback.onResult(holder);
    }

    private static Map<String, String> readValues(Context context, int rawResourceId)
            throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(rawResourceId)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }
}
