// Stand-in for the game's scoreboard server (score.php), which can't be had here.
// Start: java stubs/ScoreServer.java <port>; the game reaches it through
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>. Scores live in memory only.
// act=addscore (dev_id, name, score, dev) keeps each name's best score; act=getscore (dev_id, name)
// answers the top rows, then the player's own row y with its rank, then the rows just better (b)
// and just worse (w).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request to /score.php goes through handle, which reads act from the query and name and
 * score from the form body, then either merges the score into best with Math.max or builds the
 * getscore XML through scores and row. handle is synchronized, so best is never read and changed
 * at once. Equal scores rank by name, and an unparsable score answers 400.
 */
public class ScoreServer {
    static final int TOP_ROWS = 8;
    static final Map<String, Integer> best = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/score.php", ScoreServer::handle);
        server.start();
        System.out.println("score server on 127.0.0.1:" + args[0]);
    }

    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null) return fields;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String name = fields.getOrDefault("name", "");
        String answer;
        int status = 200;
        if ("addscore".equals(query.get("act"))) {
            try {
                best.merge(name, Integer.parseInt(fields.get("score")), Math::max);
                answer = "<ok/>";
            } catch (NumberFormatException e) {
                status = 400;
                answer = "<error>score</error>";
            }
        } else if ("getscore".equals(query.get("act"))) {
            answer = scores(name);
        } else {
            status = 400;
            answer = "<error>act</error>";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String scores(String name) {
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(best.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        StringBuilder xml = new StringBuilder("<scores>");
        for (int i = 0; i < Math.min(TOP_ROWS, ranked.size()); i++) xml.append(row("s", null, ranked.get(i)));
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getKey().equals(name)) {
                xml.append(row("y", i + 1, ranked.get(i)));
                if (i > 0) xml.append(row("b", null, ranked.get(i - 1)));
                if (i + 1 < ranked.size()) xml.append(row("w", null, ranked.get(i + 1)));
            }
        }
        return xml.append("</scores>").toString();
    }

    static String row(String tag, Integer rank, Map.Entry<String, Integer> score) {
        return "<" + tag + ">" + (rank == null ? "" : "<r>" + rank + "</r>") + "<u>" + escape(score.getKey())
                + "</u><p>" + score.getValue() + "</p></" + tag + ">";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
