// The subscriber side of the publisher's server stand-in, written for this project.
package standin.publisher;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The subscribers and their landing pages, loaded from subscribers.properties of the data folder,
 * and the devices registered to them. Answers, under /padcloud/: subscription_login (three lines:
 * "yes" or "url:&lt;landing page&gt;" or "no", then a message, then an access token),
 * subscriber_status, subscriber_deregistration_allowed and subscriber_deregistration ("yes" or
 * "no"), and the landing pages landingpage_&lt;page&gt;.
 */
final class Subscribers {

    static final String FILE = "subscribers.properties";

    private final Properties data = new Properties();
    private final String base;
    /** The registered devices: the device id the app sends (pdid, device_id) and its login. */
    private final Map<String, String> devices = new HashMap<>();

    /** Reads the data folder's subscribers; base is the server's address, for landing page URLs. */
    Subscribers(File dataDir, String base) throws IOException {
        this.base = base;
        File file = new File(dataDir, FILE);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                data.load(in);
            }
        }
    }

    /** The login registered on a device, or null. */
    synchronized String registeredLogin(String device) {
        return devices.get(device);
    }

    /** Answers a subscriber call or landing page; false when path is none of them. */
    boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String answer;
        if ("subscription_login".equals(path)) {
            answer = login(query.getOrDefault("subscrlogin", ""), query.getOrDefault("subscrpassword", ""),
                    query.getOrDefault("pdid", ""));
        } else if ("subscriber_status".equals(path)) {
            answer = registeredLogin(query.getOrDefault("pdid", "")) != null ? "yes" : "no";
        } else if ("subscriber_deregistration_allowed".equals(path)) {
            answer = deregistrationAllowed(query.getOrDefault("device_id", "")) ? "yes" : "no";
        } else if ("subscriber_deregistration".equals(path)) {
            answer = deregister(query.getOrDefault("device_id", "")) ? "yes" : "no";
        } else if (path.startsWith("landingpage_") && data.containsKey("page." + path.substring(12))) {
            PublisherServer.send(exchange, 200, "text/html; charset=utf-8", ("<html><body>"
                    + data.getProperty("page." + path.substring(12)) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return true;
        } else {
            return false;
        }
        PublisherServer.send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /**
     * A good login and password register the device: "url:&lt;landing page&gt;" for a subscriber
     * with one, else "yes", then the subscriber's message and a new access token. Else "no" and
     * the refusal message.
     */
    private synchronized String login(String login, String password, String device) {
        if (login.isEmpty() || !password.equals(data.getProperty("login." + login))) {
            return "no\n" + data.getProperty("refused", "");
        }
        devices.put(device, login);
        String page = data.getProperty("landingpage." + login);
        byte[] token = new byte[8];
        new SecureRandom().nextBytes(token);
        return (page == null ? "yes" : "url:" + base + "/padcloud/landingpage_" + page) + "\n"
                + data.getProperty("message." + login, "") + "\n" + new BigInteger(1, token).toString(16);
    }

    private synchronized boolean deregistrationAllowed(String device) {
        String login = devices.get(device);
        return login != null && !"no".equals(data.getProperty("deregistration." + login));
    }

    private synchronized boolean deregister(String device) {
        return deregistrationAllowed(device) && devices.remove(device) != null;
    }
}
