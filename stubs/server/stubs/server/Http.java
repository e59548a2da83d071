/*
 * Part of the stand-in for the app's cloud API (see CloudServer): the request as the handlers see
 * it (path, headers, form fields from a multipart/form-data, url-encoded or JSON body), the reply,
 * and the error that becomes the app's error envelope {"error":{"code":int,"message":str}}.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps one HTTP exchange for the handlers and turns bad input into ApiError. The Request
 * constructor strips trailing slashes from the path, splits it into segments, decodes the query,
 * and reads the body. Reading stops with a 413 once the body passes MAX_BODY. The body is then
 * parsed into named text or file parts according to Content-Type: multipart by its boundary,
 * url-encoded pairs, or the top-level members of a JSON object. Handlers read values through
 * field, requireField and jsonField. A body part wins over a query value of the same name, and the
 * text "null" counts as absent. A missing or malformed value throws ApiError, which carries both
 * the HTTP status and the app's error code. Replies are built with Reply.json or Reply.bytes, and
 * both always use status 200.
 */
final class Http {
    private Http() {
    }

    /** Largest request body read (pictures and batches of workouts fit well below it). */
    static final int MAX_BODY = 32 * 1024 * 1024;

    /** Ends a request with the error envelope. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement body) {
            return new Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }

    static final class Request {
        final HttpExchange exchange;
        final String method;
        /** "/api/", "/fw/" or "/media/". */
        final String base;
        /** The path below the base, e.g. "user/login". */
        final String path;
        final String[] segments;
        final Map<String, String> query;
        final Map<String, Part> parts = new LinkedHashMap<>();
        final byte[] body;

        Request(HttpExchange exchange, String base, String pathBelowBase) throws IOException {
            this.exchange = exchange;
            this.base = base;
            this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = pathBelowBase;
            while (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            this.path = p;
            this.segments = p.isEmpty() ? new String[0] : p.split("/");
            this.query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            this.body = readAll(exchange.getRequestBody());
            parseBody();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** scheme://host[:port] the client used, for the URLs put into replies. */
        String origin() {
            String host = header("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            return "http://" + host;
        }

        /** A form field as text; a field the app sent as ""+null counts as absent. */
        String field(String name) {
            Part part = parts.get(name);
            String v = part != null ? part.text() : query.get(name);
            if (v == null || v.equals("null")) {
                return null;
            }
            return v;
        }

        String requireField(String name) {
            String v = field(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(400, Errors.BAD_REQUEST, "Field '" + name + "' is missing");
            }
            return v;
        }

        JsonElement jsonField(String name) {
            String v = requireField(name);
            try {
                return JsonParser.parseString(v);
            } catch (RuntimeException e) {
                throw new ApiError(400, Errors.BAD_REQUEST, "Field '" + name + "' is not JSON");
            }
        }

        JsonObject jsonObjectField(String name) {
            JsonElement e = jsonField(name);
            if (!e.isJsonObject()) {
                throw new ApiError(400, Errors.BAD_REQUEST, "Field '" + name + "' must be a JSON object");
            }
            return e.getAsJsonObject();
        }

        private void parseBody() {
            if (body.length == 0) {
                return;
            }
            String type = header("Content-Type");
            String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(type);
                if (!m.find()) {
                    throw new ApiError(400, Errors.BAD_REQUEST, "Multipart body without boundary");
                }
                parseMultipart(m.group(2));
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, String> e : parseUrlEncoded(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                    putText(e.getKey(), e.getValue());
                }
            } else if (lower.startsWith("application/json")) {
                // Not what the app sends, but handy with curl: top-level members become fields.
                JsonElement root;
                try {
                    root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw new ApiError(400, Errors.BAD_REQUEST, "Body is not JSON");
                }
                if (root.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        putText(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }

        private void putText(String name, String value) {
            Part part = new Part();
            part.name = name;
            part.data = value.getBytes(StandardCharsets.UTF_8);
            parts.put(name, part);
        }

        private void parseMultipart(String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            Pattern namePattern = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
            Pattern filePattern = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break; // closing delimiter
                }
                if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                    start += 2;
                }
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int end = next;
                if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                    end -= 2;
                }
                int headersEnd = indexOf(body, headerEnd, start);
                if (headersEnd >= 0 && headersEnd <= end) {
                    String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                    Part part = new Part();
                    for (String line : headers.split("\r\n")) {
                        int colon = line.indexOf(':');
                        if (colon < 0) {
                            continue;
                        }
                        String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                        String value = line.substring(colon + 1).trim();
                        if (key.equals("content-disposition")) {
                            Matcher n = namePattern.matcher(value);
                            if (n.find()) {
                                part.name = n.group(1);
                            }
                            Matcher f = filePattern.matcher(value);
                            if (f.find()) {
                                part.filename = f.group(1);
                            }
                        } else if (key.equals("content-type")) {
                            part.contentType = value;
                        }
                    }
                    part.data = Arrays.copyOfRange(body, headersEnd + headerEnd.length, end);
                    if (part.name != null) {
                        parts.put(part.name, part);
                    }
                }
                pos = next;
            }
        }
    }

    static Map<String, String> parseUrlEncoded(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) {
                throw new ApiError(413, Errors.BAD_REQUEST, "Request body too large");
            }
        }
        return out.toByteArray();
    }

    static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
