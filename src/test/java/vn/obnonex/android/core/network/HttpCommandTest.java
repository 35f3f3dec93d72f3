/*
 * Checks that buildGetCommandUrl appends the set parameters to a URL as an encoded query, opening
 * one with "?" or extending an existing one with "&".
 */
package vn.obnonex.android.core.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HttpCommandTest {

    @Test
    public void getUrlCarriesTheParametersEncoded() {
        HttpCommand command = new HttpCommand();
        // The value "1.0 a&b" must come out as "1.0+a%26b", so its "&" stays inside the cv value.
        command.setParam(new NetParameter[] { new NetParameter("lang", "en"), new NetParameter("cv", "1.0 a&b") });
        assertEquals("http://127.0.0.1/list?lang=en&cv=1.0+a%26b", command.buildGetCommandUrl("http://127.0.0.1/list"));
        assertEquals("http://127.0.0.1/list?x=1&lang=en&cv=1.0+a%26b", command.buildGetCommandUrl("http://127.0.0.1/list?x=1"));
    }
}
