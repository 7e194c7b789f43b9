// Stand-in for the catalog server apps.example: serves a data folder over HTTP on 127.0.0.1 (request path to file,
// 404 when there is none). The app reaches it through the JVM's proxy settings; the URLs in the code stay as they are.
package apps.example;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CatalogServer {
    /** The sample data folder beside this file. */
    public static final File DATA = new File("stubs/catalog/data");

    /** Serves data on a free port of 127.0.0.1 and points the JVM's http proxy settings at it. */
    public static HttpServer serve(File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A proxy receives the absolute form (GET http://apps.example/api/index.php); the path names the file.
            File file = new File(data, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
