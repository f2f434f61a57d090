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

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    /** What the app has sent: registered users and contact requests. */
    public final JsonArray users = new JsonArray();
    public final JsonArray contactRequests = new JsonArray();
    /** Each request as "METHOD /path", with " +body" when it had a body. */
    public final List<String> requests = new ArrayList<>();
    /** The bot's conversations by id, each with its activities in order. */
    public final Map<String, JsonArray> conversations = new LinkedHashMap<>();
    private static final String BOT_ID = "WeRQatarDevBot";
    /** The image paths that the data names; each is answered with a placeholder of one colour. */
    private final Set<String> imagePaths = new HashSet<>();
    private static final Pattern IMAGE_URL = Pattern.compile("https?://[^/]+(/images/.+)");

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
        collectImagePaths(data);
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
        // the bot service: a conversation keeps its activities, and each user message gets a bot
        // answer computed from it and from the "bot" data
        routes.add(new Route("POST", "/v3/directline/conversations", (m, body) -> startConversation()));
        routes.add(new Route("POST", "/v3/directline/conversations/([^/]+)/activities", (m, body) ->
                postActivity(m.group(1), body)));
        routes.add(new Route("GET", "/v3/directline/conversations/([^/]+)/activities", (m, body) ->
                activities(m.group(1))));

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

    /**
     * The Direct Line service turns away requests that lack a valid secret or token in the
     * Authorization header. This stub never reads the request headers, so it answers any caller.
     */
    private void handle(HttpExchange exchange) throws IOException {
        // the app writes some URLs with a double slash, which URI takes for an authority: read the
        // whole request target; the query plays no part here
        String path = exchange.getRequestURI().toString().split("\\?")[0];
        path = URLDecoder.decode(path.replaceAll("/+", "/"), "UTF-8");
        byte[] request = exchange.getRequestBody().readAllBytes();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (request.length > 0 ? " +body" : ""));
        }
        if (exchange.getRequestMethod().equals("GET") && imagePaths.contains(path)) {
            send(exchange, 200, "image/png", placeholder(path));
            return;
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
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void collectImagePaths(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectImagePaths(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectImagePaths(item);
            }
        } else if (element.isJsonPrimitive()) {
            Matcher matcher = IMAGE_URL.matcher(element.getAsString());
            if (matcher.matches()) {
                imagePaths.add(matcher.group(1));
            }
        }
    }

    /** A PNG of one colour, computed from the path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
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

    private JsonElement startConversation() {
        String id = UUID.randomUUID().toString();
        conversations.put(id, new JsonArray());
        addBotActivity(id, says("Hello! I am the stadium assistant. " + topics()));
        JsonObject reply = new JsonObject();
        reply.addProperty("conversationId", id);
        reply.addProperty("token", UUID.randomUUID().toString());
        reply.addProperty("expires_in", 1800);
        reply.addProperty("streamUrl", "wss://hcbot.example/v3/directline/conversations/" + id + "/stream");
        return reply;
    }

    private JsonElement postActivity(String id, JsonObject activity) {
        JsonArray activities = conversations.get(id);
        if (activities == null) {
            return message("Unknown conversation");
        }
        activity.addProperty("id", id + "|" + activities.size());
        activities.add(activity);
        // The bot's answer is already in the conversation when this POST returns. On the Direct
        // Line service, a bot's reply arrives later and has to be polled or streamed.
        addBotActivity(id, answer(text(activity, "text")));
        JsonObject reply = new JsonObject();
        reply.addProperty("id", text(activity, "id"));
        return reply;
    }

    /**
     * The Direct Line service returns only the activities after the watermark given in the query.
     * Here handle drops the query, so each call returns the whole conversation, and the watermark
     * is just its length: for example 3 after the greeting, one message and its answer.
     */
    private JsonElement activities(String id) {
        JsonArray activities = conversations.get(id);
        if (activities == null) {
            return message("Unknown conversation");
        }
        JsonObject reply = new JsonObject();
        reply.add("activities", activities.deepCopy());
        reply.addProperty("watermark", String.valueOf(activities.size()));
        return reply;
    }

    private void addBotActivity(String id, JsonObject activity) {
        JsonArray activities = conversations.get(id);
        JsonObject from = new JsonObject();
        from.addProperty("id", BOT_ID);
        activity.addProperty("type", "message");
        activity.addProperty("id", id + "|" + activities.size());
        activity.add("from", from);
        activities.add(activity);
    }

    /**
     * "video" gets a video card; a named team, or "matches", a carousel of match cards; "eat" or
     * "food" a carousel of restaurants; a named stadium or event a card with its text and image;
     * anything else a text that quotes the message.
     */
    private JsonObject answer(String message) {
        String said = message.toLowerCase(Locale.ROOT);
        List<String> words = Arrays.asList(said.split("[^\\p{L}\\p{N}]+"));
        JsonArray videos = select("bot", e -> text(e, "kind").equals("video"));
        if (words.contains("video") && videos.size() > 0) {
            JsonObject video = named("video", said);
            video = video != null ? video : videos.get(0).getAsJsonObject();
            JsonObject content = hero(video);
            content.add("media", array(url(text(video, "url"))));
            return withCards(says(text(video, "title")), "application/vnd.microsoft.card.video", array(content));
        }
        JsonArray matches = select("bot", e -> text(e, "kind").equals("match")
                && (said.contains(text(e, "team1").toLowerCase(Locale.ROOT))
                || said.contains(text(e, "team2").toLowerCase(Locale.ROOT))));
        if (matches.size() == 0 && (words.contains("matches") || words.contains("schedule"))) {
            matches = select("bot", e -> text(e, "kind").equals("match"));
        }
        if (matches.size() > 0) {
            JsonArray cards = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement match : matches) {
                cards.add(matchCard(match.getAsJsonObject()));
                names.add(text(match.getAsJsonObject(), "team1") + " v " + text(match.getAsJsonObject(), "team2")
                        + ", " + text(match.getAsJsonObject(), "date"));
            }
            JsonObject carousel = withCards(says(matches.size() + " matches: " + String.join("; ", names)),
                    "application/vnd.microsoft.card.adaptive", cards);
            carousel.addProperty("attachmentLayout", "carousel");
            return carousel;
        }
        if (words.contains("eat") || words.contains("food") || words.contains("restaurants")) {
            JsonArray cards = new JsonArray();
            for (JsonElement restaurant : select("bot", e -> text(e, "kind").equals("restaurant"))) {
                JsonObject content = hero(restaurant.getAsJsonObject());
                content.add("buttons", array(link("Open", text(restaurant.getAsJsonObject(), "url")),
                        link("Menu", text(restaurant.getAsJsonObject(), "menu"))));
                cards.add(content);
            }
            JsonObject carousel = withCards(says(cards.size() + " places to eat near the stadiums"),
                    "application/vnd.microsoft.card.hero", cards);
            carousel.addProperty("attachmentLayout", "carousel");
            return carousel;
        }
        JsonObject place = named("stadium", said);
        place = place != null ? place : named("event", said);
        if (place != null) {
            return withCards(new JsonObject(), "application/vnd.microsoft.card.hero", array(hero(place)));
        }
        return says("I have nothing on \"" + message + "\" yet. " + topics());
    }

    private String topics() {
        List<String> names = new ArrayList<>();
        for (JsonElement entry : select("bot", e -> text(e, "kind").matches("stadium|event"))) {
            names.add(text(entry.getAsJsonObject(), "title"));
        }
        return "Ask me about " + String.join(", ", names) + ", the matches, where to eat, or for a video.";
    }

    /** The first entry of the kind that the message names by one of its keys. */
    private JsonObject named(String kind, String said) {
        for (JsonElement entry : select("bot", e -> text(e, "kind").equals(kind))) {
            for (JsonElement key : entry.getAsJsonObject().getAsJsonArray("keys")) {
                if (said.contains(key.getAsString())) {
                    return entry.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject says(String text) {
        JsonObject activity = new JsonObject();
        activity.addProperty("text", text);
        return activity;
    }

    private static JsonObject withCards(JsonObject activity, String contentType, JsonArray contents) {
        JsonArray attachments = new JsonArray();
        for (JsonElement content : contents) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("contentType", contentType);
            attachment.add("content", content);
            attachments.add(attachment);
        }
        activity.add("attachments", attachments);
        return activity;
    }

    private static JsonObject hero(JsonObject entry) {
        JsonObject content = new JsonObject();
        content.addProperty("title", text(entry, "title"));
        content.addProperty("text", text(entry, "text"));
        content.add("images", array(url(text(entry, "image"))));
        return content;
    }

    /** An adaptive card in the layout of the app's match card: teams, date, stadium, its picture. */
    private JsonObject matchCard(JsonObject match) {
        JsonArray stadiums = select("bot", e -> text(e, "title").equalsIgnoreCase(text(match, "stadium")));
        String picture = stadiums.size() > 0 ? text(stadiums.get(0).getAsJsonObject(), "image") : "";
        JsonObject teams = node("ColumnSet", "columns", array(
                node("Column", "items", array(node("Image", "url", text(match, "flag1")),
                        node("TextBlock", "text", text(match, "team1")))),
                node("Column", "items", array(node("Image", "url", text(match, "vs")))),
                node("Column", "items", array(node("Image", "url", text(match, "flag2")),
                        node("TextBlock", "text", text(match, "team2"))))));
        JsonObject card = node("Column", "items", array(teams, node("TextBlock", "text", text(match, "date")),
                node("TextBlock", "text", text(match, "stadium")), node("Image", "url", picture),
                node("TextBlock", "text", "Get tickets")));
        JsonObject content = node("AdaptiveCard", "body",
                array(node("Container", "items", array(node("ColumnSet", "columns", array(card))))));
        content.addProperty("version", "1.0");
        return content;
    }

    private static JsonObject node(String type, String key, Object value) {
        JsonObject node = new JsonObject();
        node.addProperty("type", type);
        if (value instanceof JsonElement) {
            node.add(key, (JsonElement) value);
        } else {
            node.addProperty(key, (String) value);
        }
        return node;
    }

    private static JsonObject url(String url) {
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        return object;
    }

    private static JsonObject link(String title, String value) {
        JsonObject button = new JsonObject();
        button.addProperty("type", "openUrl");
        button.addProperty("title", title);
        button.addProperty("value", value);
        return button;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    /** Runs the stand-in until the process ends: port as the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url());
    }
}
