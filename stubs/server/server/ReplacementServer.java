/*
 * Replacement for the app's server, which can't be had here: an HTTP server on 127.0.0.1 that
 * takes the app's POSTs to index.php ({request, type, parameters}) and answers {"data": ...} in the
 * shapes of webservice.pojos. Users, goals, started weeks, day statuses and feedback live in
 * memory; terms, tips, definitions, the option lists and the plan's weeks come from
 * stubs/server-data.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReplacementServer implements HttpHandler {

    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final String PENDING = "2";
    private final JsonObject content;
    private final List<User> users = new ArrayList<>();
    private int lastId;

    private static class User {
        int id;
        String email, password, fbid, goalName;
        String goalId = "", planId = "";
        List<String[]> dayStatuses = new ArrayList<>();
        List<String> feedback = new ArrayList<>();
    }

    private ReplacementServer(JsonObject content) {
        this.content = content;
    }

    /**
     * Starts a server at a free port of 127.0.0.1 and returns the URL that the app takes as its
     * base URL.
     */
    public static String start() throws IOException {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new ReplacementServer(new JsonParser().parse(data).getAsJsonObject()));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/tread/index.php";
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Object data = answer(body.get("request").getAsString(), body.getAsJsonObject("parameters"));
        byte[] answer = new Gson().toJson(Collections.singletonMap("data", data)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Object answer(String request, JsonObject p) {
        switch (request) {
            case "user_getTerms":
                return text("terms");
            case "user_login": {
                User user = find("email", param(p, "email"));
                return user != null && user.password != null && user.password.equals(param(p, "password"))
                        ? signedIn(user) : status("0", "Invalid email or password");
            }
            case "user_forgot_password":
                return find("email", param(p, "email")) != null
                        ? status("1", "A new password has been sent to " + param(p, "email"))
                        : status("0", "No account uses this email");
            case "user_reg":
                return register(p);
        }
        User user = find("id", param(p, "user_id"));
        if (user == null) {
            return status("0", "Unknown user");
        }
        switch (request) {
            case "user_getHowItWorks":
                return status("1", null);
            case "user_getTips":
                return text("tips");
            case "user_getDefinitions":
                return text("definitions");
            case "user_getWorkOutDropDown": {
                Map<String, Object> options = status("1", null);
                for (String list : new String[]{"age_group", "how_far_do_u_run", "how_fast_u_run_this"}) {
                    List<Map<String, String>> values = new ArrayList<>();
                    for (JsonElement value : content.getAsJsonArray(list)) {
                        values.add(Collections.singletonMap("value", value.getAsString()));
                    }
                    options.put(list, values);
                }
                return options;
            }
            case "user_start_detail": {
                user.goalId = "" + ++lastId;
                user.goalName = param(p, "your_goal");
                user.planId = "";
                user.dayStatuses.clear();
                for (JsonElement ignored : content.getAsJsonArray("weeks")) {
                    String[] statuses = new String[DAYS.length];
                    Arrays.fill(statuses, PENDING);
                    user.dayStatuses.add(statuses);
                }
                Map<String, Object> answer = status("1", "Your goal is saved");
                answer.put("successId", user.goalId);
                return answer;
            }
            case "user_getUserPlan":
                return weeks(user, param(p, "goal_id"));
            case "user_startWeekPlan": {
                if (user.goalId.isEmpty() || !user.goalId.equals(param(p, "goal_id"))) {
                    return status("0", "Please set a goal first");
                }
                user.planId = "" + ++lastId;
                Map<String, Object> answer = status("1", "Week " + (Integer.parseInt(param(p, "week")) + 1) + " started");
                answer.put("planid", user.planId);
                return answer;
            }
            case "user_completeTodayPlan":
            case "user_updatePlan": {
                if (user.planId.isEmpty() || !user.planId.equals(param(p, "plan_id"))) {
                    return status("0", "Please start the week first");
                }
                String dayStatus = request.equals("user_completeTodayPlan") ? "1" : param(p, "status");
                user.dayStatuses.get(Integer.parseInt(param(p, "week")))[Integer.parseInt(param(p, "day"))] = dayStatus;
                return status("1", dayStatus.equals("1") ? "Day marked completed" : "Day marked not completed");
            }
            case "user_feedback":
                user.feedback.add(param(p, "feedback"));
                return status("1", "Thank you for your feedback");
            case "user_getActivePlan":
                return signedIn(user);
            case "user_resetGoal":
                user.goalId = "";
                user.planId = "";
                user.dayStatuses.clear();
                return status("1", "Your goal is reset");
            case "user_logout":
                return status("1", "Logged out");
        }
        return status("0", "Unknown request " + request);
    }

    private Object register(JsonObject p) {
        boolean facebook = "fb".equals(param(p, "type"));
        User user = facebook ? find("fbid", param(p, "fbid")) : null;
        if (user == null) {
            String email = param(p, "email");
            if (!facebook && find("email", email) != null) {
                return status("0", "This email is already registered");
            }
            user = new User();
            user.id = ++lastId;
            user.email = email;
            user.password = param(p, "password");
            user.fbid = param(p, "fbid");
            users.add(user);
        }
        return signedIn(user);
    }

    private User find(String key, String value) {
        for (User user : users) {
            String known = key.equals("id") ? "" + user.id : key.equals("email") ? user.email : user.fbid;
            if (value != null && !value.isEmpty() && value.equals(known)) {
                return user;
            }
        }
        return null;
    }

    private List<Map<String, Object>> weeks(User user, String goalId) {
        List<Map<String, Object>> weeks = new ArrayList<>();
        if (user.goalId.isEmpty() || !user.goalId.equals(goalId)) {
            return weeks;
        }
        for (int week = 0; week < user.dayStatuses.size(); week++) {
            Map<String, String> allDays = new LinkedHashMap<>();
            for (int day = 0; day < DAYS.length; day++) {
                allDays.put(DAYS[day], content.getAsJsonArray("weeks").get(week).getAsJsonArray().get(day).getAsString());
                allDays.put("show_" + DAYS[day], user.dayStatuses.get(week)[day]);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("plan_name", user.goalName);
            row.put("all_days", allDays);
            weeks.add(row);
        }
        return weeks;
    }

    private Map<String, Object> signedIn(User user) {
        Map<String, Object> answer = status("1", "Welcome");
        answer.put("userId", user.id);
        answer.put("planid", user.planId);
        answer.put("goalId", user.goalId);
        return answer;
    }

    private Map<String, Object> text(String key) {
        Map<String, Object> answer = status("1", null);
        answer.put("content", content.get(key).getAsString());
        return answer;
    }

    private static Map<String, Object> status(String status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    private static String param(JsonObject p, String key) {
        JsonElement value = p == null ? null : p.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
