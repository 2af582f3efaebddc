// Stand-in for the face-effect server (v1/v2 camera/changeface/*, not rebuilt here), part of
// StandInServer: it keeps each uploaded picture under an id (the "checksum" later requests name),
// makes its results from that picture (greyscale; mirrored for gender and fusion), writes them under
// content/face/results/ where StandInServer serves them, and answers in the app's form
// {"code":1,"data":{...}} or {"code":<error>,"message":...}. The v2 requests answer an id at once and
// make their images in the background; record/result lists the images made so far. A JSON request
// that comes as application/octet-stream is the app's packed form (2-byte length, raw deflate) and is
// answered packed (raw deflate), as the app's HttpClient reads it.
package host.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class FaceEffects {

    private final File results;
    private final String base;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** v2 request id -> the images made so far (coeff, url). */
    private final Map<String, List<JSONObject>> records = new ConcurrentHashMap<>();

    FaceEffects(File content, String base) {
        this.results = new File(content, "face/results");
        this.base = base;
    }

    byte[] answer(String path, String contentType, byte[] body) {
        boolean packed = contentType != null && contentType.startsWith("application/octet-stream");
        byte[] text = answerText(path, contentType, packed ? unpack(body) : body);
        return packed ? pack(text) : text;
    }

    private static byte[] unpack(byte[] body) {
        try (java.util.zip.InflaterInputStream in = new java.util.zip.InflaterInputStream(
                new ByteArrayInputStream(body, 2, Math.max(0, body.length - 2)), new java.util.zip.Inflater(true))) {
            return in.readAllBytes();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static byte[] pack(byte[] text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.util.zip.Deflater deflater = new java.util.zip.Deflater(java.util.zip.Deflater.DEFAULT_COMPRESSION, true);
        try (java.util.zip.DeflaterOutputStream zip = new java.util.zip.DeflaterOutputStream(out, deflater)) {
            zip.write(text);
        } catch (IOException ignored) {
        } finally {
            deflater.end();
        }
        return out.toByteArray();
    }

    private byte[] answerText(String path, String contentType, byte[] body) {
        JSONObject answer = new JSONObject();
        try {
            Map<String, String> fields = new HashMap<>();
            byte[] file = readForm(contentType, body, fields);
            String name = path.substring(path.indexOf("changeface/") + "changeface/".length());
            Object data = path.startsWith("v1/") ? v1(name, fields, file) : v2(name, fields, file);
            answer.put("code", 1).put("logId", UUID.randomUUID().toString()).put("data", data);
        } catch (FaceError e) {
            answer = new JSONObject();
            try {
                answer.put("code", e.code).put("message", e.getMessage());
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            answer = new JSONObject();
            try {
                answer.put("code", 50000).put("message", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private Object v1(String name, Map<String, String> fields, byte[] file) throws Exception {
        if (name.equals("appearance/score")) {
            if (file == null) {
                throw new FaceError(40001, "no image");
            }
            BufferedImage image = decode(file);
            String id = keep(file);
            int light = meanLight(image);
            JSONObject face = new JSONObject()
                    .put("id", 1)
                    .put("gender", light < 128 ? "male" : "female")
                    .put("age", 10 + light * 60 / 255)
                    .put("real_age", 12 + light * 60 / 255)
                    .put("score", 60 + light * 40 / 255)
                    .put("location", new JSONObject().put("x1", 0).put("y1", 0).put("x2", image.getWidth()).put("y2", image.getHeight()));
            return new JSONObject().put("id", id).put("checksum", id)
                    .put("originSize", new JSONObject().put("width", image.getWidth()).put("height", image.getHeight()))
                    .put("scores", new JSONArray().put(face));
        }
        if (!name.equals("age_fusion") && !name.equals("baby") && !name.equals("fusion")) {
            throw new FaceError(40400, "unknown request " + name);
        }
        byte[] source = source(fields, file);
        String id = UUID.randomUUID().toString();
        String coeff = fields.containsKey("coeff") ? fields.get("coeff") : "0";
        JSONArray images = new JSONArray();
        // baby asks for several coeffs at once ("-1,1"): one image each
        for (String one : coeff.split(",")) {
            JSONObject image = new JSONObject()
                    .put("url", make(id, one, source, name.equals("fusion")))
                    .put("coeff", number(one));
            if (name.equals("fusion")) {
                image.put("mid", fields.get("third_mid"));
            }
            images.put(image);
        }
        return new JSONObject().put("id", id).put("changeImages", images);
    }

    private Object v2(String name, Map<String, String> fields, byte[] file) throws Exception {
        if (name.equals("record/result")) {
            List<JSONObject> made = records.get(String.valueOf(fields.get("id")));
            if (made == null) {
                throw new FaceError(40004, "no such record");
            }
            JSONArray images = new JSONArray();
            synchronized (made) {
                for (JSONObject image : made) {
                    images.put(image);
                }
            }
            return new JSONObject().put("id", fields.get("id")).put("changeImages", images);
        }
        final boolean mirror;
        final List<String> coeffs = new ArrayList<>();
        switch (name) {
            case "age":
            case "gender":
                mirror = name.equals("gender");
                for (String coeff : String.valueOf(fields.get("coeffs")).split(",")) {
                    if (!coeff.trim().isEmpty() && !coeff.equals("null")) {
                        coeffs.add(coeff.trim());
                    }
                }
                break;
            case "magicface":
            case "3D_magicface":
            case "portrait_magicface":
                mirror = false;
                coeffs.add("0");
                break;
            case "fusion":
            case "age_fusion":
                mirror = true;
                coeffs.add(fields.containsKey("targetAge") ? fields.get("targetAge") : "0");
                break;
            default:
                throw new FaceError(40400, "unknown request " + name);
        }
        if (coeffs.isEmpty()) {
            throw new FaceError(40002, "no coeffs");
        }
        final byte[] source = source(fields, file);
        final String id = UUID.randomUUID().toString();
        final List<JSONObject> made = Collections.synchronizedList(new ArrayList<JSONObject>());
        records.put(id, made);
        Thread worker = new Thread(() -> {
            for (String coeff : coeffs) {
                try {
                    made.add(new JSONObject().put("url", make(id, coeff, source, mirror)).put("coeff", number(coeff)));
                } catch (Exception e) {
                    return;
                }
            }
        }, "face-effects");
        worker.setDaemon(true);
        worker.start();
        return new JSONObject().put("id", id);
    }

    /** The uploaded file, else the picture that an earlier answer named by id or url ("checksum"). */
    private byte[] source(Map<String, String> fields, byte[] file) throws Exception {
        if (file != null) {
            keep(file);
            return file;
        }
        String checksum = fields.get("checksum");
        byte[] kept = checksum == null ? null : uploads.get(checksum);
        if (kept == null && checksum != null && checksum.startsWith(base)) {
            File made = new File(results, checksum.substring(checksum.lastIndexOf('/') + 1));
            if (made.isFile()) {
                kept = java.nio.file.Files.readAllBytes(made.toPath());
            }
        }
        if (kept == null) {
            throw new FaceError(40001, "no image");
        }
        return kept;
    }

    private String keep(byte[] file) {
        String id = UUID.randomUUID().toString();
        uploads.put(id, file);
        return id;
    }

    /** Writes the derived picture and answers its address. */
    private String make(String id, String coeff, byte[] source, boolean mirror) throws IOException {
        BufferedImage in = decode(source);
        int w = in.getWidth();
        int h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = in.getRGB(mirror ? w - 1 - x : x, y);
                int grey = (((rgb >> 16) & 0xff) * 30 + ((rgb >> 8) & 0xff) * 59 + (rgb & 0xff) * 11) / 100;
                out.setRGB(x, y, mirror ? rgb & 0xffffff : (grey << 16) | (grey << 8) | grey);
            }
        }
        results.mkdirs();
        String fileName = id + "_" + coeff.replaceAll("[^0-9A-Za-z-]", "") + ".png";
        ImageIO.write(out, "png", new File(results, fileName));
        return base + "face/results/" + fileName;
    }

    private static BufferedImage decode(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new FaceError(40003, "not an image");
        }
        return image;
    }

    private static int meanLight(BufferedImage image) {
        long sum = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum += (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
            }
        }
        return (int) (sum / Math.max(1, (long) image.getWidth() * image.getHeight()));
    }

    private static int number(String coeff) {
        try {
            return Integer.parseInt(coeff.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Form fields into fields; answers the "file" part, or null. A JSON body gives its keys. */
    private static byte[] readForm(String contentType, byte[] body, Map<String, String> fields) throws Exception {
        if (contentType == null || !contentType.startsWith("multipart/")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, json.optString(key));
                }
            }
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int at = all.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            int next = all.indexOf(boundary, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                    if (name.equals("file")) {
                        file = bytes;
                    } else {
                        fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
        return file;
    }

    private static final class FaceError extends IOException {
        final int code;

        FaceError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
