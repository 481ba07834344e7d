// Stand-in for the host app's tour network layer: a real HTTP POST of a JSON body on a worker
// thread; the answer or the failure goes to the callback on the main looper.
package ctrip.android.tour.business.sender;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TourServerSenderManager {

    public static void asyncPostWithTimeout(final String url, final String body,
                                            final TourHttpCallBack callback, final int timeout) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String failure;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    status = connection.getResponseCode();
                    if (status >= 200 && status < 300) {
                        final String response = read(connection.getInputStream());
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(response);
                            }
                        });
                        return;
                    }
                    failure = connection.getResponseMessage();
                } catch (Exception e) {
                    failure = e.toString();
                }
                final TourHttpFailure tourHttpFailure = new TourHttpFailure(status, failure);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(tourHttpFailure);
                    }
                });
            }
        }, "TourServerSender").start();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
