// A stand-in for the publisher's server, written for this project: it answers the app's calls on
// 127.0.0.1 from a data folder holding one folder per issue (issue.properties, cover.png and the
// issue's files).
package standin.publisher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Serves, under /padcloud/: issues_list (the issue-list XML, one issue per folder of the data
 * folder), issue_files?issue=ID (the issue's file list, computed from its folder), files/ID/NAME
 * (a file's bytes, honouring Range; the Range headers asked are readable through ranges()),
 * read_keys (the S3 read keys of this server) and the PUT calls log_event, log_error and
 * issue_downloaded and the push token (un)registrations, which are recorded and readable through
 * calls(); headlines_list (the headlines of headlines.json, their images in
 * headlines/) and subscriber_config (subscriber_config.properties, changed by setSubscriberConfig).
 * feeds_list answers the feed sources listed in feeds/feeds_list.json of the data folder (or those
 * set with setFeedsList), and feeds/NAME serves that folder's feed documents and pages.
 * Also preview/ID (the preview page of an issue with hasPreview=true) and, through Subscribers, the
 * subscriber calls and landing pages. Any other path answers 404.
 */
public class PublisherServer {

    /** The per-issue metadata file; each of its properties is sent as an issue-list element. */
    public static final String ISSUE_PROPERTIES = "issue.properties";
    /** The issue's cover image, fetched by the app from S3 through the issue's coverURL. */
    public static final String COVER = "cover.png";
    /** The headline list: a JSON array of headlines, as the app reads them, but for their images. */
    public static final String HEADLINES = "headlines.json";
    /** The folder of the headlines' images, named by their image_name. */
    public static final String HEADLINE_IMAGES = "headlines";
    /** The subscriber config's values, answered as a JSON object. */
    public static final String SUBSCRIBER_CONFIG = "subscriber_config.properties";
    /** The data folder's folder of feed sources (feeds_list.json) and the feeds' documents. */
    public static final String FEEDS = "feeds";

    /** A recorded call: its path, decoded query parameters and body. */
    public record Call(String path, Map<String, String> query, String body) {
    }

    private final File dataDir;
    private final int port;
    private final String accessKey;
    private final String secretKey;
    private final List<Call> calls = new ArrayList<>();
    private final List<String> ranges = new ArrayList<>();
    private final Properties configChanges = new Properties();
    private volatile String feedsList;
    /** The subscribers of the data folder and their registered devices. */
    private Subscribers subscribers;
    private HttpServer server;

    public PublisherServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
        this.accessKey = "AK" + randomHex(9);
        this.secretKey = randomHex(20);
    }

    public static void main(String[] args) throws IOException {
        new PublisherServer(new File(args[0]), Integer.parseInt(args[1])).start();
    }

    public void start() throws IOException {
        subscribers = new Subscribers(dataDir, base());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/padcloud/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException | IOException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The S3 access key id this server hands out in read_keys; the S3 stand-in accepts it. */
    public String accessKey() {
        return accessKey;
    }

    public String secretKey() {
        return secretKey;
    }

    /** The subscriber login registered on a device (the app's pdid), or null. */
    public String registeredLogin(String device) {
        return subscribers.registeredLogin(device);
    }

    private String base() {
        return "http://127.0.0.1:" + port;
    }

    /** The recorded calls received so far, in order. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The Range headers asked for files so far, in order, each as "ID/NAME bytes=...". */
    public synchronized List<String> ranges() {
        return new ArrayList<>(ranges);
    }

    /** Sets a value of the subscriber config over the data folder's, e.g. headline_ui_type to "2". */
    public synchronized void setSubscriberConfig(String name, String value) {
        configChanges.setProperty(name, value);
    }

    /** Lists these feed sources (feeds_list.json's JSON) instead of the data folder's; null lists those again. */
    public void setFeedsList(String json) {
        feedsList = json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/padcloud/".length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String publication = query.getOrDefault("publication", "");
        if (subscribers.handle(exchange, path, query)) {
            return;
        }
        if ("issues_list".equals(path)) {
            sendXml(exchange, issueList(publication));
        } else if ("issue_files".equals(path)) {
            sendXml(exchange, fileList(query.getOrDefault("issue", ""), publication));
        } else if ("headlines_list".equals(path)) {
            send(exchange, 200, "application/json", headlineList(exchange.getRequestHeaders().getFirst("Host"))
                    .getBytes(StandardCharsets.UTF_8));
        } else if ("subscriber_config".equals(path)) {
            send(exchange, 200, "application/json", subscriberConfig().getBytes(StandardCharsets.UTF_8));
        } else if ("read_keys".equals(path)) {
            sendXml(exchange, "<readKeys><accessKey>" + accessKey + "</accessKey><secretAccessKey>" + secretKey
                    + "</secretAccessKey></readKeys>\n");
        } else if ("feeds_list".equals(path) && feedsList != null) {
            send(exchange, 200, "application/json; charset=utf-8", feedsList.getBytes(StandardCharsets.UTF_8));
        } else if ("feeds_list".equals(path)) {
            sendFile(exchange, new File(dataDir, FEEDS + "/feeds_list.json"), "application/json; charset=utf-8");
        } else if (path.startsWith(FEEDS + "/") && isFile(new File(dataDir, FEEDS), path.substring(6))) {
            sendFile(exchange, dataFile(new File(dataDir, FEEDS), path.substring(6)),
                    path.endsWith(".rss") ? "application/rss+xml; charset=utf-8" : "text/html; charset=utf-8");
        } else if (path.startsWith("files/")) {
            File file = dataFile(dataDir, path.substring(6));
            if (file == null || !file.isFile()) {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (range != null) {
                    synchronized (this) {
                        ranges.add(path.substring(6) + " " + range);
                    }
                }
                sendFile(exchange, file, "application/octet-stream");
            }
        } else if (path.startsWith("preview/") && dataFile(dataDir, path.substring(8) + "/" + ISSUE_PROPERTIES) != null) {
            sendPreview(exchange, path.substring(8));
        } else if (Arrays.asList("log_event", "log_error", "issue_downloaded").contains(path)
                && "PUT".equals(exchange.getRequestMethod())
                || Arrays.asList("register_push_token", "unregister_push_token").contains(path)) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                calls.add(new Call(path, query, body));
            }
            send(exchange, 200, "text/plain", (path.endsWith("push_token") ? "yes" : "ok").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "unknown call".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One issue element per issue folder, with its properties, uniqueID, coverURL and timestamps. */
    private String issueList(String publication) throws IOException {
        StringBuilder xml = new StringBuilder("<issues>\n");
        for (File issueDir : issueDirs()) {
            Properties props = properties(new File(issueDir, ISSUE_PROPERTIES));
            xml.append("<issue>\n").append(element("uniqueID", issueDir.getName()));
            for (String key : new TreeSet<>(props.stringPropertyNames())) {
                xml.append("headline_tags".equals(key) ? headlineTags(props.getProperty(key))
                        : element(key, props.getProperty(key)));
            }
            // An issue with hasPreview=true has a preview page on this server.
            if (Boolean.parseBoolean(props.getProperty("hasPreview"))) {
                xml.append(element("previewURL", base() + "/padcloud/preview/" + issueDir.getName()));
            }
            File cover = new File(issueDir, COVER);
            xml.append(element("coverURL", "publication_" + publication + "/" + issueDir.getName() + "/" + COVER));
            xml.append(element("ctc", String.valueOf(cover.lastModified() / 1000)));
            xml.append(element("ctd", String.valueOf(newestFile(issueDir) / 1000)));
            xml.append("</issue>\n");
        }
        return xml.append("</issues>\n").toString();
    }

    /** The properties of a .properties file. */
    static Properties properties(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    /** The tags of a comma-separated list, as the issue list's headline_tags element. */
    private static String headlineTags(String tags) {
        StringBuilder xml = new StringBuilder("<headline_tags>\n");
        for (String tag : tags.split(",")) {
            xml.append(element("tag", tag.trim()));
        }
        return xml.append("</headline_tags>\n").toString();
    }

    /**
     * The headlines as a JSON array of {"headline": "<the headline's JSON text>"}; a headline with an
     * image gets its URL and, as change_ts_image, the image file's change time.
     */
    private String headlineList(String host) throws IOException {
        JsonArray list = new JsonArray();
        try (FileReader in = new FileReader(new File(dataDir, HEADLINES), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject headline = element.getAsJsonObject();
                File image = headline.has("image_name")
                        ? new File(new File(dataDir, HEADLINE_IMAGES), headline.get("image_name").getAsString()) : null;
                if (image != null && image.isFile()) {
                    headline.addProperty("image_url", "http://" + host + "/padcloud/files/" + HEADLINE_IMAGES + "/"
                            + image.getName());
                    headline.addProperty("change_ts_image", String.valueOf(image.lastModified() / 1000));
                }
                JsonObject item = new JsonObject();
                item.addProperty("headline", headline.toString());
                list.add(item);
            }
        }
        return list.toString();
    }

    /** The data folder's subscriber config with the values set since, as JSON. */
    private synchronized String subscriberConfig() throws IOException {
        Properties config = properties(new File(dataDir, SUBSCRIBER_CONFIG));
        config.putAll(configChanges);
        JsonObject json = new JsonObject();
        for (String name : new TreeSet<>(config.stringPropertyNames())) {
            String value = config.getProperty(name);
            if (value.matches("true|false|-?\\d+")) {
                json.add(name, JsonParser.parseString(value));
            } else {
                json.addProperty(name, value);
            }
        }
        return json.toString();
    }

    /** An issue's preview page: its title over its cover. */
    private void sendPreview(HttpExchange exchange, String issue) throws IOException {
        Properties props = properties(dataFile(dataDir, issue + "/" + ISSUE_PROPERTIES));
        String html = "<html><body><h1>" + props.getProperty("title", issue).replace("<", "&lt;") + "</h1><img src=\"../files/"
                + issue + "/" + COVER + "\"/></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One item per file of the issue folder but its metadata and cover, or an errorCode. The files
     * that the issue's linked_files property names (a comma list) are given by their absolute
     * address on this server, which the app fetches by link instead of from S3.
     */
    private String fileList(String issue, String publication) throws IOException {
        File issueDir = dataFile(dataDir, issue);
        if (issueDir == null || !new File(issueDir, ISSUE_PROPERTIES).isFile()) {
            return "<items>" + element("errorCode", "unknown_issue") + "</items>\n";
        }
        Properties props = properties(new File(issueDir, ISSUE_PROPERTIES));
        List<String> linked = Arrays.asList(props.getProperty("linked_files", "").split("\\s*,\\s*"));
        StringBuilder xml = new StringBuilder("<items>\n");
        for (File file : sorted(issueDir.listFiles(File::isFile))) {
            String name = file.getName();
            if (name.equals(ISSUE_PROPERTIES) || name.equals(COVER)) {
                continue;
            }
            // The app names an issue's files <kind>_<publication>_<issue><extension>, e.g. issue.pdf
            // becomes issue_1_2024-03.pdf. The tap areas' media (audio*, video*) and the gallery
            // images (galleryimage*) keep their names, by which the tap areas name them.
            int dot = name.lastIndexOf('.');
            String base = dot < 0 ? name : name.substring(0, dot);
            String extension = dot < 0 ? "" : name.substring(dot);
            boolean media = name.startsWith("audio") || name.startsWith("video") || name.startsWith("galleryimage");
            xml.append("<item>\n")
                    .append(element("targetFileName", media ? name : targetFileName(name, base, extension, publication, issue)))
                    .append(element("sourceURL", (linked.contains(name) ? base() + "/padcloud/files/" : "") + issue + "/" + name))
                    .append(element("fileSize", String.valueOf(file.length())))
                    .append(element("version", String.valueOf(file.lastModified() / 1000)))
                    .append(element("title", base));
            // galleryimage-<gallery>-<sort>: an image (item type 5) of the gallery whose tap area's
            // integerTag is <gallery>; "mask" for <sort> names the gallery's background.
            String[] gallery = base.split("-");
            if (name.startsWith("galleryimage") && gallery.length == 3) {
                xml.append(element("itemType", "5"))
                        .append(element("parentID", gallery[1]))
                        .append(element("sort", gallery[2].equals("mask") ? "0" : gallery[2]));
            }
            xml.append("</item>\n");
        }
        return xml.append("</items>\n").toString();
    }

    /**
     * The target name of an issue's file, base + extension in the data folder. A content table
     * entry's image, tocentry-<imageAssetId>.png, becomes tocentry-<imageAssetId>-<publication>_<issue>.png,
     * the name the reader looks it up by; the docstruct file follows the common rule. Both are
     * plain files: item type 0 (other), what the app takes for an item without an itemType.
     */
    static String targetFileName(String name, String base, String extension, String publication, String issue) {
        return base + (name.startsWith("tocentry-") ? "-" : "_") + publication + "_" + issue + extension;
    }

    private List<File> issueDirs() {
        return sorted(dataDir.listFiles(dir -> new File(dir, ISSUE_PROPERTIES).isFile()));
    }

    private static List<File> sorted(File[] files) {
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(null);
        return list;
    }

    private static long newestFile(File dir) {
        long newest = 0;
        for (File file : sorted(dir.listFiles(File::isFile))) {
            newest = Math.max(newest, file.lastModified());
        }
        return newest;
    }

    /** The file or folder at relative path inside root, or null if missing or outside root. */
    static File dataFile(File root, String relative) {
        try {
            File file = new File(root, relative).getCanonicalFile();
            String base = root.getCanonicalPath() + File.separator;
            return file.getPath().startsWith(base) && file.exists() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean isFile(File root, String relative) {
        File file = dataFile(root, relative);
        return file != null && file.isFile();
    }

    /**
     * The first and last byte asked for by a "Range: bytes=first-last" header (also "first-" and
     * "-suffix"), the whole file for none, or null when the range starts past the end.
     */
    static long[] range(String header, long length) {
        long first = 0;
        long last = length - 1;
        if (isRange(header)) {
            String[] bounds = header.substring(6).trim().split("-", -1);
            if (bounds[0].isEmpty()) {
                first = Math.max(0, length - Long.parseLong(bounds[1]));
            } else {
                first = Long.parseLong(bounds[0]);
                last = bounds[1].isEmpty() ? last : Math.min(last, Long.parseLong(bounds[1]));
            }
        }
        return first < length || length == 0 && first == 0 ? new long[] {first, last} : null;
    }

    static boolean isRange(String header) {
        return header != null && header.startsWith("bytes=") && !header.contains(",");
    }

    /** Sends a file, or the part its Range header asks for (206, or 416 past the end). */
    static void sendFile(HttpExchange exchange, File file, String contentType) throws IOException {
        long length = file.length();
        String header = exchange.getRequestHeaders().getFirst("Range");
        long[] range = range(header, length);
        if (range == null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        long first = range[0];
        int status = 200;
        if (isRange(header)) {
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + range[1] + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", contentType);
        long count = range[1] - first + 1;
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || count == 0 ? -1 : count);
        if (head) {
            return;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            copy(file, first, count, out);
        }
    }

    static void copy(File file, long first, long count, OutputStream out) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(first);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendXml(HttpExchange exchange, String xml) throws IOException {
        send(exchange, 200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static String element(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + name + ">\n";
    }

    private static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().toUpperCase();
    }
}
