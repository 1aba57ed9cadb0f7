/*
 * Stand-in for the app's server, which cannot be reached from here: a small HTTP server on this
 * machine (the port the url_* strings name) that answers from app-server-data.json and from its own
 * state. Tests and the start example start it in-process; nothing of it ships with the app.
 */
package com.solvito.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppServer {

    public static final int PORT = 18080;

    /** The server's state: the data file as loaded, changed by the requests. */
    public final JSONObject data;
    /** Exam times in the data are offsets in seconds from this moment. */
    public final long startSeconds = System.currentTimeMillis() / 1000;
    private final HttpServer http;

    private AppServer() throws Exception {
        data = new JSONObject(read(AppServer.class.getResourceAsStream("/app-server-data.json")));
        http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public static AppServer start() throws Exception {
        return new AppServer();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(form(read(exchange.getRequestBody())));
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            answer = answer(path.substring("/api/".length()), params);
        } catch (Exception e) {
            answer = null;
        }
        byte[] body = (answer == null ? "{\"S\":0}" : answer.toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String endpoint, Map<String, String> params) throws Exception {
        switch (endpoint) {
            case "GetVipZoneList":
                return new JSONObject(data.getJSONObject("VipZone").toString()).put("S", 1);
            case "AddVipInfoViewCount": {
                JSONObject info = find(data.getJSONObject("VipZone").getJSONArray("VipInfo"), "Id", params.get("id"));
                if (info == null) {
                    return new JSONObject().put("S", 0);
                }
                info.put("ViewCount", info.getInt("ViewCount") + 1);
                return new JSONObject().put("S", 1).put("ViewCount", info.getInt("ViewCount"));
            }
            case "MKExamFight": {
                JSONObject fight = fight(params.get("examFightId"));
                if (fight == null) {
                    return new JSONObject().put("S", 0);
                }
                JSONObject exam = new JSONObject(fight.toString());
                exam.put("BeginDate", startSeconds + fight.getLong("BeginOffset"));
                exam.put("EndDate", startSeconds + fight.getLong("EndOffset"));
                return new JSONObject().put("S", 1).put("HadEntry", fight.getBoolean("HadEntry"))
                        .put("HadSubmitPager", fight.getBoolean("HadSubmitPager"))
                        .put("CourseModel", fight.has("CourseModel") ? fight.get("CourseModel") : JSONObject.NULL)
                        .put("MkExamFight", exam);
            }
            case "EntryExamFight": {
                JSONObject fight = fight(params.get("examFightId"));
                if (fight == null) {
                    return new JSONObject().put("S", 0);
                }
                fight.put("HadEntry", true).put("TotalEntryCount", fight.getInt("TotalEntryCount") + 1);
                return new JSONObject().put("S", 1);
            }
            case "JoinCountRecord": {
                JSONObject fight = fight(params.get("examFightId"));
                if (fight == null) {
                    return new JSONObject().put("S", 0);
                }
                fight.put("JoinCount", fight.optInt("JoinCount") + 1);
                return new JSONObject().put("S", 1);
            }
            case "GetMKHistory":
                return new JSONObject().put("S", 1).put("Data", data.getJSONArray("MKHistory"));
            case "Mokao_Exam_report":
                return new JSONObject().put("S", 1).put("result", data.getJSONArray("ExamReport"));
            case "GetMKRank": {
                JSONObject rank = find(data.getJSONArray("MKRank"), "ExamFightID", params.get("examFightId"));
                return rank == null ? new JSONObject().put("S", 0) : new JSONObject().put("S", 1).put("User", rank);
            }
            case "SuperDistributeConfig": {
                JSONObject config = data.getJSONObject("SuperDistribute").optJSONObject(String.valueOf(params.get("source")));
                return config == null ? new JSONObject().put("S", 0) : new JSONObject().put("S", 1).put("Data", config);
            }
            case "GetHeadMaster": {
                JSONObject master = find(data.getJSONArray("HeadMasters"), "HeadMasterId", params.get("id"));
                return master == null ? new JSONObject().put("S", 0) : new JSONObject().put("S", 1).put("Data", master);
            }
            case "past_MoKaoGame": {
                JSONObject paper = find(data.getJSONArray("Papers"), "PaperId", params.get("PaperId"));
                return new JSONObject().put("PaperResult", paper == null ? new JSONObject().put("S", "0") : new JSONObject(paper.toString()).put("S", "1"));
            }
            case "ReportMeta":
            case "WeChatStatistics":
                data.getJSONArray("Reports").put(new JSONObject(params).put("Report", endpoint));
                return new JSONObject().put("S", 1);
            default:
                return new JSONObject().put("S", 0).put("Msg", "unknown endpoint " + endpoint);
        }
    }

    private JSONObject fight(String examFightId) throws Exception {
        return find(data.getJSONArray("ExamFights"), "ExamFightID", examFightId);
    }

    /** The object of the array whose field has that value, or null. */
    static JSONObject find(JSONArray array, String field, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.getJSONObject(i).opt(field)).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
