// Stand-in for the host app's HTTP client: the "head" object of a request body, holding the
// given extra fields (none for null).
package ctrip.android.http;

import org.json.JSONObject;

import java.util.Map;

public class CtripHTTPClientV2 {

    public static JSONObject buildRequestHead(Map<String, String> extension) {
        return extension == null ? new JSONObject() : new JSONObject(extension);
    }
}
