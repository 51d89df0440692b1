package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the game's leaderboard server (not available here), run on this machine at the
 * address the app's api_host setting names. POST {api_leader_board} keeps a posted score
 * (userId, nickname, score, paese, data, app); GET {api_leader_board}?app=A answers the scores of
 * app A, best first, as a UTF-8 JSON array of {id, utente, paese, score}.
 */
public class ServerClassifica {

    private final HttpServer server;
    private final List<JsonObject> punteggi = new ArrayList<>();

    /**
     * Starts serving on 127.0.0.1 at the port and path of apiHost + percorso.
     */
    public ServerClassifica(String apiHost, String percorso) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(apiHost).getPort()), 0);
        server.createContext(percorso, this::rispondi);
        server.start();
    }

    public void ferma() {
        server.stop(0);
    }

    private void rispondi(HttpExchange scambio) throws IOException {
        if (scambio.getRequestMethod().equals("POST")) {
            try {
                JsonObject inviato = new Gson().fromJson(new InputStreamReader(scambio.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                JsonObject riga = new JsonObject();
                riga.addProperty("id", inviato.get("userId").getAsString());
                riga.addProperty("utente", inviato.get("nickname").getAsString());
                riga.addProperty("paese", inviato.get("paese").getAsString());
                riga.addProperty("score", inviato.get("score").getAsInt());
                riga.addProperty("app", inviato.get("app").getAsString());
                riga.addProperty("data", inviato.get("data").getAsString());
                synchronized (punteggi) {
                    punteggi.add(riga);
                }
                invia(scambio, 201, "{}");
            } catch (RuntimeException ex) {
                invia(scambio, 400, "{\"title\":\"bad request\"}");
            }
        } else {
            String query = scambio.getRequestURI().getQuery();
            String app = (query != null && query.startsWith("app=")) ? query.substring(4) : "";
            List<JsonObject> lista = new ArrayList<>();
            synchronized (punteggi) {
                for (JsonObject riga : punteggi)
                    if (riga.get("app").getAsString().equals(app))
                        lista.add(riga);
            }
            lista.sort(Comparator.comparingInt((JsonObject riga) -> riga.get("score").getAsInt()).reversed());
            invia(scambio, 200, new Gson().toJson(lista));
        }
    }

    private static void invia(HttpExchange scambio, int codice, String corpo) throws IOException {
        byte[] byteCorpo = corpo.getBytes(StandardCharsets.UTF_8);
        scambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        scambio.sendResponseHeaders(codice, byteCorpo.length);
        try (OutputStream out = scambio.getResponseBody()) {
            out.write(byteCorpo);
        }
    }
}
