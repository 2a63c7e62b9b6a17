/*
 * Stand-in for two web services on 127.0.0.1: Mojang's profile service, which NameFetcher asks for
 * a player's name (answered from a names file), and the plug-in update server that Updater reads,
 * a folder served behind HTTP Basic authentication.
 *
 * Arguments: port, names file, update folder, user, password.
 */
package stubs;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class WebStandIn {

    public static void main(String[] args) throws IOException {
        Properties names = new Properties();
        try (FileInputStream in = new FileInputStream(args[1])) {
            names.load(in);
        }
        Path updates = Path.of(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/session/minecraft/profile/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/session/minecraft/profile/".length());
            String name = names.getProperty(id);
            if (name == null) {
                send(exchange, 404, new byte[0]);
            } else {
                // The reply carries only the id exactly as requested and the name from the names
                // file, unlike Mojang's session service, whose profile reply also includes a
                // properties list.
                send(exchange, 200, ("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/updates/", exchange -> {
            Path file = updates.resolve(exchange.getRequestURI().getPath().substring("/updates/".length()));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        }).setAuthenticator(new BasicAuthenticator("updates") {
            @Override
            public boolean checkCredentials(String user, String password) {
                return user.equals(args[3]) && password.equals(args[4]);
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
