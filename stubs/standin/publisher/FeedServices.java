// A stand-in for the data APIs of Twitter (api.twitter.com), Facebook's Graph (graph.facebook.com)
// and YouTube (gdata.youtube.com), written for this project: the S3 stand-in's listener hands it
// the requests for these hosts, and it answers the app's feed loaders from the files of the data
// folder's feeds/.
package standin.publisher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Answers, from the feeds folder:
 * <ul>
 * <li>api.twitter.com 1.1/statuses/user_timeline.json?screen_name=NAME[&count=N]: the tweets of
 * twitter/NAME.json ({"user": {...}, "tweets": [...]}, newest first), each with its user. The OAuth
 * Authorization header must name the consumer key and access token of apps.properties (401
 * otherwise); an unknown screen name or call gets 404.</li>
 * <li>graph.facebook.com v2.0/ID/EDGE?access_token=APP_ID|APP_SECRET[&limit=N][&after=CURSOR]: the
 * EDGE list of facebook/ID.json ({"id", "name", and "posts" for a page, "feed" for a group or
 * "photos" for an album}), a photo with its album; limit items (25 by default) after the item
 * whose id is the cursor, with paging.cursors and, when more follow, paging.next. Without the app
 * token 400; an unknown id or edge 404. ID/picture is the picture facebook/ID.png (asked for over
 * plain HTTP, on the S3 stand-in's port 80).</li>
 * <li>gdata.youtube.com feeds/api/users/NAME/uploads and feeds/api/playlists/ID: the videos of
 * youtube/users/NAME.json or youtube/playlists/ID.json (a JSON array of JSON-C videos) as a JSON-C
 * feed of max-results items (25 by default), a playlist's as entries {position, video}; an unknown
 * user or playlist gets 404.</li>
 * </ul>
 */
public class FeedServices {

    public static final List<String> HOSTS = List.of("api.twitter.com", "graph.facebook.com", "gdata.youtube.com");

    private final File feedsDir;

    public FeedServices(File feedsDir) {
        this.feedsDir = feedsDir;
    }

    void respond(String host, String target, Map<String, String> headers, OutputStream out) throws IOException {
        int question = target.indexOf('?');
        String[] path = (question < 0 ? target : target.substring(0, question)).substring(1).split("/");
        Map<String, String> query = PublisherServer.parseQuery(question < 0 ? null : target.substring(question + 1));
        Properties apps = PublisherServer.properties(new File(feedsDir, "apps.properties"));
        if (host.equals("api.twitter.com")) {
            twitter(String.join("/", path), query, String.valueOf(headers.get("Authorization")), apps, out);
        } else if (host.equals("graph.facebook.com")) {
            graph(path, query, apps, out);
        } else {
            youtube(path, query, out);
        }
    }

    private void twitter(String path, Map<String, String> query, String authorization, Properties apps,
            OutputStream out) throws IOException {
        if (!authorization.startsWith("OAuth ")
                || !authorization.contains("oauth_consumer_key=\"" + apps.getProperty("twitter.consumer_key") + "\"")
                || !authorization.contains("oauth_token=\"" + apps.getProperty("twitter.access_token") + "\"")) {
            json(out, 401, "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
            return;
        }
        JsonElement account = path.equals("1.1/statuses/user_timeline.json")
                ? read("twitter/" + query.get("screen_name") + ".json") : null;
        if (account == null) {
            json(out, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
            return;
        }
        JsonArray timeline = page(account.getAsJsonObject().getAsJsonArray("tweets"), 0, query.get("count"), 20);
        for (JsonElement tweet : timeline) {
            tweet.getAsJsonObject().add("user", account.getAsJsonObject().get("user"));
        }
        json(out, 200, timeline.toString());
    }

    private void graph(String[] path, Map<String, String> query, Properties apps, OutputStream out) throws IOException {
        boolean isPicture = path.length == 2 && path[1].equals("picture");
        File picture = isPicture ? PublisherServer.dataFile(feedsDir, "facebook/" + path[0] + ".png") : null;
        if (picture != null && picture.isFile()) {
            S3Server.head(out, 200, new LinkedHashMap<>(Map.of("Content-Type", "image/png")), picture.length());
            out.write(Files.readAllBytes(picture.toPath()));
            return;
        }
        if (!isPicture && !(apps.getProperty("facebook.app_id") + "|" + apps.getProperty("facebook.app_secret"))
                .equals(query.get("access_token"))) {
            json(out, 400, "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}");
            return;
        }
        JsonElement object = path.length == 3 && path[0].equals("v2.0") ? read("facebook/" + path[1] + ".json") : null;
        if (object == null || !object.getAsJsonObject().has(path[2])) {
            json(out, 404, "{\"error\":{\"message\":\"(#803) Some of the aliases you requested do not exist: "
                    + String.join("/", path) + "\",\"type\":\"OAuthException\",\"code\":803}}");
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

    /** The JSON of a file of the feeds folder, or null when there is none. */
    private JsonElement read(String relative) throws IOException {
        File file = PublisherServer.dataFile(feedsDir, relative);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileReader in = new FileReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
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
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        S3Server.head(out, status, new LinkedHashMap<>(Map.of("Content-Type", "application/json; charset=utf-8")),
                body.length);
        out.write(body);
    }
}
