// Stand-in for the app's config, stats, crash, patch and update servers (not rebuilt here): a tiny
// HTTP server on 127.0.0.1 that serves the files of its content folder (GET/HEAD) and keeps what
// is sent to it (POST/PUT) under content/received/<path>/<n>, answering with the content file of that
// path where there is one (the app's JSON API posts its list requests; raw deflate, as that API
// answers), else with the same bytes; a body in that API's form (a length, then raw deflate) is kept
// and echoed as its JSON, the echo deflated too; the
// sign-in server's account/login instead issues a token for the account it is given. The face-effect
// server's v1|v2/camera/changeface/* requests (multipart form or JSON) get answers in the app's
// {"code":1,"data":{...}} form, with images derived from the uploaded one (see FaceEffects).
package host.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class StandInServer {

    private final File content;
    private final HttpServer server;
    private final FaceEffects face;

    public StandInServer(File content) throws IOException {
        this.content = content;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        face = new FaceEffects(content, url());
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What was sent to a path, oldest first. */
    public File[] received(String path) {
        File[] files = new File(content, "received/" + path).listFiles();
        if (files == null) {
            return new File[0];
        }
        java.util.Arrays.sort(files, (a, b) -> Integer.compare(Integer.parseInt(a.getName()), Integer.parseInt(b.getName())));
        return files;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        try {
            if ("POST".equals(method) || "PUT".equals(method)) {
                byte[] body = readAll(exchange.getRequestBody());
                if (path.matches("v[12]/camera/changeface/.*")) {
                    send(exchange, 200, face.answer(path, exchange.getRequestHeaders().getFirst("Content-Type"), body));
                    return;
                }
                // the app's JSON API sends its body deflated behind a length; kept and echoed as plain JSON
                byte[] plain = unpack(body);
                boolean packed = plain != null;
                if (packed) {
                    body = plain;
                }
                File dir = new File(content, "received/" + path);
                synchronized (this) {
                    dir.mkdirs();
                    String[] old = dir.list();
                    Files.write(new File(dir, String.valueOf(old == null ? 0 : old.length)).toPath(), body);
                }
                // a list that the app asks for with a POST (its JSON API) is the content file of that path,
                // sent in that API's wire form: raw deflate
                File listed = new File(content, path);
                boolean served = listed.isFile() && listed.getCanonicalPath().startsWith(content.getCanonicalPath());
                send(exchange, 200, path.startsWith("account/") ? issueToken(body) : served ? deflate(Files.readAllBytes(listed.toPath())) : packed ? deflate(body) : body);
                return;
            }
            File file = new File(content, path);
            if (!file.isFile() || !file.getCanonicalPath().startsWith(content.getCanonicalPath())) {
                send(exchange, 404, new byte[0]);
                return;
            }
            send(exchange, 200, "HEAD".equals(method) ? null : Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** Sign-in: answers {"code":0,"token":...,"user_id":<account>} and checks nothing more. */
    private static byte[] issueToken(byte[] body) {
        String account = "";
        try {
            account = new org.json.JSONObject(new String(body, java.nio.charset.StandardCharsets.UTF_8)).optString("account", "");
        } catch (Exception ignored) {
        }
        org.json.JSONObject answer = new org.json.JSONObject();
        try {
            answer.put("code", 0).put("token", java.util.UUID.randomUUID().toString()).put("user_id", account);
        } catch (Exception ignored) {
        }
        return answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream zip = new java.util.zip.DeflaterOutputStream(out, new java.util.zip.Deflater(java.util.zip.Deflater.DEFAULT_COMPRESSION, true))) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    /** The JSON of a body in the app's API form (a two-byte length, then raw deflate), or null for any other body. */
    private static byte[] unpack(byte[] body) {
        if (body.length < 3 || (((body[0] & 0xff) << 8) | (body[1] & 0xff)) != ((body.length - 2) & 0xffff)) {
            return null;
        }
        java.util.zip.Inflater inflater = new java.util.zip.Inflater(true);
        try {
            inflater.setInput(body, 2, body.length - 2);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (java.util.zip.DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
