/*
 * Stand-in for the app's REST backend (the hosts assistant-backend.example, api.example,
 * registry.example, contact-api.example, chat-service.example and hcbot.example), which no
 * machine here can reach. A small HTTP server on this machine: it answers each endpoint the app
 * calls from its data file (data.json beside it) and from the request, and keeps the users and
 * contact requests it is sent. The app reaches it through the backend.url setting.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    /** What the app has sent: registered users and contact requests. */
    public final JsonArray users = new JsonArray();
    public final JsonArray contactRequests = new JsonArray();
    /** Each request as "METHOD /path", with " +body" when it had a body. */
    public final List<String> requests = new ArrayList<>();

    private static class Route {
        final String method;
        final Pattern path;
        final BiFunction<Matcher, JsonObject, JsonElement> answer;

        Route(String method, String path, BiFunction<Matcher, JsonObject, JsonElement> answer) {
            this.method = method;
            this.path = Pattern.compile(path, Pattern.CASE_INSENSITIVE);
            this.answer = answer;
        }
    }

    /** Starts the server on 127.0.0.1 and the given port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // tickets: by id, by gate and stadium, by gate, match and user type
        route("POST", "tickets/getticketinformationbyid/(.+)", (m, body) ->
                select("tickets", t -> text(t, "ticketId").equals(m.group(1))));
        route("POST", "tickets/getticketinformationbygate/([^/]+)/([^/]+)", (m, body) ->
                select("tickets", t -> text(t, "stadiumName").equalsIgnoreCase(m.group(2))
                        && hasGate(t, m.group(1))));
        route("POST", "tickets/getticketinformationbygate/([^/]+)/([^/]+)/NA/([^/]+)", (m, body) ->
                select("tickets", t -> hasGate(t, m.group(1)) && text(t, "matchid").equals(m.group(2))
                        && text(t, "userTypeName").equalsIgnoreCase(m.group(3))));
        route("GET", "Events/ExtractEvents/GCC", (m, body) -> list("events"));
        route("GET", "Concert/ExtractConcerts/GCC", (m, body) -> list("concerts"));
        route("GET", "Banner/ExtractBanners/GCC", (m, body) -> list("banners"));
        route("POST", "Matches/GetAllMatches", (m, body) -> list("matches"));
        route("POST", "Matches/getGatesByStadium/(.+)", (m, body) ->
                select("gates", g -> text(g, "stadium").equalsIgnoreCase(m.group(1))));
        route("POST", "Users/validatecredentials", (m, body) -> login(body));
        route("POST", "Users/Register", (m, body) -> register(body));
        route("POST", "ContactUs/InsertRequet", (m, body) -> contact(body));
        route("GET", "Fan/ExtractFanZone/GCC", (m, body) -> list("fanzones"));
        route("GET", "Fan/ExtractFanActivation/GCC", (m, body) -> list("fanactivations"));
        route("POST", "push/mynotifications/(.+)", (m, body) ->
                select("notifications", n -> text(n, "userid").equals(m.group(1))));
        route("POST", "Matches/getmatchbytournament/GCC", (m, body) -> list("matches"));
        route("GET", "Standings/ExtractStandings/GCC", (m, body) -> list("standings"));
        route("GET", "Players/ExtractPlayers/GCC", (m, body) -> list("players"));
        route("GET", "News/ExtractNews/GCC", (m, body) -> list("news"));
        route("GET", "Discounts/GetCategories", (m, body) -> list("categories"));
        route("GET", "Discounts/ExtractCompanies/GCC/([^/]+)", (m, body) ->
                select("companies", c -> text(c, "catId").equals(m.group(1))));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void route(String method, String path, BiFunction<Matcher, JsonObject, JsonElement> answer) {
        routes.add(new Route(method, "/api/" + path, answer));
    }

    /** The address to give the app's backend.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // the app writes some URLs with a double slash, which URI takes for an authority: read the
        // whole request target; the query plays no part here
        String path = exchange.getRequestURI().toString().split("\\?")[0];
        path = URLDecoder.decode(path.replaceAll("/+", "/"), "UTF-8");
        byte[] request = exchange.getRequestBody().readAllBytes();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (request.length > 0 ? " +body" : ""));
        }
        int status = 404;
        JsonElement reply = new JsonObject();
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (matcher.matches()) {
                if (!route.method.equals(exchange.getRequestMethod())) {
                    status = 405;
                    continue;
                }
                JsonObject body = new JsonObject();
                String text = new String(request, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    body = JsonParser.parseString(text).getAsJsonObject();
                }
                synchronized (this) {
                    reply = route.answer.apply(matcher, body);
                }
                status = 200;
                break;
            }
        }
        if (status != 200) {
            JsonObject error = new JsonObject();
            error.addProperty("message", status == 405 ? "Method not allowed" : "Not found");
            reply = error;
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray list(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private JsonArray select(String key, Predicate<JsonObject> filter) {
        JsonArray selected = new JsonArray();
        for (JsonElement element : list(key)) {
            if (filter.test(element.getAsJsonObject())) {
                selected.add(element);
            }
        }
        return selected;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean hasGate(JsonObject ticket, String gateId) {
        for (JsonElement gate : ticket.has("gate") ? ticket.getAsJsonArray("gate") : new JsonArray()) {
            if (text(gate.getAsJsonObject(), "gateId").equals(gateId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject message(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        return reply;
    }

    private JsonElement register(JsonObject user) {
        for (JsonElement known : users) {
            if (text(known.getAsJsonObject(), "UserKey").equals(text(user, "UserKey"))) {
                return message("User already exists");
            }
        }
        users.add(user);
        return message("User Added Sucessfully");
    }

    private JsonElement login(JsonObject credentials) {
        for (JsonElement known : users) {
            JsonObject user = known.getAsJsonObject();
            if (text(user, "UserKey").equals(text(credentials, "UserKey"))
                    && text(user, "encPwd").equals(text(credentials, "encPwd"))) {
                return message("Sucess");
            }
        }
        return message("Invalid user key or password");
    }

    private JsonElement contact(JsonObject request) {
        JsonObject reply = new JsonObject();
        boolean complete = !text(request, "Fullname").isEmpty() && !text(request, "Email").isEmpty()
                && !text(request, "Phone").isEmpty() && !text(request, "Description").isEmpty();
        if (complete) {
            contactRequests.add(request);
        }
        reply.addProperty("code", complete ? 1 : 0);
        return reply;
    }

    /** Runs the stand-in until the process ends: port as the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url());
    }
}
