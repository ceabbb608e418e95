/* Stand-in for the OSS object store the app uploads to (its STS token's endpoint points here, bucket "files"):
 * path-style PUT of an object and the multipart upload (initiate, upload part, complete, abort) of resumable uploads.
 * Objects land in Db.files and are served back at <base>/files/KEY. The OSS SDK reads response headers by their exact
 * case ("Content-Type", "ETag"), which the JDK HttpServer rewrites, so the endpoint is a small socket server of its own. */
package stubs.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OssApi {
    record Answer(int status, Map<String, String> headers, byte[] body) { }

    private final Db db;
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private ServerSocket socket;
    private final java.util.concurrent.atomic.AtomicInteger failing = new java.util.concurrent.atomic.AtomicInteger();

    OssApi(Db db) { this.db = db; }

    /** The endpoint handed out in STS tokens: http://127.0.0.1:PORT, started on first use. */
    synchronized String endpoint() throws IOException {
        if (socket == null || socket.isClosed()) {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            ServerSocket s = socket;
            daemon(() -> { try { while (true) { Socket c = s.accept(); daemon(() -> serve(c)); } } catch (IOException closed) { } });
        }
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    synchronized void stop() throws IOException { if (socket != null) socket.close(); }

    /** A flaky store: the next n writes answer 503. */
    void failNext(int n) { failing.set(n); }

    private static void daemon(Runnable r) { Thread t = new Thread(r, "oss-stub"); t.setDaemon(true); t.start(); }

    private void serve(Socket c) {
        try (c; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                String[] first = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                // Signature headers such as Authorization are collected here but never checked.
                // OSS rejects a request whose signature does not verify.
                for (String h; !(h = readLine(in)).isEmpty(); ) { int i = h.indexOf(':'); headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim()); }
                byte[] body = "chunked".equalsIgnoreCase(headers.get("transfer-encoding")) ? chunked(in)
                        : in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String target = first[1], path = target.split("\\?")[0];
                Map<String, String> query = new HashMap<>();
                if (target.contains("?")) for (String kv : target.substring(target.indexOf('?') + 1).split("&")) {
                    int i = kv.indexOf('=');
                    query.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
                String key = BackendServer.norm(URLDecoder.decode(path, StandardCharsets.UTF_8));
                Answer a;
                try {
                    a = failing.getAndUpdate(n -> Math.max(0, n - 1)) > 0 ? new Answer(503, Map.of("Content-Type", "application/xml"), error("ServiceUnavailable"))
                            : key.startsWith("files/") ? write(first[0], key.substring(6), query, body)
                            : new Answer(404, Map.of("Content-Type", "application/xml"), error("NoSuchBucket"));
                } catch (IllegalStateException e) {
                    a = new Answer(404, Map.of("Content-Type", "application/xml"), error(e.getMessage()));
                }
                StringBuilder head = new StringBuilder("HTTP/1.1 " + a.status + switch (a.status) { case 200 -> " OK"; case 204 -> " No Content"; case 503 -> " Service Unavailable"; default -> " Not Found"; } + "\r\n");
                a.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
                head.append("x-oss-request-id: ").append(Db.token()).append("\r\nContent-Length: ").append(a.body.length).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                out.write(a.body);
                out.flush();
            }
        } catch (IOException | RuntimeException ignored) { }
    }

    /** A write to files/KEY: PUT object, or a step of a multipart upload. */
    Answer write(String method, String key, Map<String, String> query, byte[] body) {
        String uploadId = query.get("uploadId");
        if (method.equals("POST") && query.containsKey("uploads")) {
            String id = Db.token();
            uploads.put(id, new TreeMap<>());
            return xml("InitiateMultipartUploadResult", "<Bucket>files</Bucket><Key>" + key + "</Key><UploadId>" + id + "</UploadId>");
        }
        if (uploadId != null && !uploads.containsKey(uploadId)) throw new IllegalStateException("NoSuchUpload");
        if (method.equals("PUT") && uploadId != null) {
            uploads.get(uploadId).put(Integer.parseInt(query.get("partNumber")), body);
            return new Answer(200, Map.of("ETag", etag(body)), new byte[0]);
        }
        if (method.equals("POST") && uploadId != null) {
            TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // Completion reads only the part numbers, in the order the body lists them. OSS also
            // matches each part's ETag, requires ascending part numbers and enforces a minimum
            // size for every part but the last; this stub checks none of these.
            Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                // A part number with no uploaded part answers 404 here, through the catch in
                // serve. OSS answers InvalidPart with status 400.
                if (part == null) throw new IllegalStateException("InvalidPart");
                all.writeBytes(part);
            }
            uploads.remove(uploadId);
            db.files.put(key, all.toByteArray());
            return xml("CompleteMultipartUploadResult", "<Location>" + db.srv.baseUrl() + "/files/" + key + "</Location><Bucket>files</Bucket><Key>"
                    + key + "</Key><ETag>" + etag(all.toByteArray()) + "</ETag>");
        }
        if (method.equals("DELETE") && uploadId != null) { uploads.remove(uploadId); return new Answer(204, Map.of(), new byte[0]); }
        // Any request that reaches this line stores its body as the object, including a GET, HEAD
        // or DELETE without an uploadId. OSS would return, describe or delete the object instead.
        db.files.put(key, body);
        return new Answer(200, Map.of("ETag", etag(body)), new byte[0]);
    }

    /**
     * The ETag is the hex of Arrays.hashCode. For a plain PUT, OSS instead gives the upper-case
     * hex MD5 of the object, so the two never match.
     */
    private static String etag(byte[] b) { return "\"" + Integer.toHexString(java.util.Arrays.hashCode(b)).toUpperCase() + "\""; }

    private static Answer xml(String root, String inner) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("Content-Type", "application/xml");
        return new Answer(200, h, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">" + inner + "</" + root + ">").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] error(String code) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1 && ch != '\n') if (ch != '\r') b.write(ch);
        return ch == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.writeBytes(in.readNBytes(n));
        readLine(in);
        return b.toByteArray();
    }
}
