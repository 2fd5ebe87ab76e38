/*
 * Replacement of the app's web API and update download server, which can't be had here: a small
 * server on 127.0.0.1, written from the app's own callers (ApiRequest's transport, ApiTask's
 * request fields, the answers ResponseCodec reads). Users, care targets and records live in
 * memory. start() points the app's settings (igluco.api, igluco.update) at it. Not the real
 * service.
 */
package com.solrino.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer implements HttpHandler {
    static final int PER_PAGE = 10;
    static final String[] USER_FIELDS = {"username", "full_name", "gender", "mobile", "email", "birthday",
            "height", "weight", "glucose_type_key", "morning_glucose", "sbg_times", "sbg_avg", "unit"};
    static final String[] RECORD_FIELDS = {"bg", "pulse", "blood_flow_velocity", "Hgb", "SpO2", "body_temperature",
            "body_humidity", "environment_temperature", "environment_humidity", "meal", "medicine", "sbg"};
    static final String[] TARGETS = {"bg", "bg_1", "bg_2", "bg_3", "SpO2", "Hgb", "blood_flow_velocity", "pulse"};
    /** The columns a record is checked on besides bg, each against the care target of its name. */
    static final String[] CHECKED = {"SpO2", "Hgb", "blood_flow_velocity", "pulse"};

    /** The version /version answers; the app offers an update above 125. */
    public volatile int version = Integer.getInteger("igluco.version", 125);
    public final byte[] updatePackage = "update package".getBytes(StandardCharsets.UTF_8);
    /** Users by user id. */
    public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    public final List<JSONObject> records = new ArrayList<JSONObject>();
    /** "METHOD /path" of each API request, in order. */
    public final List<String> requests = new ArrayList<String>();
    private final Set<String> tokens = new HashSet<String>();
    private HttpServer server;

    public static String encode(String text) {
        String s = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        return swapMiddle(s);
    }

    public static String decode(String payload) {
        return new String(Base64.getMimeDecoder().decode(swapMiddle(payload)), StandardCharsets.UTF_8);
    }

    /** The coding keeps seven characters at each end and reverses the rest. */
    private static String swapMiddle(String s) {
        String middle = new StringBuilder(s.substring(7, s.length() - 7)).reverse().toString();
        return s.substring(0, 7) + middle + s.substring(s.length() - 7);
    }

    /** Starts on a free port of this machine and points the app at it. */
    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("igluco.api", base + "/i-care");
        System.setProperty("igluco.update", base + "/files/update_package.apk");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/files/update_package.apk")) {
            body = updatePackage;
        } else {
            String method = exchange.getRequestMethod();
            String authToken = method.equals("GET") ? exchange.getRequestURI().getRawQuery()
                    : URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            authToken = authToken.substring(authToken.indexOf("auth_token=") + "auth_token=".length());
            String answer;
            try {
                synchronized (this) {
                    requests.add(method + " " + path.substring("/i-care".length()));
                    answer = answer(method, path.substring("/i-care".length()), new JSONObject(decode(authToken))).toString();
                }
            } catch (JSONException | RuntimeException e) {
                answer = "{\"error_code\":400,\"error_message\":\"Bad request\"}";
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    JSONObject answer(String method, String path, JSONObject in) throws JSONException {
        if (path.equals("/version")) {
            return answer(false, encode(new JSONObject().put("version", version).toString()));
        } else if (path.equals("/register")) {
            return register(in);
        } else if (path.equals("/login")) {
            return login(in);
        }
        JSONObject user = userOf(in.optString("token"));
        if (user == null) {
            return error(2, "Please log in again.");
        }
        if (path.equals("/user-update")) {
            if (in.has("password")) user.put("password", in.getString("password"));
            copy(in, user, "name", "full_name");
            for (String key : new String[]{"mobile", "gender", "birthday", "height", "weight", "morning_glucose"}) {
                copy(in, user, key, key);
            }
            copy(in, user, "glucose_type", "glucose_type_key");
            return status();
        } else if (path.equals("/care-option") && method.equals("GET")) {
            JSONObject targets = new JSONObject(user.getJSONObject("targets").toString());
            targets.put("unit", user.getString("unit")).put("email", user.getString("email"));
            return answer(false, encode(targets.toString()));
        } else if (path.equals("/care-option")) {
            JSONObject targets = user.getJSONObject("targets");
            for (String key : TARGETS) {
                JSONObject range = in.getJSONObject(key);
                targets.put(key, range(range.getDouble("min"), range.getDouble("max")));
            }
            user.put("unit", in.getString("unit")).put("email", in.getString("email"));
            return status();
        } else if (path.equals("/reset-sbg")) {
            user.put("sbg_times", 0).put("sbg_avg", "0");
            return status();
        } else if (path.equals("/") && method.equals("POST")) {
            addRecord(user, in);
            return status();
        } else if (path.equals("/")) {
            return page(user, in.getInt("page"));
        } else if (path.equals("/health-panel")) {
            return healthPanel(user, in.getString("month"));
        }
        return error(404, "Unknown request: " + method + " " + path);
    }

    JSONObject register(JSONObject in) throws JSONException {
        for (JSONObject user : users.values()) {
            if (user.getString("username").equals(in.getString("username"))) {
                return error(1, "The account name is already taken.");
            }
        }
        String id = String.valueOf(users.size() + 1);
        JSONObject user = new JSONObject().put("user_id", id)
                .put("username", in.getString("username")).put("password", in.getString("password"))
                .put("full_name", in.getString("name")).put("glucose_type_key", in.getString("glucose_type"))
                .put("sbg_times", 0).put("sbg_avg", "0").put("unit", "mg/dl");
        for (String key : new String[]{"mobile", "email", "gender", "birthday", "height", "weight", "morning_glucose"}) {
            user.put(key, in.getString(key));
        }
        // the app's own defaults (Limits)
        user.put("targets", new JSONObject().put("bg", range(70, 110)).put("bg_1", range(70, 169))
                .put("bg_2", range(70, 140)).put("bg_3", range(70, 110)).put("SpO2", range(94, 100))
                .put("Hgb", range(110, 160)).put("blood_flow_velocity", range(220, 400)).put("pulse", range(60, 100)));
        users.put(id, user);
        return status();
    }

    JSONObject login(JSONObject in) throws JSONException {
        for (JSONObject user : users.values()) {
            if (user.getString("username").equals(in.getString("username"))
                    && user.getString("password").equals(in.getString("password"))) {
                String token = encode(new JSONObject().put("user_id", user.getString("user_id"))
                        .put("issued", System.nanoTime()).toString());
                tokens.add(token);
                JSONObject payload = new JSONObject().put("token", token);
                for (String key : USER_FIELDS) payload.put(key, user.get(key));
                return answer(false, encode(payload.toString()));
            }
        }
        return error(3, "The account or the password is wrong.");
    }

    /** The token names the user: a login token this server issued, or the user id itself. */
    JSONObject userOf(String token) throws JSONException {
        if (tokens.contains(token)) {
            return users.get(new JSONObject(decode(token)).getString("user_id"));
        }
        return users.get(token);
    }

    void addRecord(JSONObject user, JSONObject in) throws JSONException {
        JSONObject record = new JSONObject().put("id", String.valueOf(records.size() + 1))
                .put("user_id", user.getString("user_id"))
                .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (String key : RECORD_FIELDS) record.put(key, in.getString(key));
        JSONObject targets = user.getJSONObject("targets");
        int meal = Integer.parseInt(in.getString("meal"));
        JSONArray events = new JSONArray();
        check(events, "bg", in.getDouble("bg"), targets.getJSONObject(meal >= 1 && meal <= 3 ? "bg_" + meal : "bg"));
        for (String column : CHECKED) {
            check(events, column, in.getDouble(column), targets.getJSONObject(column));
        }
        record.put("events", events.toString()).put("is_warning", events.length() > 0 ? "1" : "0");
        records.add(record);
        // the calibration offset: the running mean of bg - sbg over the first 20 records
        int times = user.getInt("sbg_times");
        if (times < 20) {
            double avg = (in.getDouble("bg") - in.getDouble("sbg") + user.getDouble("sbg_avg") * times) / (times + 1);
            user.put("sbg_avg", String.valueOf(avg)).put("sbg_times", times + 1);
        }
    }

    /** A value is in range strictly between min and max, as the app colours it. */
    static void check(JSONArray events, String column, double value, JSONObject range) throws JSONException {
        if (!(range.getDouble("min") < value && value < range.getDouble("max"))) {
            events.put(new JSONObject().put("column", column).put("status", value <= range.getDouble("min") ? "low" : "high"));
        }
    }

    List<JSONObject> recordsOf(JSONObject user) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getString("user_id").equals(user.getString("user_id"))) list.add(records.get(i));
        }
        return list;
    }

    JSONObject page(JSONObject user, int page) throws JSONException {
        List<JSONObject> list = recordsOf(user);
        int from = (page - 1) * PER_PAGE;
        int to = Math.min(list.size(), from + PER_PAGE);
        int last = Math.max(1, (list.size() + PER_PAGE - 1) / PER_PAGE);
        JSONArray data = new JSONArray();
        for (int i = from; i < to; i++) data.put(list.get(i));
        JSONObject result = new JSONObject().put("total", list.size()).put("per_page", PER_PAGE)
                .put("current_page", page).put("last_page", last)
                .put("next_page_url", page < last ? "/?page=" + (page + 1) : "")
                .put("prev_page_url", page > 1 ? "/?page=" + (page - 1) : "")
                .put("from", from + 1).put("to", to).put("data", data);
        return answer(data.length() == 0, encode(result.toString()));
    }

    JSONObject healthPanel(JSONObject user, String month) throws JSONException {
        double high = 0, low = Double.MAX_VALUE, sum = 0;
        int highTimes = 0, lowTimes = 0, total = 0;
        String last = "";
        JSONArray bgs = new JSONArray();
        for (JSONObject record : recordsOf(user)) {
            if (!record.getString("created_at").startsWith(month)) continue;
            double bg = record.getDouble("bg");
            high = Math.max(high, bg);
            low = Math.min(low, bg);
            sum += bg;
            total++;
            bgs.put(record.getString("bg"));
            if (record.getString("created_at").compareTo(last) > 0) last = record.getString("created_at");
            JSONArray events = new JSONArray(record.getString("events"));
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (event.getString("column").equals("bg")) {
                    if (event.getString("status").equals("high")) highTimes++; else lowTimes++;
                }
            }
        }
        JSONObject summary = new JSONObject().put("lastCareTime", last)
                .put("bgHeightLow", new JSONObject().put("height", total == 0 ? "" : String.valueOf(high))
                        .put("low", total == 0 ? "" : String.valueOf(low))
                        .put("average", total == 0 ? "" : String.format("%.1f", sum / total)))
                .put("heightTimes", highTimes).put("lowTimes", lowTimes)
                .put("normalTimes", total - highTimes - lowTimes).put("totalTimes", total).put("bgs", bgs);
        return answer(total == 0, encode(summary.toString()));
    }

    static void copy(JSONObject from, JSONObject to, String fromKey, String toKey) throws JSONException {
        if (from.has(fromKey)) to.put(toKey, from.getString(fromKey));
    }

    static JSONObject range(double min, double max) throws JSONException {
        return new JSONObject().put("min", min).put("max", max);
    }

    static JSONObject status() throws JSONException {
        return answer(false, encode(new JSONObject().put("status", "true").toString()));
    }

    static JSONObject answer(boolean empty, Object result) throws JSONException {
        return new JSONObject().put("error_code", 0).put("error_message", "").put("is_empty", empty).put("result", result);
    }

    static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error_code", code).put("error_message", message);
    }
}
