/*
 * Stand-in for the app config API server: GET /app/config answers {"customerPhone":"PHONE"}.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class ConfigServer {

    public static void main(String[] args) throws IOException {
        start(args[0]);
    }

    public static HttpServer start(String phone) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
        byte[] body = ("{\"customerPhone\":\"" + phone + "\"}").getBytes("UTF-8");
        server.createContext("/app/config", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
