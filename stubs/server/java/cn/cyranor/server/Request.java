// Stand-in of the platform's API for local runs and tests: one incoming request.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its parameters merged from the query string, a JSON object body, a form body and
 * the text parts of a multipart body, looked up without regard to case; the files of a multipart
 * body; a JSON array body as {@link #body()}; the user its token names.
 */
public class Request {

    /** A file part of a multipart body. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private final ApiServer server;
    private final HttpExchange exchange;
    private final String method;
    private final String path;
    private final Map<String, JsonElement> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Upload> files = new ArrayList<>();
    private JsonElement body;
    private String msg = "操作成功";

    Request(ApiServer server, HttpExchange exchange, String method, String path, byte[] raw) {
        this.server = server;
        this.exchange = exchange;
        this.method = method;
        this.path = path;
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(raw, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.toLowerCase().contains("x-www-form-urlencoded")) {
            parseForm(text);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                body = JsonParser.parseString(text);
            } catch (JsonParseException e) {
                throw ApiException.bad("请求数据格式错误");
            }
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        params.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
    }

    public ApiServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parsed JSON body (an object or an array), or null. */
    public JsonElement body() {
        return body;
    }

    public List<Upload> files() {
        return files;
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** The value as given (a JSON array or object stays one), or null. */
    public JsonElement element(String key) {
        return params.get(key);
    }

    /** The value as text ("" when absent); whole numbers lose a ".0", other JSON as JSON text. */
    public String str(String key) {
        JsonElement v = params.get(key);
        if (v == null) {
            return "";
        }
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) {
                return String.valueOf(p.getAsLong());
            }
            return p.getAsString();
        }
        return v.toString();
    }

    /** The trimmed value, or a 400 with the given message when it is empty. */
    public String require(String key, String message) {
        String v = str(key).trim();
        if (v.isEmpty()) {
            throw ApiException.bad(message);
        }
        return v;
    }

    /** The value as a positive whole number, or a 400 with the given message. */
    public int id(String key, String message) {
        int id = integer(key, 0);
        if (id <= 0) {
            throw ApiException.bad(message);
        }
        return id;
    }

    /** Accepts 1, 1.0, "1" and "1.0"; def when absent or not a number. */
    public int integer(String key, int def) {
        return (int) dbl(key, def);
    }

    public double dbl(String key, double def) {
        try {
            return Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** true for true, "true" and 1. */
    public boolean bool(String key) {
        String v = str(key).trim();
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    /** The Authorization header without a leading "Bearer ", or "". */
    public String token() {
        String t = header("Authorization");
        return t == null ? "" : t.trim().replaceFirst("(?i)^Bearer\\s+", "");
    }

    /** The logged-in student, or null. */
    public JsonObject userOrNull() {
        return store().userByToken(token());
    }

    /** The logged-in student, or a 401. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new ApiException(401, "请先登录");
        }
        return u;
    }

    public String msg() {
        return msg;
    }

    /** Sets the envelope's message for a successful answer. */
    public void msg(String msg) {
        this.msg = msg;
    }

    /**
     * One page of the items, from pageIndex (1-based, default 1) and pageSize (default 20), in the
     * list beans' names: {page, PageSize, pageCount, dataCount, data}.
     */
    public JsonObject page(JsonArray items) {
        int size = Math.max(1, integer("pageSize", 20));
        int index = Math.max(1, integer("pageIndex", 1));
        JsonArray data = new JsonArray();
        for (long i = (index - 1L) * size; i < Math.min(items.size(), (long) index * size); i++) {
            data.add(items.get((int) i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", index);
        o.addProperty("PageSize", size);
        o.addProperty("pageCount", (int) ((items.size() + (long) size - 1) / size));
        o.addProperty("dataCount", items.size());
        o.add("data", data);
        return o;
    }

    private void parseForm(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(k, new JsonPrimitive(v));
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= raw.length || (raw[start] == '-' && raw[start + 1] == '-')) {
                return;
            }
            start += 2;
            int next = indexOf(raw, delim, start);
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILE_NAME.matcher(head);
            Matcher type = TYPE.matcher(head);
            String field = name.find() ? name.group(1) : "";
            if (fileName.find()) {
                files.add(new Upload(field, fileName.group(1), type.find() ? type.group(1).trim() : "", content));
            } else {
                params.put(field, new JsonPrimitive(new String(content, StandardCharsets.UTF_8)));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
