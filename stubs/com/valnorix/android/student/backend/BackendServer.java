// Stand-in for the app's back-end server: a loopback HTTP server (JDK httpserver + Gson) that answers
// the student app's endpoints under /api/student-mobile/ in the server's envelope (always HTTP 200),
// and serves pictures under /files/. The state lives in StudentApi; the public methods below let a
// run read or change it.
package com.valnorix.android.student.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BackendServer {
    private static final String API = "/api/student-mobile/", FILES = "/files/";
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final StudentApi api;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        api = new StudentApi(fileUrl());
        http.createContext(API, this::answer);
        http.createContext(FILES, this::serveFile);
    }

    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API;
    }

    public String fileUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + FILES;
    }

    public void stop() {
        http.stop(0);
    }

    public String lastCode(String phone) {
        return api.sms.lastCode(phone);
    }

    /** Registers the phone if needed and returns a fresh token for it, as doLogin would. */
    public String loginAs(String phone) {
        synchronized (api) {
            return api.token(api.student(phone));
        }
    }

    /** The student's e-coin balance, or -1 if the phone is not registered. */
    public long balance(String phone) {
        synchronized (api) {
            StudentApi.Student s = api.byPhone(phone);
            return s == null ? -1 : s.electronicNum;
        }
    }

    public void setBalance(String phone, long coins) {
        synchronized (api) {
            api.student(phone).electronicNum = coins;
        }
    }

    /** 0 normal, 1 locked, 2 cancelled, 3 cancellation pending; -1 if the phone is not registered. */
    public int accountStatus(String phone) {
        synchronized (api) {
            StudentApi.Student s = api.byPhone(phone);
            return s == null ? -1 : s.status;
        }
    }

    /** Sets the state as of now (for 2 and 3 the cancellation starts now). */
    public void setAccountStatus(String phone, int status) {
        synchronized (api) {
            StudentApi.Student s = api.student(phone);
            s.status = status;
            s.cancelAt = System.currentTimeMillis();
        }
    }

    public void setTeacherOnline(String loginId, boolean online) {
        synchronized (api) {
            StudentApi.need(api.teachers, null, "loginId", loginId, "语伴不存在").addProperty("onlineStatus", online ? 1 : 0);
        }
    }

    /** Moves the start of a call that is not yet settled back by this many seconds. */
    public void backdateCall(String sessionId, long seconds) {
        synchronized (api) {
            JsonObject rec = StudentApi.need(api.records, null, "rongCloudSessionId", sessionId, "记录不存在");
            rec.addProperty("chatBeginTime", rec.get("chatBeginTime").getAsLong() - seconds * 1000);
        }
    }

    /** A copy of the call record with this session id, or null. */
    public JsonObject chatRecord(String sessionId) {
        synchronized (api) {
            JsonObject rec = StudentApi.find(api.records, null, "rongCloudSessionId", sessionId);
            return rec == null ? null : rec.deepCopy();
        }
    }

    /** A copy of the recharge order, or null. */
    public JsonObject order(String rechargeRecordId) {
        synchronized (api) {
            JsonObject o = StudentApi.find(api.orders, null, "rechargeRecordId", rechargeRecordId);
            return o == null ? null : o.deepCopy();
        }
    }

    public List<JsonObject> missedCalls() {
        synchronized (api) {
            return new ArrayList<>(api.missedCalls);
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(API.length());
        JsonObject env = new JsonObject();
        JsonElement data = null;
        try {
            data = gson.toJsonTree(api.handle(path, read(ex)));
            env.addProperty("success", true);
            env.addProperty("statusCode", 200);
            env.addProperty("errorCode", "");
            env.addProperty("errorMessage", "");
        } catch (StudentApi.Fail f) {
            env.addProperty("success", false);
            env.addProperty("statusCode", f.statusCode);
            env.addProperty("errorCode", f.errorCode);
            env.addProperty("errorMessage", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("success", false);
            env.addProperty("statusCode", 500);
            env.addProperty("errorCode", "SERVER_ERROR");
            env.addProperty("errorMessage", "服务器异常，请稍后重试");
        }
        env.addProperty("timestamp", System.currentTimeMillis());
        env.add("data", data);
        System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + env.get("statusCode"));
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** Query, form fields and the top-level strings of a JSON body all become params; multipart keeps its file. */
    private static StudentApi.Req read(HttpExchange ex) throws IOException {
        StudentApi.Req r = new StudentApi.Req();
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        query(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            query(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.contains("json") && body.length > 0) {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
        } else if (type.contains("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head > 0 && part.substring(0, head).contains("filename=")) {
                    r.upload = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    break;
                }
            }
        }
        return r;
    }

    private static void query(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            into.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(FILES.length());
        byte[] b;
        synchronized (api) {
            b = api.uploads.get(name);
        }
        if (b == null && name.matches("[\\w-]+\\.png")) {
            InputStream in = BackendServer.class.getResourceAsStream(name);
            b = in == null ? null : readAll(in);
        }
        if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "image/png", b);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static byte[] readAll(InputStream in) {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
