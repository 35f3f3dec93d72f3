// A stand-in for the data APIs of Twitter (api.twitter.com), Facebook's Graph (graph.facebook.com)
// and YouTube (gdata.youtube.com), written for this project: the S3 stand-in's listener hands it
// the requests for these hosts, and it answers the app's feed loaders from the files of the data
// folder's feeds/, signs a user of those files in to Twitter and keeps that user's posts.
package standin.publisher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers, from the feeds folder:
 * <ul>
 * <li>api.twitter.com 1.1/statuses/user_timeline.json?screen_name=NAME[&count=N]: the tweets of
 * twitter/NAME.json ({"user": {...}, "tweets": [...]}, newest first), each with its user. The OAuth
 * Authorization header must name the consumer key of apps.properties and its access token or one
 * handed out here (401 otherwise); an unknown screen name or call gets 404. Without screen_name it
 * is the signed-in user's timeline.</li>
 * <li>api.twitter.com sign-in, OAuth 1.0a with the consumer key: oauth/request_token hands out a
 * request token for the callback that the request names, else twitter.callback_url;
 * oauth/authorize?oauth_token=T, the sign-in page, signs twitter.user in at once and redirects to
 * that callback with oauth_token and oauth_verifier; oauth/access_token with that verifier hands out
 * that user's access token. With it 1.1/account/verify_credentials.json answers the user and
 * 1.1/statuses/update.json keeps the status first in the user's timeline and answers it.</li>
 * <li>graph.facebook.com v2.0/ID/EDGE?access_token=APP_ID|APP_SECRET[&limit=N][&after=CURSOR]: the
 * EDGE list of facebook/ID.json ({"id", "name", and "posts" for a page, "feed" for a group or
 * "photos" for an album}), a photo with its album; limit items (25 by default) after the item
 * whose id is the cursor, with paging.cursors and, when more follow, paging.next. Without the app
 * token 400; an unknown id or edge 404. ID/picture is the picture facebook/ID.png (asked for over
 * plain HTTP, on the S3 stand-in's port 80). With facebook.user_token, the token of the Facebook SDK
 * stand-in's session, ID may be me, which is facebook.user, and a POST to v2.0/me/feed keeps the
 * post (its message, name, description, link) first in the user's feed and answers its id.</li>
 * <li>gdata.youtube.com feeds/api/users/NAME/uploads and feeds/api/playlists/ID: the videos of
 * youtube/users/NAME.json or youtube/playlists/ID.json (a JSON array of JSON-C videos) as a JSON-C
 * feed of max-results items (25 by default), a playlist's as entries {position, video}; an unknown
 * user or playlist gets 404.</li>
 * </ul>
 * Posts and tokens are kept while the stand-in runs; the files stay as they are.
 */
public class FeedServices {

    public static final List<String> HOSTS = List.of("api.twitter.com", "graph.facebook.com", "gdata.youtube.com");

    private final File feedsDir;
    /** Twitter's request tokens with their callbacks, and with their verifiers once signed in. */
    private final Map<String, String> callbacks = new ConcurrentHashMap<>();
    private final Map<String, String> verifiers = new ConcurrentHashMap<>();
    /** Twitter's access tokens handed out here, with their users. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** The documents of the feeds folder that have been posted to, with their posts. */
    private final Map<String, JsonElement> posted = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1900000000000000000L);

    public FeedServices(File feedsDir) {
        this.feedsDir = feedsDir;
    }

    void respond(String host, String method, String target, Map<String, String> headers, byte[] body, OutputStream out)
            throws IOException {
        int question = target.indexOf('?');
        String[] path = (question < 0 ? target : target.substring(0, question)).substring(1).split("/");
        Map<String, String> query = PublisherServer.parseQuery(question < 0 ? null : target.substring(question + 1));
        query.putAll(PublisherServer.parseQuery(new String(body, StandardCharsets.UTF_8)));
        Properties apps = PublisherServer.properties(new File(feedsDir, "apps.properties"));
        if (host.equals("api.twitter.com")) {
            twitter(String.join("/", path), query, String.valueOf(headers.get("Authorization")), apps, out);
        } else if (host.equals("graph.facebook.com")) {
            graph(method, path, query, apps, out);
        } else {
            youtube(path, query, out);
        }
    }

    private void twitter(String path, Map<String, String> query, String authorization, Properties apps,
            OutputStream out) throws IOException {
        Map<String, String> oauth = new HashMap<>();
        for (Matcher pair = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization); pair.find(); ) {
            oauth.put(pair.group(1), URLDecoder.decode(pair.group(2), StandardCharsets.UTF_8));
        }
        String token = String.valueOf(oauth.get("oauth_token"));
        String handedOut = UUID.randomUUID().toString();
        if (path.equals("oauth/authorize") && callbacks.containsKey(String.valueOf(query.get("oauth_token")))) {
            // The sign-in page signs the user in at once and sends the browser on to the callback.
            token = query.get("oauth_token");
            verifiers.put(token, handedOut);
            String callback = callbacks.get(token) + (callbacks.get(token).contains("?") ? "&" : "?");
            S3Server.head(out, 302, new LinkedHashMap<>(Map.of("Location",
                    callback + "oauth_token=" + token + "&oauth_verifier=" + handedOut)), 0);
            return;
        }
        boolean known = path.equals("oauth/access_token")
                ? verifiers.remove(token, String.valueOf(oauth.get("oauth_verifier")))
                : path.equals("oauth/request_token") || users.containsKey(token)
                        || token.equals(apps.getProperty("twitter.access_token"));
        if (!authorization.startsWith("OAuth ")
                || !apps.getProperty("twitter.consumer_key").equals(oauth.get("oauth_consumer_key")) || !known) {
            json(out, 401, "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
            return;
        }
        if (path.matches("oauth/(request|access)_token")) {
            if (path.equals("oauth/request_token")) {
                String callback = oauth.getOrDefault("oauth_callback", "");
                callbacks.put(handedOut, callback.isEmpty() ? apps.getProperty("twitter.callback_url") : callback);
            } else {
                users.put(handedOut, apps.getProperty("twitter.user"));
            }
            send(out, 200, "application/x-www-form-urlencoded", "oauth_token=" + handedOut
                    + "&oauth_token_secret=secret-" + handedOut + "&oauth_callback_confirmed=true");
            return;
        }
        String account = "twitter/" + query.getOrDefault("screen_name", users.get(token)) + ".json";
        JsonElement document = path.matches("1\\.1/(statuses/(user_timeline|update)|account/verify_credentials)\\.json")
                ? read(account) : null;
        if (document == null) {
            json(out, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
            return;
        }
        JsonElement user = document.getAsJsonObject().get("user");
        if (path.endsWith("update.json")) {
            JsonObject status = new JsonObject();
            status.addProperty("id", ids.incrementAndGet());
            status.addProperty("created_at",
                    new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
            status.addProperty("text", query.get("status"));
            status.add("user", user);
            keep(account, "tweets", status);
            json(out, 200, status.toString());
            return;
        }
        if (path.endsWith("verify_credentials.json")) {
            json(out, 200, user.toString());
            return;
        }
        JsonArray timeline = page(document.getAsJsonObject().getAsJsonArray("tweets"), 0, query.get("count"), 20);
        for (JsonElement tweet : timeline) {
            tweet.getAsJsonObject().add("user", user);
        }
        json(out, 200, timeline.toString());
    }

    private void graph(String method, String[] path, Map<String, String> query, Properties apps, OutputStream out)
            throws IOException {
        boolean isPicture = path.length == 2 && path[1].equals("picture");
        File picture = isPicture ? PublisherServer.dataFile(feedsDir, "facebook/" + path[0] + ".png") : null;
        if (picture != null && picture.isFile()) {
            S3Server.head(out, 200, new LinkedHashMap<>(Map.of("Content-Type", "image/png")), picture.length());
            out.write(Files.readAllBytes(picture.toPath()));
            return;
        }
        boolean user = apps.getProperty("facebook.user_token").equals(query.get("access_token"));
        if (!isPicture && !user && !(apps.getProperty("facebook.app_id") + "|"
                + apps.getProperty("facebook.app_secret")).equals(query.get("access_token"))) {
            json(out, 400, "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}");
            return;
        }
        String id = path.length == 3 && user && path[1].equals("me") ? apps.getProperty("facebook.user") : path[1];
        JsonElement object = path.length == 3 && path[0].equals("v2.0") ? read("facebook/" + id + ".json") : null;
        if (object == null || !object.getAsJsonObject().has(path[2])) {
            json(out, 404, "{\"error\":{\"message\":\"(#803) Some of the aliases you requested do not exist: "
                    + String.join("/", path) + "\",\"type\":\"OAuthException\",\"code\":803}}");
            return;
        }
        if (method.equals("POST") && path[2].equals("feed")) {
            JsonObject post = new JsonObject();
            post.addProperty("id", id + "_" + ids.incrementAndGet());
            post.addProperty("created_time",
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
            for (String field : List.of("message", "name", "description", "link")) {
                if (query.containsKey(field)) {
                    post.addProperty(field, query.get(field));
                }
            }
            keep("facebook/" + id + ".json", "feed", post);
            json(out, 200, "{\"id\":\"" + post.get("id").getAsString() + "\"}");
            return;
        }
        JsonArray all = object.getAsJsonObject().getAsJsonArray(path[2]);
        // The page starts after the item that the cursor names; an unknown cursor leaves none.
        int from = query.containsKey("after") ? all.size() : 0;
        for (int i = 0; i < all.size() && query.containsKey("after"); i++) {
            if (all.get(i).getAsJsonObject().get("id").getAsString().equals(query.get("after"))) {
                from = i + 1;
            }
        }
        JsonArray data = page(all, from, query.get("limit"), 25);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        if (!data.isEmpty()) {
            String last = data.get(data.size() - 1).getAsJsonObject().get("id").getAsString();
            JsonObject cursors = new JsonObject();
            cursors.add("before", data.get(0).getAsJsonObject().get("id"));
            cursors.addProperty("after", last);
            JsonObject paging = new JsonObject();
            paging.add("cursors", cursors);
            if (from + data.size() < all.size()) {
                paging.addProperty("next", "https://graph.facebook.com/" + String.join("/", path) + "?limit="
                        + data.size() + "&after=" + last);
            }
            answer.add("paging", paging);
        }
        if (path[2].equals("photos")) {
            JsonObject album = new JsonObject();
            album.add("id", object.getAsJsonObject().get("id"));
            album.add("name", object.getAsJsonObject().get("name"));
            for (JsonElement photo : data) {
                photo.getAsJsonObject().add("album", album);
            }
        }
        json(out, 200, answer.toString());
    }

    private void youtube(String[] path, Map<String, String> query, OutputStream out) throws IOException {
        boolean playlist = path.length == 4 && path[2].equals("playlists");
        boolean uploads = path.length == 5 && path[2].equals("users") && path[4].equals("uploads");
        JsonElement videos = (playlist || uploads) && path[0].equals("feeds") && path[1].equals("api")
                ? read("youtube/" + path[2] + "/" + path[3] + ".json") : null;
        if (videos == null) {
            json(out, 404, "{\"apiVersion\":\"2.1\",\"error\":{\"code\":404,\"message\":\""
                    + (playlist ? "Playlist" : "User") + " not found\"}}");
            return;
        }
        JsonArray items = page(videos.getAsJsonArray(), 0, query.get("max-results"), 25);
        for (int i = 0; playlist && i < items.size(); i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", path[3] + "-" + (i + 1));
            entry.addProperty("position", i + 1);
            entry.add("video", items.get(i));
            items.set(i, entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalItems", videos.getAsJsonArray().size());
        data.addProperty("startIndex", 1);
        data.addProperty("itemsPerPage", items.size());
        data.add("items", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("apiVersion", "2.1");
        answer.add("data", data);
        json(out, 200, answer.toString());
    }

    /** The JSON of a file of the feeds folder, with the posts kept here, or null when there is none. */
    private JsonElement read(String relative) throws IOException {
        File file = PublisherServer.dataFile(feedsDir, relative);
        if (posted.containsKey(relative) || file == null || !file.isFile()) {
            return posted.get(relative);
        }
        try (FileReader in = new FileReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** Keeps the post first in that list of the document. */
    private synchronized void keep(String relative, String list, JsonObject post) throws IOException {
        JsonElement document = read(relative);
        document.getAsJsonObject().getAsJsonArray(list).asList().add(0, post);
        posted.put(relative, document);
    }

    /** Copies of the items from index from on, as many as size asks (a number, else the default). */
    private static JsonArray page(JsonArray all, int from, String size, int defaultSize) {
        int count = size != null && size.matches("\\d+") ? Integer.parseInt(size) : defaultSize;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + count; i++) {
            page.add(all.get(i).deepCopy());
        }
        return page;
    }

    private static void json(OutputStream out, int status, String json) throws IOException {
        send(out, status, "application/json; charset=utf-8", json);
    }

    private static void send(OutputStream out, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        S3Server.head(out, status, new LinkedHashMap<>(Map.of("Content-Type", type)), body.length);
        out.write(body);
    }
}
