/*
 * Stand-in for android.net.http.AndroidHttpClient, written for this project: Android removed the
 * class at API 23 and the API jar that the build compiles against lacks it. Apache httpclient's
 * DefaultHttpClient does the work, as in Android's own class (HttpClientBuilder's SSL setup needs
 * a newer hostname verifier than the one Robolectric's Android jar holds).
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {

    private final DefaultHttpClient client = new DefaultHttpClient();

    private AndroidHttpClient(String userAgent) {
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        client.getConnectionManager().shutdown();
    }
}
