// A stand-in for httpclient's SchemeRegistryFactory, written for this project: the schemes of a
// new DefaultHttpClient. Android keeps Apache's SSLSocketFactory in its framework (android-all) as
// the HttpClient it once shipped made it, an old SocketFactory, which shadows httpclient 4.5's and
// is not the SchemeSocketFactory that 4.5's createDefault registers it as (an https request then
// ends in IncompatibleClassChangeError); here https takes it through the Scheme constructor that
// adapts an old SocketFactory.
package org.apache.http.impl.conn;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

public final class SchemeRegistryFactory {

    @SuppressWarnings("deprecation")
    public static SchemeRegistry createDefault() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return registry;
    }
}
