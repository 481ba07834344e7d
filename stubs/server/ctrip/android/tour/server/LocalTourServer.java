/*
 * Stand-in for the app's backend: the four services the module's senders post to
 * (TourConfig.GetEnvURL(key) = base + key), answered from the data file tour_server_data.json
 * by what each request asks. An unknown city or an unreadable request gets {"data":null}; an
 * unknown path gets 404.
 */
package ctrip.android.tour.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class LocalTourServer {

    private static final List<String> SERVICES = List.of("oneday_travel_homepage_detail",
            "oneday_travel_recommend_list", "oneday_travel_homepage", "oneday_travel_location");
    private static final List<String> LISTS = List.of("DayJx", "Ticket", "DayOtherNew", "JxNew", "MoreNew");
    /** module name (request and sortlist) -> the key of its data in the answer */
    private static final Map<String, String> MODULES = Map.of("MustScenicSpot", "mustscenicspot",
            "LocalMustPlay", "localmustplay", "NearbyCities", "nearbycities", "DayTourRecommended", "daytourrecommend");

    private static String baseUrl;
    private static JSONObject cities;

    private LocalTourServer() {
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 and a free port, points the system property
     * tour.server at it (on every call) and returns that base URL, ending with "/". The running
     * server's URL is kept in the property tour.server.local, so that a class loader of its own
     * (a Robolectric sandbox) finds it too.
     */
    public static synchronized String start() {
        if (baseUrl == null) baseUrl = System.getProperty("tour.server.local");
        if (baseUrl == null) {
            try (InputStream in = LocalTourServer.class.getResourceAsStream("/tour_server_data.json")) {
                if (in == null) throw new IllegalStateException("tour_server_data.json is not on the class path");
                cities = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("cities");
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", LocalTourServer::handle);
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                System.setProperty("tour.server.local", baseUrl);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("tour.server", baseUrl);
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = exchange.getRequestURI().getPath().substring(1);
            if (!SERVICES.contains(key)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Object data = null;
            try {
                JSONObject request = JSON.parseObject(body);
                if (key.equals("oneday_travel_homepage_detail")) {
                    data = part(city(request.get("gsadistid")), "detail");
                } else if (key.equals("oneday_travel_recommend_list")) {
                    data = acts(city(request.get("gsadistid")), request.getString("smode"), request.getInteger("limit"));
                } else if (key.equals("oneday_travel_homepage")) {
                    data = homePage(city(request.get("districtid")), request.getJSONArray("module"));
                } else {
                    data = district(request);
                }
            } catch (Exception e) {
                // an unreadable request (no JSON object, a field of the wrong kind) gets no data
            }
            byte[] answer = ("{\"data\":" + JSON.toJSONString(data) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
    }

    /** The city entry for an id sent as a string or a number, or null. */
    private static JSONObject city(Object id) {
        return id == null ? null : cities.getJSONObject(String.valueOf(id));
    }

    private static JSONObject part(JSONObject city, String key) {
        return city == null ? null : city.getJSONObject(key);
    }

    /** {"acts": the first limit rows of the list smode} (all of them without a limit). */
    private static JSONObject acts(JSONObject city, String smode, Integer limit) {
        if (city == null || !LISTS.contains(smode)) return null;
        JSONArray rows = city.getJSONObject("lists").getJSONArray(smode);
        JSONArray acts = new JSONArray();
        if (rows != null) acts.addAll(rows.subList(0, limit == null ? rows.size() : Math.max(0, Math.min(limit, rows.size()))));
        JSONObject answer = new JSONObject();
        answer.put("acts", acts);
        return answer;
    }

    /** The counts, and of the modules asked for those the city has, in the city's order, with their data. */
    private static JSONObject homePage(JSONObject city, JSONArray modules) {
        JSONObject page = part(city, "homepage");
        if (page == null) return null;
        JSONObject answer = new JSONObject();
        answer.put("dayTourTotal", page.getIntValue("dayTourTotal"));
        answer.put("salesnumber", page.getIntValue("salesnumber"));
        JSONArray sortlist = new JSONArray();
        for (Object module : page.getJSONArray("sortlist")) {
            if (modules == null || !modules.contains(module) || !MODULES.containsKey(module)) continue;
            sortlist.add(module);
            answer.put(MODULES.get(module), page.get(MODULES.get(module)));
        }
        answer.put("sortlist", sortlist);
        return answer;
    }

    /** sceneid 0: the city nearest to lat/lon; sceneid 3: the parent of districtId. */
    private static JSONObject district(JSONObject request) {
        Integer scene = request.getInteger("sceneid");
        if (scene != null && scene == 0 && request.get("lat") != null && request.get("lon") != null) {
            double lat = request.getDoubleValue("lat"), lon = request.getDoubleValue("lon");
            String nearest = null;
            double best = Double.MAX_VALUE;
            for (String id : cities.keySet()) {
                JSONObject city = cities.getJSONObject(id);
                double dLat = city.getDoubleValue("lat") - lat, dLon = city.getDoubleValue("lon") - lon;
                if (dLat * dLat + dLon * dLon < best) {
                    best = dLat * dLat + dLon * dLon;
                    nearest = id;
                }
            }
            return location(nearest);
        }
        if (scene != null && scene == 3) {
            JSONObject city = city(request.get("districtId"));
            return city == null ? null : location(city.getString("parent"));
        }
        return null;
    }

    /** disid/disname: the district; cityid/cityname: the city it lies in (its parent, else itself). */
    private static JSONObject location(String id) {
        JSONObject district = city(id);
        if (district == null) return null;
        String cityId = district.containsKey("parent") ? district.getString("parent") : id;
        JSONObject answer = new JSONObject();
        answer.put("disid", Integer.valueOf(id));
        answer.put("disname", district.getString("name"));
        answer.put("cityid", Integer.valueOf(cityId));
        answer.put("cityname", city(cityId).getString("name"));
        return answer;
    }
}
