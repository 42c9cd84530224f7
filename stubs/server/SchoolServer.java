/*
 * Stand-in for the school's and the classroom's servers, which can't be had here: on loopback it
 * pages the orders of a JSON file (empty: none) and stores uploaded files, replying with their paths.
 * Start: SchoolServer PORT ORDERS_FILE [UPLOADS_FOLDER]
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {
    public static HttpServer start(int port, File orders, File uploads) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/user/orders", exchange -> {
            String text = new String(Files.readAllBytes(orders.toPath()), StandardCharsets.UTF_8);
            JsonArray all = text.isBlank() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
            String query = exchange.getRequestURI().getQuery();
            int page = param(query, "page", 1);
            int limit = param(query, "limit", 10);
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
                data.add(all.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("total", all.size());
            reply.addProperty("last_page", (all.size() + limit - 1) / limit);
            reply.add("data", data);
            send(exchange, reply);
        });
        server.createContext("/ClientAPI/uploaddocument", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String boundary = exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
            // One char a byte, so that indexes in the text are indexes in the body
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int nameAt = text.indexOf("filename=\"") + 10;
            String name = new File(text.substring(nameAt, text.indexOf('"', nameAt))).getName();
            int start = text.indexOf("\r\n\r\n", nameAt) + 4;
            uploads.mkdirs();
            Files.write(new File(uploads, name).toPath(),
                    Arrays.copyOfRange(body, start, text.indexOf("\r\n--" + boundary, start)));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", 0);
            reply.addProperty("swfpath", "/upload/" + name);
            reply.addProperty("cospath", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/" + name);
            send(exchange, reply);
        });
        server.start();
        return server;
    }

    private static int param(String query, String name, int otherwise) {
        Matcher matcher = Pattern.compile("\\b" + name + "=(\\d+)").matcher(String.valueOf(query));
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : otherwise;
    }

    private static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]), new File(args.length > 2 ? args[2] : "uploads"));
        System.out.println("SchoolServer on http://localhost:" + args[0]);
    }
}
