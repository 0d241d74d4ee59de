/*
 * Stand-in for the vote server, which can't be had here: a small working HTTP server for
 * ServerApi.updateVote. It takes POST /vote with the form body category=..&item=..&vote=..,
 * keeps a tally per category and item (a "true" vote adds one), answers the new tally and
 * prints each vote. Start: java stubs/VoteServer.java 8080
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class VoteServer {
    public static void main(String[] args) throws Exception {
        Map<String, Integer> tally = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/vote", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            int count;
            synchronized (tally) {
                count = tally.merge(form.get("category") + "/" + form.get("item"), "true".equals(form.get("vote")) ? 1 : 0, Integer::sum);
            }
            System.out.println("vote category=" + form.get("category") + " item=" + form.get("item") + " vote=" + form.get("vote") + " tally=" + count);
            byte[] answer = ("" + count).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("vote server on port " + server.getAddress().getPort());
    }
}
