// Stand-in for the app's own server (it cannot be had here): the API the app calls, on the JDK's
// HTTP server, with in-memory state loaded from stubs/server/seed.json. It keeps users, sessions,
// rides and the rest, and answers in the app's envelope {"data", "message", "error"}.
package com.tortabex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final String API = "/sle-taxi-cms/public/api/";

    /** A request as the handlers see it: its path parameters, query, body and caller. */
    static final class Call {
        final Map<String, String> query = new HashMap<>();
        final List<String> path = new ArrayList<>();
        byte[] body;
        String contentType;
        JsonObject user;

        String q(String name) {
            return query.get(name);
        }

        double d(String name) {
            return Double.parseDouble(query.get(name));
        }

        int i(String name) {
            return Integer.parseInt(query.get(name));
        }
    }

    /** What a handler answers: a status and a JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, String> resetAllowed = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonElement> answersOnce = new HashMap<>();
    private final List<String> requested = new ArrayList<>();
    private final Path seed;
    JsonObject db;
    private final Gson gson = new Gson();
    private HttpServer http;
    private String base;

    public StubServer() throws IOException {
        this(Paths.get(System.getProperty("tortabex.seed", "stubs/server/seed.json")));
    }

    public StubServer(Path seed) throws IOException {
        this.seed = seed;
        reset();
        routes();
    }

    /** Back to the seed data, with no one signed in. */
    public synchronized void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        resetAllowed.clear();
        answersOnce.clear();
        requested.clear();
    }

    /** The next call to this API path gets this body in place of its handler's answer. */
    public synchronized void answerOnce(String path, JsonElement body) {
        answersOnce.put(API + path, body);
    }

    /** Each request's path and query, as it came. */
    public synchronized List<String> requested() {
        return new ArrayList<>(requested);
    }

    /** Starts on localhost; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the Directions setting takes. */
    public String directionsUrl() {
        return base + "/maps/api/";
    }

    /** The address the app's API setting takes. */
    public String apiUrl() {
        return base + API;
    }

    public String baseUrl() {
        return base;
    }

    // ---- the API ----

    private void routes() {
        page("/pages/terms.html", "Términos y condiciones", "Al usar la aplicación aceptas las condiciones del servicio de taxi.");
        page("/pages/privacy.html", "Política de privacidad", "Tus datos se usan solo para gestionar tus viajes.");

        // This answers Google's Directions path with one route made of straight steps along the
        // L-shaped path, and its status is always OK. Google's service follows roads, can send
        // other statuses such as ZERO_RESULTS, and also gives overview_polyline, distances and
        // durations.
        routes.add(new Route("GET", "/maps/api/directions/json", false, c -> {
            // Only "lat,lng" origins and destinations parse here, and any other parameter is
            // ignored; Google's service also takes addresses and place ids.
            String[] from = c.q("origin").split(","), to = c.q("destination").split(",");
            double[][] path = path(Double.parseDouble(from[0]), Double.parseDouble(from[1]), Double.parseDouble(to[0]), Double.parseDouble(to[1]));
            JsonArray steps = new JsonArray();
            for (int i = 1; i < path.length; i++) {
                JsonObject polyline = new JsonObject();
                polyline.addProperty("points", encode(new double[][]{path[i - 1], path[i]}));
                JsonObject step = new JsonObject();
                step.add("polyline", polyline);
                steps.add(step);
            }
            JsonObject leg = new JsonObject();
            leg.add("steps", steps);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            JsonArray found = new JsonArray();
            found.add(route);
            JsonObject answer = new JsonObject();
            answer.add("routes", found);
            answer.addProperty("status", "OK");
            return new Reply(200, answer);
        }));
        route("GET", "app_info", false, c -> {
            JsonObject info = db.getAsJsonObject("app_info").deepCopy();
            info.addProperty("url_terms", base + info.get("url_terms").getAsString());
            info.addProperty("url_politics", base + info.get("url_politics").getAsString());
            return ok(info);
        });
        route("POST", "passenger/login", false, c -> {
            JsonObject user = userBy("email", c.q("email"));
            if (user == null || !user.get("password").getAsString().equals(c.q("password"))) {
                return ko("Correo o contraseña incorrectos");
            }
            user.addProperty("fcm_token", c.q("fcm_token"));
            user.addProperty("device", c.q("device"));
            return ok(session(user));
        });
        route("POST", "passenger/validate", false, c -> {
            JsonObject user = userBy("email", c.q("email"));
            if (user == null) {
                return new Reply(200, envelope(new JsonPrimitive("null"), "KO", "El correo no está registrado"));
            }
            int id = user.get("id").getAsInt();
            resetAllowed.put(id, c.q("email"));
            return ok(new JsonPrimitive(String.valueOf(id)));
        });
        route("POST", "auth/password/reset", false, c -> {
            int id = c.i("id");
            JsonObject user = userBy("id", id);
            if (user == null || !resetAllowed.containsKey(id)) {
                return ko("Solicite primero el cambio de contraseña");
            }
            resetAllowed.remove(id);
            setPassword(user, c.q("password"));
            return ok(session(user));
        });
        route("POST", "passenger/change/password", true, c -> {
            setPassword(c.user, c.q("password"));
            return ok(new JsonPrimitive("Contraseña actualizada"));
        });
        route("POST", "passenger/logout", true, c -> {
            tokens.values().removeIf(id -> id == c.user.get("id").getAsInt());
            return ok(JsonNull.INSTANCE);
        });
        route("GET", "passenger/service", true, c -> {
            JsonArray services = new JsonArray();
            for (JsonElement service : db.getAsJsonArray("services")) {
                JsonObject shown = withIcon(service.getAsJsonObject());
                shown.remove("tariff");
                services.add(shown);
            }
            return ok(services);
        });
        route("GET", "passenger/vehicle/{}", true, c -> {
            JsonArray vehicles = new JsonArray();
            for (JsonElement vehicle : db.getAsJsonArray("vehicles")) {
                if (vehicle.getAsJsonObject().get("service_id").getAsString().equals(c.path.get(0))) {
                    vehicles.add(withIcon(vehicle.getAsJsonObject()));
                }
            }
            return ok(vehicles);
        });
        route("POST", "passenger/rides/route", true, c -> {
            double km = km(c.d("origin_lat"), c.d("origin_lng"), c.d("destination_lat"), c.d("destination_lng"));
            if (km > MAX_LEG_KM) {
                return ko("La ruta está fuera de la zona de cobertura");
            }
            JsonArray tariff = byId("services", c.i("service_id")).getAsJsonArray("tariff");
            double price = tariff.get(0).getAsDouble() + tariff.get(1).getAsDouble() * km;
            JsonObject route = new JsonObject();
            route.addProperty("distance", String.format(Locale.ROOT, "%.2f", km));
            route.addProperty("duration", String.format(Locale.ROOT, "%.0f", Math.ceil(km / CITY_KMH * 60)));
            route.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
            route.addProperty("final_price", String.format(Locale.ROOT, "%.2f", Math.max(price, tariff.get(0).getAsDouble())));
            route.addProperty("overview_polyline", encode(path(c.d("origin_lat"), c.d("origin_lng"), c.d("destination_lat"), c.d("destination_lng"))));
            return ok(route);
        });
        route("POST", "passenger/rides", true, c -> {
            JsonObject ride = new JsonObject();
            int id = nextId("rides");
            ride.addProperty("id", id);
            ride.addProperty("client_id", c.user.get("id").getAsInt());
            ride.addProperty("service_id", c.i("service_id"));
            ride.addProperty("driver_id", 0);
            ride.addProperty("vehicle_id", c.q("vehicle_id"));
            ride.addProperty("status", "pending");
            ride.addProperty("stage", 0);
            ride.addProperty("drivers_count", 0);
            for (String key : new String[]{"origin_address", "destination_address", "origin_lat", "origin_lng",
                    "destination_lat", "destination_lng", "airline", "flight_number", "references"}) {
                ride.addProperty(key, c.q(key) == null ? "" : c.q(key));
            }
            ride.addProperty("cost", c.q("price"));
            ride.addProperty("distance", c.q("distance"));
            ride.addProperty("duration", c.q("duration"));
            String when = c.q("date_rides");
            ride.addProperty("date_rides", when == null || when.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : when);
            ride.addProperty("reserved", when != null && !when.isEmpty());
            JsonArray approvers = new JsonArray();
            for (JsonElement approver : db.getAsJsonArray("approvers")) {
                approvers.add(approver.getAsString());
            }
            ride.add("approvers", approvers);
            ride.add("ride_friend", new JsonArray());
            ride.addProperty("unique_id", "VJ-" + id);
            ride.addProperty("unique_id_detalle", "VJ-" + id + "-1");
            ride.addProperty("migracion", "0");
            db.getAsJsonArray("rides").add(ride);
            return ok(rideShown(ride));
        });
        route("GET", "passenger/profile/favoriteLocation", true, c -> ok(favourites(c.user)));
        route("POST", "passenger/profile/addFavoriteLocation", true, c -> {
            if (favourites(c.user).size() >= MAX_FAVOURITES) {
                return new Reply(422, envelope(JsonNull.INSTANCE, "KO", "Puede guardar como máximo " + MAX_FAVOURITES + " locaciones favoritas"));
            }
            JsonObject favourite = new JsonObject();
            favourite.addProperty("id", nextId("favorites"));
            favourite.addProperty("user_id", c.user.get("id").getAsInt());
            favourite.addProperty("place_id", c.q("place_id"));
            favourite.addProperty("name", c.q("name"));
            favourite.addProperty("address", c.q("address"));
            favourite.addProperty("latitude", c.d("latitude"));
            favourite.addProperty("longitude", c.d("longitude"));
            db.getAsJsonArray("favorites").add(favourite);
            return ok(favourite);
        });
        route("POST", "passenger/profile/removeFavoriteLocation/{}", true, c -> removeFavourite(c.user, "id", c.path.get(0)));
        route("POST", "passenger/profile/removeFavoriteLocationByPlaceID/{}", true, c -> removeFavourite(c.user, "place_id", c.path.get(0)));
        route("POST", "passenger/rides/find", true, c -> {
            JsonArray found = new JsonArray();
            String text = c.q("passenger").trim().toLowerCase(Locale.ROOT);
            for (JsonElement element : db.getAsJsonArray("users")) {
                JsonObject user = shown(element.getAsJsonObject());
                boolean passenger = !element.getAsJsonObject().has("role") && user.get("id").getAsInt() != c.user.get("id").getAsInt();
                if (passenger && !text.isEmpty() && user.get("display_name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(user);
                }
            }
            return ok(found);
        });
        route("POST", "passenger/rides/friend", true, c -> {
            JsonObject ride = byId("rides", c.i("ride_id"));
            if (ride == null || ride.get("client_id").getAsInt() != c.user.get("id").getAsInt()) {
                return ko("El viaje no existe");
            }
            JsonArray friends = ride.getAsJsonArray("ride_friend");
            JsonObject friend = new JsonObject();
            friend.addProperty("id", nextFriendId());
            friend.addProperty("ride_id", ride.get("id").getAsInt());
            friend.addProperty("friend_id", c.q("friend_id") == null || c.q("friend_id").isEmpty() ? null : c.q("friend_id"));
            friend.addProperty("passenger_name", c.q("passenger_name"));
            for (String key : new String[]{"origin_address", "destination_address", "origin_lat", "origin_lng", "destination_lat", "destination_lng"}) {
                friend.addProperty(key, c.q(key));
            }
            friend.addProperty("references", c.q("references"));
            friends.add(friend);
            JsonObject shown = rideShown(ride);
            shown.addProperty("unique_id", ride.get("unique_id").getAsString() + "-" + (friends.size() + 1));
            return ok(shown);
        });
        route("GET", "passenger/reasons", true, c -> ok(db.getAsJsonArray("reasons")));
        route("POST", "passenger/ride/cancel/{}", true, c -> {
            JsonObject ride = ownRide(c);
            if (ride == null || ENDED.contains(ride.get("status").getAsString())) {
                return ko("El viaje ya no se puede cancelar");
            }
            ride.addProperty("status", "cancelUser");
            ride.addProperty("reason_id", c.i("reason_id"));
            return ok(new JsonPrimitive("Viaje cancelado"));
        });
        route("POST", "passenger/ride/qualification", true, c -> {
            JsonObject ride = byId("rides", c.i("ride_id"));
            if (ride == null || !"finished".equals(ride.get("status").getAsString()) || !takesPart(ride, c.user.get("id").getAsInt())) {
                return ko("El viaje no se puede calificar");
            }
            ride.addProperty("rating", c.i("rating"));
            ride.addProperty("commentary", c.q("commentary"));
            return ok(new JsonPrimitive("Gracias por calificar tu viaje"));
        });
        route("GET", "passenger/rides", true, c -> {
            int me = c.user.get("id").getAsInt();
            JsonArray found = new JsonArray();
            for (JsonElement element : db.getAsJsonArray("rides")) {
                JsonObject ride = element.getAsJsonObject();
                String status = ride.get("status").getAsString();
                boolean wanted = "history".equals(c.q("type")) ? "finished".equals(status) && takesPart(ride, me)
                        : ride.get("client_id").getAsInt() == me && reserved(ride) && !ENDED.contains(status);
                if (wanted) {
                    found.add(rideShown(ride));
                }
            }
            return ok(found);
        });
        route("GET", "passenger/rides/{}", true, c -> {
            JsonObject ride = ownRide(c);
            if (ride == null || !reserved(ride) || ENDED.contains(ride.get("status").getAsString())) {
                return ko("La reserva ya no está vigente");
            }
            if ("cancel".equals(c.q("type"))) {
                ride.addProperty("status", "cancelUser");
            } else if (ride.get("driver_id").getAsInt() != 0) {
                return ko("La reserva ya tiene un conductor asignado y no se puede editar");
            }
            return ok(rideShown(ride));
        });
        route("POST", "passenger/rides/update", true, c -> {
            JsonObject ride = byId("rides", c.i("ride_id"));
            if (ride == null || ride.get("client_id").getAsInt() != c.user.get("id").getAsInt() || ENDED.contains(ride.get("status").getAsString())) {
                return ko("La reserva ya no está vigente");
            }
            for (String key : new String[]{"date_rides", "origin_address", "destination_address", "origin_lat", "origin_lng",
                    "destination_lat", "destination_lng", "distance", "duration", "airline", "flight_number", "references"}) {
                ride.addProperty(key, orEmpty(c.q(key)));
            }
            ride.addProperty("cost", c.q("price"));
            return ok(rideShown(ride));
        });
        route("POST", "passenger/rides/friends/update", true, c -> {
            for (JsonElement element : db.getAsJsonArray("rides")) {
                JsonObject ride = element.getAsJsonObject();
                for (JsonElement entry : ride.getAsJsonArray("ride_friend")) {
                    JsonObject friend = entry.getAsJsonObject();
                    if (friend.get("id").getAsInt() == c.i("ride_friend_id") && ride.get("client_id").getAsInt() == c.user.get("id").getAsInt()) {
                        friend.addProperty("friend_id", orEmpty(c.q("friend_id")).isEmpty() ? null : c.q("friend_id"));
                        friend.addProperty("passenger_name", c.q("friends_name"));
                        for (String key : new String[]{"origin_address", "destination_address", "origin_lat", "origin_lng", "destination_lat", "destination_lng", "references"}) {
                            friend.addProperty(key, orEmpty(c.q(key)));
                        }
                        return ok(rideShown(ride));
                    }
                }
            }
            return ko("El pasajero no existe");
        });
        route("GET", "passenger/district", true, c -> ok(db.getAsJsonArray("districts")));
        route("GET", "question", false, c -> {
            JsonArray found = new JsonArray();
            for (JsonElement question : db.getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("type").getAsString().equals(c.q("type"))) {
                    found.add(question);
                }
            }
            return ok(found);
        });
        route("POST", "passenger/profile/update", true, c -> {
            for (String key : new String[]{"email", "document_number", "first_name", "last_name", "phone", "cost_center", "address", "district_id"}) {
                if (c.q(key) == null || c.q(key).trim().isEmpty()) {
                    return ko("Falta el campo " + key);
                }
            }
            JsonObject district = null;
            for (JsonElement element : db.getAsJsonArray("districts")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(c.q("district_id"))) {
                    district = element.getAsJsonObject();
                }
            }
            if (district == null) {
                return ko("El distrito no existe");
            }
            for (String key : new String[]{"email", "document_number", "first_name", "last_name", "phone", "cost_center", "address", "district_id"}) {
                c.user.addProperty(key, c.q(key));
            }
            c.user.addProperty("document_type_id", c.i("document_type_id"));
            c.user.addProperty("district_name", district.get("title").getAsString());
            c.user.addProperty("coordinates", c.q("coordinates") == null || c.q("coordinates").isEmpty() ? null : c.q("coordinates"));
            byte[][] photo = part(c, "photo_url");
            if (photo != null) {
                String path = "/files/photos/" + c.user.get("id").getAsString() + "-" + System.nanoTime() + "-" + new String(photo[0], StandardCharsets.UTF_8);
                files.put(path, photo[1]);
                c.user.addProperty("photo_url", path.substring("/files/".length()));
                c.user.addProperty("full_photo_url", base + path);
            }
            return ok(shown(c.user));
        });
        route("GET", "passenger/verification/ride", true, c -> ok(rideGoingOn(c.user.get("id").getAsInt())));
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        JsonObject shown = shown(user);
        shown.addProperty("api_token", token);
        return shown;
    }

    private void setPassword(JsonObject user, String password) {
        user.addProperty("password", password);
        if (user.get("first_login").isJsonNull()) {
            user.addProperty("first_login", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
    }

    /** A user as the API shows one: no password, with its display name. */
    JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("fcm_token");
        copy.remove("device");
        copy.remove("role");
        copy.addProperty("display_name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        return copy;
    }

    /** A multipart part by name: its file name and its bytes, or null. */
    private static byte[][] part(Call c, String name) {
        if (c.contentType == null || !c.contentType.startsWith("multipart/form-data")) {
            return null;
        }
        String boundary = "--" + c.contentType.substring(c.contentType.indexOf("boundary=") + 9);
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"" + name + "\"")) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String data = part.substring(split + 4, part.length() - 2);
            return new byte[][]{(file.find() ? file.group(1) : name).getBytes(StandardCharsets.UTF_8), data.getBytes(StandardCharsets.ISO_8859_1)};
        }
        return null;
    }

    /** The app sends the literal "null" for an empty airline, flight or reference. */
    private static String orEmpty(String value) {
        return value == null || "null".equals(value) ? "" : value;
    }

    private static boolean reserved(JsonObject ride) {
        return ride.has("reserved") && ride.get("reserved").getAsBoolean();
    }

    private static final List<String> ENDED = List.of("finished", "cancelUser", "cancelDriver", "rejected");

    /** The caller's own ride named by the path. */
    private JsonObject ownRide(Call c) {
        JsonObject ride = byId("rides", Integer.parseInt(c.path.get(0)));
        return ride != null && ride.get("client_id").getAsInt() == c.user.get("id").getAsInt() ? ride : null;
    }

    /** The ride's booker or one of its registered passengers. */
    private static boolean takesPart(JsonObject ride, int userId) {
        return ride.get("client_id").getAsInt() == userId || entriesOf(ride, userId).size() > 0;
    }

    /** The passenger entries of a ride that are the given registered user. */
    private static JsonArray entriesOf(JsonObject ride, int userId) {
        JsonArray mine = new JsonArray();
        for (JsonElement friend : ride.getAsJsonArray("ride_friend")) {
            JsonElement id = friend.getAsJsonObject().get("friend_id");
            if (id != null && !id.isJsonNull() && id.getAsString().equals(String.valueOf(userId))) {
                mine.add(friend);
            }
        }
        return mine;
    }

    private static final List<String> GOING_ON = List.of("approved", "initiated", "route", "pickup");

    /** The caller's own ride with a driver on it, else a ride the caller is a passenger of. */
    private JsonElement rideGoingOn(int userId) {
        for (JsonElement element : db.getAsJsonArray("rides")) {
            JsonObject ride = element.getAsJsonObject();
            if (!GOING_ON.contains(ride.get("status").getAsString()) || ride.get("driver_id").getAsInt() == 0) {
                continue;
            }
            JsonArray mine = entriesOf(ride, userId);
            boolean own = ride.get("client_id").getAsInt() == userId;
            if (own || mine.size() > 0) {
                JsonObject verify = new JsonObject();
                JsonObject driver = driver(ride.get("driver_id").getAsInt());
                verify.addProperty("ride_id", ride.get("id").getAsInt());
                verify.addProperty("driver_id", driver.get("id").getAsInt());
                verify.addProperty("driver_name", driver.getAsJsonObject("user").get("display_name").getAsString());
                verify.add("driver_photo_url", driver.getAsJsonObject("user").get("full_photo_url"));
                verify.addProperty("driver_brand", driver.getAsJsonObject("brand").get("name").getAsString());
                verify.addProperty("driver_color", driver.getAsJsonObject("color").get("hex").getAsString());
                verify.addProperty("driver_plate", driver.get("plate_number").getAsString());
                for (String key : new String[]{"origin_lat", "origin_lng", "origin_address", "destination_lat", "destination_lng", "destination_address"}) {
                    verify.add(key, ride.get(key));
                }
                JsonObject service = byId("services", ride.get("service_id").getAsInt());
                verify.addProperty("service_id", service.get("id").getAsInt());
                verify.addProperty("service_name", service.get("name").getAsString());
                verify.addProperty("observation", "");
                verify.add("ride_status", ride.get("status"));
                verify.addProperty("tag", own ? "primary" : "secondary");
                verify.add("ride_friends", own ? ride.getAsJsonArray("ride_friend") : mine);
                return verify;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** A service or vehicle with the address of its icon on this server. */
    private JsonObject withIcon(JsonObject item) {
        JsonObject shown = item.deepCopy();
        shown.addProperty("full_icon_url", base + "/files/" + item.get("icon_url").getAsString());
        return shown;
    }

    private static final int MAX_FAVOURITES = 3;

    private JsonArray favourites(JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement favourite : db.getAsJsonArray("favorites")) {
            if (favourite.getAsJsonObject().get("user_id").getAsInt() == user.get("id").getAsInt()) {
                mine.add(favourite);
            }
        }
        return mine;
    }

    private Reply removeFavourite(JsonObject user, String field, String value) {
        for (JsonElement favourite : favourites(user)) {
            if (favourite.getAsJsonObject().get(field).getAsString().equals(value)) {
                db.getAsJsonArray("favorites").remove(favourite);
                return ok(favourite);
            }
        }
        return new Reply(404, envelope(JsonNull.INSTANCE, "KO", "La locación favorita no existe"));
    }

    private static final double MAX_LEG_KM = 100;
    private static final double CITY_KMH = 25;

    /** A ride as the API shows one: with its vehicle, its driver (or null) and its date. */
    JsonObject rideShown(JsonObject ride) {
        JsonObject shown = ride.deepCopy();
        JsonObject vehicle = byId("vehicles", Integer.parseInt(ride.get("vehicle_id").getAsString()));
        shown.add("vehicle", vehicle == null ? JsonNull.INSTANCE : withIcon(vehicle));
        int driver = ride.get("driver_id").getAsInt();
        shown.add("driver", driver == 0 ? JsonNull.INSTANCE : driver(driver));
        shown.add("date_formatted", ride.get("date_rides"));
        return shown;
    }

    private int nextFriendId() {
        int max = 0;
        for (JsonElement ride : db.getAsJsonArray("rides")) {
            for (JsonElement friend : ride.getAsJsonObject().getAsJsonArray("ride_friend")) {
                max = Math.max(max, friend.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max + 1;
    }

    int nextId(String table) {
        int max = 0;
        for (JsonElement element : db.getAsJsonArray(table)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A street-like path between two points: along the latitude first, then the longitude. */
    static double[][] path(double lat1, double lng1, double lat2, double lng2) {
        return new double[][]{{lat1, lng1}, {lat2, lng1}, {lat2, lng2}};
    }

    /** Google's encoded polyline: deltas in 1e-5 degrees, zig-zag signed, in 5-bit chunks + 63. */
    static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    /** A driver with its user, brand and colour, as rides show it. */
    JsonObject driver(int id) {
        JsonObject driver = byId("drivers", id).deepCopy();
        driver.add("user", shown(userBy("id", driver.get("user_id").getAsInt())));
        driver.add("brand", byId("brands", driver.get("brand_id").getAsInt()));
        driver.add("color", byId("colors", driver.get("color_id").getAsInt()));
        return driver;
    }

    // ---- the data ----

    JsonObject userBy(String field, Object value) {
        for (JsonElement element : db.getAsJsonArray("users")) {
            JsonElement own = element.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject byId(String table, int id) {
        for (JsonElement element : db.getAsJsonArray(table)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A session for a user, as its sign-in would give; tests and runs use it. */
    public synchronized String signIn(int userId) {
        return session(userBy("id", userId)).get("api_token").getAsString();
    }

    /** Adds a ride as the server's other users would (a driver taking it, say); tests and runs use it. */
    public synchronized void putRide(JsonObject ride) {
        db.getAsJsonArray("rides").add(ride);
    }

    public synchronized JsonObject user(int id) {
        return userBy("id", id);
    }

    public synchronized JsonObject appInfo() {
        return db.getAsJsonObject("app_info");
    }

    public synchronized int favourites(int userId) {
        return favourites(userBy("id", userId)).size();
    }

    public synchronized JsonObject ride(int id) {
        return byId("rides", id);
    }

    public synchronized JsonArray rides() {
        return db.getAsJsonArray("rides");
    }

    // ---- plumbing ----

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, API + path, auth, handler));
    }

    private void page(String path, String title, String text) {
        files.put(path, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(JsonElement data) {
        return new Reply(200, envelope(data, "OK", ""));
    }

    static Reply ko(String error) {
        return new Reply(200, envelope(JsonNull.INSTANCE, "KO", error));
    }

    private static JsonObject envelope(JsonElement data, String message, String error) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("message", message);
        reply.addProperty("error", error);
        return reply;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path);
        Path shipped = seed.resolveSibling(path.substring(1)).normalize();
        if (file == null && path.startsWith("/files/") && shipped.startsWith(seed.resolveSibling("files")) && Files.isRegularFile(shipped)) {
            file = Files.readAllBytes(shipped);
        }
        if (file != null) {
            send(exchange, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", file);
            return;
        }
        requested.add(exchange.getRequestURI().toString());
        try {
            JsonElement once = answersOnce.remove(path);
            reply = once != null ? new Reply(200, once) : dispatch(exchange, path);
        } catch (Exception e) {
            reply = new Reply(500, envelope(JsonNull.INSTANCE, "KO", "Error del servidor: " + e));
        }
        send(exchange, reply.status, "application/json; charset=utf-8", gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply dispatch(HttpExchange exchange, String path) throws Exception {
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) {
                continue;
            }
            Call call = new Call();
            for (int g = 1; g <= m.groupCount(); g++) {
                call.path.add(URLDecoder.decode(m.group(g), "UTF-8"));
            }
            try (InputStream in = exchange.getRequestBody()) {
                call.body = in.readAllBytes();
            }
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // Form fields of the body are read as the query's are.
            String form = call.contentType != null && call.contentType.startsWith("application/x-www-form-urlencoded")
                    ? new String(call.body, StandardCharsets.UTF_8) : null;
            for (String raw : new String[]{exchange.getRequestURI().getRawQuery(), form}) {
                if (raw == null || raw.isEmpty()) {
                    continue;
                }
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    call.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (route.auth) {
                String bearer = exchange.getRequestHeaders().getFirst("Authorization");
                Integer id = bearer != null && bearer.startsWith("Bearer ") ? tokens.get(bearer.substring(7)) : null;
                if (id == null) {
                    return new Reply(401, envelope(JsonNull.INSTANCE, "KO", "No autenticado"));
                }
                call.user = userBy("id", id);
            }
            return route.handler.handle(call);
        }
        return new Reply(404, envelope(JsonNull.INSTANCE, "KO", "No encontrado: " + path));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("Stand-in server at " + server.apiUrl());
    }
}
