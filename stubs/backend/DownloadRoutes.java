// Stand-in for the app's backend, downloads area: serves a generated media file under
// /media/<name> (its bytes follow from the name), honouring "Range: bytes=<from>-[<to>]" with a
// 206 reply, as the download service resumes with it. An unknown name is a 404.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DownloadRoutes implements Backend.Routes {
    static final int MEDIA_SIZE = 300 * 1024;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    /** The bytes of the file served as /media/<name>. */
    static byte[] media(String name) {
        byte[] bytes = new byte[MEDIA_SIZE];
        int seed = name.hashCode();
        for (int i = 0; i < bytes.length; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        return bytes;
    }

    @Override
    public Integer serve(String path, HttpExchange exchange, JsonObject reply) throws IOException {
        if (!path.startsWith("/media/") || !path.endsWith(".mp4")) {
            return null;
        }
        byte[] file = media(path.substring("/media/".length()));
        int from = 0;
        int to = file.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return SENT;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, from, to - from + 1);
        }
        return SENT;
    }
}
