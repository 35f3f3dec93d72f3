// A stand-in for Amazon S3, written for this project: an HTTPS server on 127.0.0.1:443 that
// answers the S3 SDK's GET object calls for one bucket from the publisher's data folder, and hands
// the calls for Twitter's, Facebook's and YouTube's hosts to FeedServices.
package standin.publisher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The SDK's default endpoint is https://BUCKET.s3.amazonaws.com/KEY (or the path style
 * https://s3.amazonaws.com/BUCKET/KEY). The JVM of the app is pointed here with
 * -Djdk.net.hosts.file=CONF/hosts and -Djavax.net.ssl.trustStore=CONF/trust.p12
 * -Djavax.net.ssl.trustStorePassword=changeit; start() writes both into CONF (the trust store and
 * the server's key, for s3.amazonaws.com, *.s3.amazonaws.com and FeedServices.HOSTS, are made once
 * with the JDK's keytool and kept, since a JVM reads its trust store only once). The hosts of
 * FeedServices are answered by it, also over plain HTTP on port 80, where the app asks Graph for
 * pictures (http://graph.facebook.com/ID/picture). A key publication_PUB/PATH is
 * the file PATH of the data folder. Requests must be signed with the access key handed out by the
 * publisher stand-in. It speaks plain HTTP/1.1 over TLS itself, one request per connection,
 * because the SDK reads header names case-sensitively (ETag, Content-Length) and the JDK's
 * HttpServer rewrites them (Etag, Content-length).
 */
public class S3Server {

    public static final String PASSWORD = "changeit";

    private final File dataDir;
    private final File confDir;
    private final String bucket;
    private final String accessKey;
    private final FeedServices feeds;
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private ServerSocket plainSocket;
    private ExecutorService workers;

    public S3Server(File dataDir, File confDir, String bucket, String accessKey) {
        this.dataDir = dataDir;
        this.confDir = confDir;
        this.bucket = bucket;
        this.accessKey = accessKey;
        this.feeds = new FeedServices(new File(dataDir, PublisherServer.FEEDS));
    }

    /** The Range headers asked for objects so far, in order, each as "KEY bytes=...". */
    public List<String> ranges() {
        return new ArrayList<>(ranges);
    }

    public void start() throws Exception {
        confDir.mkdirs();
        File keyStore = new File(confDir, "servers.p12");
        if (!keyStore.isFile() || !new File(confDir, "trust.p12").isFile()) {
            keyStore.delete();
            new File(confDir, "trust.p12").delete();
            keytool("-genkeypair", "-alias", "s3", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=s3.amazonaws.com",
                    "-ext", "SAN=dns:s3.amazonaws.com,dns:*.s3.amazonaws.com,dns:" + String.join(",dns:", FeedServices.HOSTS),
                    "-keystore", "servers.p12", "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", "s3", "-keystore", "servers.p12", "-storepass", PASSWORD, "-file", "s3.cer");
            keytool("-importcert", "-noprompt", "-alias", "s3", "-file", "s3.cer", "-keystore", "trust.p12",
                    "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
        File etcHostname = new File("/etc/hostname");
        String hostname = etcHostname.isFile() ? Files.readString(etcHostname.toPath()).trim() : "";
        Files.writeString(new File(confDir, "hosts").toPath(), "127.0.0.1 localhost " + hostname
                + " s3.amazonaws.com " + bucket + ".s3.amazonaws.com " + String.join(" ", FeedServices.HOSTS) + "\n");

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        serverSocket = ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        plainSocket = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
        workers = Executors.newCachedThreadPool();
        accept(serverSocket, "s3-standin");
        accept(plainSocket, "s3-standin-http");
    }

    private void accept(ServerSocket listener, String name) {
        Thread acceptor = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, name);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
        plainSocket.close();
        workers.shutdownNow();
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            if (request.length == 3) {
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
                respond(request[0], request[1], headers, body, out);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is not HTTP
        }
    }

    private void respond(String method, String target, Map<String, String> headers, byte[] body, OutputStream out)
            throws IOException {
        String host = String.valueOf(headers.get("Host")).replaceFirst(":\\d+$", "");
        if (FeedServices.HOSTS.contains(host)) {
            feeds.respond(host, method, target, headers, body, out);
            return;
        }
        String rawPath = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        String path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8).substring(1);
        String requestBucket;
        String key;
        if (host.endsWith(".s3.amazonaws.com")) {
            requestBucket = host.substring(0, host.length() - ".s3.amazonaws.com".length());
            key = path;
        } else {
            requestBucket = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
            key = path.substring(requestBucket.length()).replaceFirst("^/", "");
        }
        String authorization = headers.get("Authorization");
        // Only checks that the header names the access key, in either the "AWS key:" form or the
        // "Credential=key/" form. The signature itself is never checked in this stub, unlike S3,
        // which recomputes it and answers 403 SignatureDoesNotMatch when it differs.
        if (authorization == null || !(authorization.contains("AWS " + accessKey + ":")
                || authorization.contains("Credential=" + accessKey + "/"))) {
            error(out, 403, "AccessDenied");
            return;
        }
        if (!bucket.equals(requestBucket)) {
            error(out, 404, "NoSuchBucket");
            return;
        }
        // Any method other than GET or HEAD, such as PUT or DELETE, gets 405 in this stub. S3
        // instead accepts uploads and deletes on a bucket the caller may write to.
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            error(out, 405, "MethodNotAllowed");
            return;
        }
        File file = key.matches("publication_[^/]*/.+")
                ? PublisherServer.dataFile(dataDir, key.substring(key.indexOf('/') + 1)) : null;
        if (file == null || !file.isFile()) {
            error(out, 404, "NoSuchKey");
            return;
        }
        long length = file.length();
        long[] range = PublisherServer.range(headers.get("Range"), length);
        if (range == null) {
            error(out, 416, "InvalidRange");
            return;
        }
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        // No x-amz-request-id or x-amz-id-2 header is sent in this stub, unlike S3, which adds
        // both to each response.
        Map<String, String> responseHeaders = new LinkedHashMap<>();
        responseHeaders.put("ETag", "\"" + md5Hex(file) + "\"");
        responseHeaders.put("Last-Modified", httpDate.format(new Date(file.lastModified())));
        responseHeaders.put("Accept-Ranges", "bytes");
        responseHeaders.put("Content-Type", file.getName().endsWith(".pdf") ? "application/pdf"
                : file.getName().endsWith(".png") ? "image/png" : "application/octet-stream");
        boolean partial = PublisherServer.isRange(headers.get("Range"));
        if (partial) {
            ranges.add(key + " " + headers.get("Range"));
            responseHeaders.put("Content-Range", "bytes " + range[0] + "-" + range[1] + "/" + length);
        }
        long count = range[1] - range[0] + 1;
        head(out, partial ? 206 : 200, responseHeaders, count);
        if ("GET".equals(method)) {
            PublisherServer.copy(file, range[0], count, out);
        }
    }

    static void head(OutputStream out, int status, Map<String, String> headers, long contentLength)
            throws IOException {
        // The reason phrase is "OK" below 300 and "Error" otherwise, so a partial answer reads
        // "206 OK". S3 sends the standard phrases, such as "Partial Content" or "Not Found".
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(status < 300 ? " OK" : " Error")
                .append("\r\n");
        headers.put("Content-Length", String.valueOf(contentLength));
        headers.put("Connection", "close");
        headers.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void error(OutputStream out, int status, String code) throws IOException {
        // The Message repeats the code and there is no RequestId or HostId element, unlike S3,
        // whose error body carries a readable message and both ids.
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + code
                + "</Message></Error>\n").getBytes(StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/xml");
        head(out, status, headers, body.length);
        out.write(body);
    }

    /** A request line or header line without its CR LF; empty at the end of the header or input. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static String md5Hex(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).directory(confDir).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }
}
