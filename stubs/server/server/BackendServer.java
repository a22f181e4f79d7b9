// Stand-in for the app's own backend server, which can't be had: a small HTTP server on loopback
// that answers each path with the document stored for that path in a data folder.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves {@code data/<path>} as it is, or {@code data/<path>.json} as JSON; a path with no document
 * gets an error in the app's response shape ({"code":"9999","msg":...,"data":null}). Every request
 * (method, path, query, body) is kept in {@link #requests()} and appended to {@code requests.log}
 * in the data folder's parent when a log file is given.
 */
public final class BackendServer implements AutoCloseable {
    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final HttpServer server;
    private final Path data;
    private final Path log;
    private final List<Request> requests = new ArrayList<>();

    /** Starts on a free loopback port. {@code log} may be null. */
    public BackendServer(Path data, Path log) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, with a trailing slash, to put in the jscf.api.base setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests made to one path (without the leading slash). */
    public synchronized List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
        synchronized (this) {
            requests.add(request);
        }
        if (log != null) {
            Files.writeString(log, request + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }

        byte[] answer;
        String type;
        Path file = data.resolve(path).normalize();
        Path json = data.resolve(path + ".json").normalize();
        if (file.startsWith(data) && !path.isEmpty() && Files.isRegularFile(file)) {
            answer = Files.readAllBytes(file);
            type = contentType(path);
        } else if (json.startsWith(data) && Files.isRegularFile(json)) {
            answer = Files.readAllBytes(json);
            type = "application/json; charset=UTF-8";
        } else {
            answer = ("{\"code\":\"9999\",\"msg\":\"no document for " + path.replace("\"", "")
                    + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return "text/html; charset=UTF-8";
        }
        if (path.endsWith(".js")) {
            return "application/javascript; charset=UTF-8";
        }
        if (path.endsWith(".png")) {
            return "image/png";
        }
        return "application/json; charset=UTF-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
