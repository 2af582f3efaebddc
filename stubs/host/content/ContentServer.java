// Stand-in for the app's content and feed servers (promotion banners and cards of the home feed):
// a tiny HTTP server on 127.0.0.1 that answers the app's JSON API requests (ApiRequestKt.requestJson:
// a POST whose body is a 2-byte length and raw-deflated JSON; the answer raw-deflated JSON
// {"code":1,"data":...}) from the items in its content folder, one JSON object per file; a folder's
// index.json, when there is one, is answered as the data object itself; a GET answers a file's bytes.
package host.content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.Inflater;

public final class ContentServer {

    private final File content;
    private final HttpServer server;

    /**
     * Serves content/&lt;request path&gt;/: for a request naming "bannerTypeList", each listed type is
     * answered with the items in the sub-folder named by the type, as {"bannerType":t,"list":[...]}.
     */
    public ContentServer(File content) throws IOException {
        this.content = content;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            File dir = new File(content, path);
            if ("GET".equals(exchange.getRequestMethod()) && dir.isFile()
                    && dir.getCanonicalPath().startsWith(content.getCanonicalPath())) {
                byte[] file = Files.readAllBytes(dir.toPath());
                exchange.sendResponseHeaders(200, file.length);
                OutputStream out = exchange.getResponseBody();
                out.write(file);
                out.close();
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !dir.isDirectory()
                    || !dir.getCanonicalPath().startsWith(content.getCanonicalPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JSONObject request = new JSONObject(readRequest(exchange.getRequestBody()));
            JSONObject answer = new JSONObject();
            answer.put("code", 1);
            answer.put("logId", String.valueOf(System.nanoTime()));
            JSONArray types = request.optJSONArray("bannerTypeList");
            File index = new File(dir, "index.json");
            if (index.isFile()) {
                answer.put("data", new JSONObject(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8)));
            } else if (types != null) {
                JSONArray data = new JSONArray();
                for (int i = 0; i < types.length(); i++) {
                    File typeDir = new File(dir, String.valueOf(types.optInt(i)));
                    if (typeDir.isDirectory()) {
                        data.put(new JSONObject().put("bannerType", types.optInt(i)).put("list", items(typeDir)));
                    }
                }
                answer.put("data", data);
            } else {
                answer.put("data", items(dir));
            }
            byte[] body = deflate(answer.toString().getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The JSON objects of a folder's *.json files, in file-name order. */
    private static JSONArray items(File dir) throws Exception {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        JSONArray list = new JSONArray();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            list.put(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
        return list;
    }

    private static String readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            all.write(buffer, 0, n);
        }
        byte[] bytes = all.toByteArray();
        // 2-byte length prefix, then raw deflate
        InflaterInputStream inflater = new InflaterInputStream(
                new java.io.ByteArrayInputStream(bytes, 2, bytes.length - 2), new Inflater(true));
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        for (int n; (n = inflater.read(buffer)) > 0; ) {
            json.write(buffer, 0, n);
        }
        return json.toString("UTF-8");
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
        deflater.write(data);
        deflater.finish();
        deflater.close();
        return out.toByteArray();
    }
}
