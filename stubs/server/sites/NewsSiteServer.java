package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * Stand-in for the news sites' web servers, on loopback. The app reaches it as the JVM's HTTP
 * proxy (see useAsProxy), so each request line holds the absolute URL, and the answer is the file
 * folder/host/path: a path that ends in "/" reads the file "index" in that folder, and a query
 * string adds "_" and the query to the file name ("rss.php?id=3" reads "rss.php_id=3"). Files
 * that don't exist answer 404. The Content-Type is guessed from the file's first bytes.
 *
 * Run on its own: java sites.NewsSiteServer [folder, stubs/sites by default] [port, 8080 by default]
 */
public class NewsSiteServer implements HttpHandler {

    private final File folder;
    private final HttpServer server;

    public NewsSiteServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Sends every http:// request of this JVM through the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath().endsWith("/") ? uri.getRawPath() + "index" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            path += "_" + uri.getRawQuery();
        }
        File file = new File(new File(folder, String.valueOf(uri.getHost())), path);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try (InputStream in = new BufferedInputStream(Files.newInputStream(file.toPath()))) {
            String type = URLConnection.guessContentTypeFromStream(in);
            if (type == null || !type.startsWith("image/")) {
                type = (type == null ? "text/plain" : type) + "; charset=UTF-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                in.transferTo(out);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/sites");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        new NewsSiteServer(folder, port);
        System.out.println("news sites from " + folder + " on http proxy port " + port);
    }
}
