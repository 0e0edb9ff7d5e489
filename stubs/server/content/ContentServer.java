// Stand-in for the app's content server, which can't be had here. It answers the app's
// latest_videos and popular_videos POSTs from catalogue.tsv beside it (category, name, video file,
// thumbnail file, date added, views) and serves the files in media/, so every link works.
// Run from the project's folder: java stubs/server/content/ContentServer.java [port]
package content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ContentServer {
    // The port in AppHelper.baseUrl.
    static final int DEFAULT_PORT = 8765;
    static final Path DIR = Paths.get("stubs", "server", "content");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Content server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the port (0 takes a free one) of this machine's loopback address. */
    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = Files.readAllLines(DIR.resolve("catalogue.tsv")).stream().skip(1)
                .filter(line -> !line.isBlank()).map(line -> line.split("\t")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String media = "http://localhost:" + server.getAddress().getPort() + "/media/";
        Comparator<String[]> newest = Comparator.comparing(row -> row[4]);
        Comparator<String[]> mostViewed = Comparator.comparingLong(row -> Long.parseLong(row[5]));
        server.createContext("/latest_videos", exchange -> list(exchange, rows, newest.reversed(), media));
        server.createContext("/popular_videos", exchange -> list(exchange, rows, mostViewed.reversed(), media));
        server.createContext("/media/", exchange -> {
            Path file = DIR.resolve("media").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png" : "video/mp4");
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    /** Replies with the rows of the posted category_name in the given order, or a message when it has none. */
    static void list(HttpExchange exchange, List<String[]> rows, Comparator<String[]> order, String media) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String items = rows.stream().filter(row -> row[0].equals(form.get("category_name"))).sorted(order)
                .map(row -> "{\"video_disp_name\":" + quote(row[1]) + ",\"video_name\":" + quote(media + row[2])
                        + ",\"video_thumbnail\":" + quote(media + row[3]) + "}")
                .collect(Collectors.joining(","));
        String json = items.isEmpty() ? "{\"status\":false,\"message\":\"No videos found\"}" : "{\"data\":[" + items + "]}";
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
