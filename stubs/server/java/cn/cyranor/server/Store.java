// Stand-in of the platform's API for local runs and tests: the in-memory state.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The server's state: a fresh copy of the seed file "/server-seed.json" (on the class path), as
 * Gson objects, one top-level section per kind (lists of objects with an integer "Id", or single
 * objects such as "version"), plus tokens, SMS codes and uploaded files.
 * <p>
 * In the seed, "{base}" stands for the server's base URL ("http://127.0.0.1:&lt;port&gt;/") and is
 * replaced on load, so "{base}files/splash.png" is an absolute URL the app can load.
 * "{today+N}" and "{today-N}" (N days, N may be 0) become that day at the current time of day as
 * "yyyy-MM-dd HH:mm:ss", so validity windows and order times stay relative to the day of the run.
 * Entries of the "files" section are served at /files/&lt;Name&gt;: {"Name","Color":"#rrggbb"}
 * (optional "Width"/"Height") is a PNG of that colour, {"Name","Text"} the text's UTF-8 bytes.
 */
public class Store {

    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)\\}");

    private final JsonObject root;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private String lastCode;
    private final Map<String, byte[]> files = new HashMap<>();
    private int uploads;

    Store(String baseUrl) {
        try (InputStream in = Store.class.getResourceAsStream("/server-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("server-seed.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = TODAY.matcher(text.replace("{base}", baseUrl));
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(out, daysFromNow(Integer.parseInt(m.group(1).replace("+", ""))));
            }
            root = JsonParser.parseString(m.appendTail(out).toString()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Now plus the days, as "yyyy-MM-dd HH:mm:ss". */
    public static String daysFromNow(int days) {
        return LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public JsonObject root() {
        return root;
    }

    /** The list section, made empty when the seed has none. */
    public JsonArray list(String section) {
        if (!root.has(section)) {
            root.add(section, new JsonArray());
        }
        return root.getAsJsonArray(section);
    }

    /** The object section, made empty when the seed has none. */
    public JsonObject object(String section) {
        if (!root.has(section)) {
            root.add(section, new JsonObject());
        }
        return root.getAsJsonObject(section);
    }

    public JsonObject find(String section, int id) {
        return findBy(section, "Id", String.valueOf(id));
    }

    /** The first item whose field, as text, equals the value (whole numbers compare as ints). */
    public JsonObject findBy(String section, String field, String value) {
        for (JsonElement e : list(section)) {
            if (value.equals(text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Copies of the items whose field, as text, equals the value. */
    public JsonArray where(String section, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(section)) {
            if (value.equals(text(e.getAsJsonObject(), field))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    public int nextId(String section) {
        int max = 0;
        for (JsonElement e : list(section)) {
            max = Math.max(max, id(e.getAsJsonObject()));
        }
        return max + 1;
    }

    /** Adds the item, giving it the next Id when it has none; returns it. */
    public JsonObject add(String section, JsonObject item) {
        if (!item.has("Id")) {
            item.addProperty("Id", nextId(section));
        }
        list(section).add(item);
        return item;
    }

    public static int id(JsonObject o) {
        return o.has("Id") ? o.get("Id").getAsInt() : 0;
    }

    /** The field as text ("" when absent or null); whole numbers without ".0". */
    public static String text(JsonObject o, String field) {
        return text(o.get(field));
    }

    /** The value as text ("" when absent or null); whole numbers without ".0". */
    public static String text(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return "";
        }
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
            double d = v.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A new token for the student of the "students" section. */
    public String newToken(JsonObject student) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(student));
        return token;
    }

    public JsonObject userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : find("students", id);
    }

    public void dropTokens(int studentId) {
        tokens.values().removeIf(v -> v == studentId);
    }

    public void saveCode(String phone, String code) {
        codes.put(phone, code);
        lastCode = code;
    }

    /** The code in the last SMS sent, to any phone, or null. */
    public String lastCode() {
        return lastCode;
    }

    /** The last SMS code sent to the phone, or null. */
    public String code(String phone) {
        return codes.get(phone);
    }

    public void clearCode(String phone) {
        codes.remove(phone);
    }

    /** Keeps an uploaded file under a new name (same extension) and returns that name. */
    public String saveFile(String fileName, byte[] bytes) {
        int dot = fileName.lastIndexOf('.');
        String name = "up" + (++uploads) + (dot >= 0 ? fileName.substring(dot).toLowerCase(Locale.ROOT) : "");
        files.put(name, bytes);
        return name;
    }

    /** The bytes of an uploaded or seeded file, or null. */
    public byte[] file(String name) {
        if (files.containsKey(name)) {
            return files.get(name);
        }
        JsonObject f = findBy("files", "Name", name);
        if (f == null) {
            return null;
        }
        if (f.has("Text")) {
            return f.get("Text").getAsString().getBytes(StandardCharsets.UTF_8);
        }
        int w = f.has("Width") ? f.get("Width").getAsInt() : 64;
        int h = f.has("Height") ? f.get("Height").getAsInt() : 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(f.has("Color") ? f.get("Color").getAsString() : "#808080").getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(name, out.toByteArray());
        return files.get(name);
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (n.endsWith(".pdf")) {
            return "application/pdf";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
