/*
 * Stand-in for the app's own server (http://api.learning.example/API/...), which can't be had.
 * A small HTTP server on 127.0.0.1 with a free port; a run points the app at it through the JVM's
 * http.proxyHost/http.proxyPort, so the app's base URL stays as it is. It answers
 *   .../API/index.php?action=A&do=D  from  <data>/A/D.json
 *   .../API/<path>                   from  <data>/<path>.json   (e.g. esd/vote/byid.json)
 * with each ${name} in the file replaced by the posted form value "name" (JSON-escaped, empty
 * when not posted). With no file it answers {"code":0,"msg":"..."}. The data folder is
 * -Dapi.data (default stubs/api/data). Each request is kept, for the tests to read.
 */
package com.dalvalio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** One request: the data key it was answered from and its form (and query) fields. */
    public static final class Request {
        public final String key;
        public final Map<String, String> form;

        Request(String key, Map<String, String> form) {
            this.key = key;
            this.form = form;
        }
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile File dataDir;

    public ApiServer() throws IOException {
        dataDir = new File(System.getProperty("api.data", "stubs/api/data"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends the JVM's plain-HTTP traffic to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** Answers from another data folder, e.g. a test's own. */
    public void setDataDir(File dir) {
        dataDir = dir;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request answered from this key ("Login/Index", "esd/vote/byid"), or null. */
    public Request last(String key) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).key.equals(key)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    public void clear() {
        requests.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> form = new LinkedHashMap<>();
        parse(uri.getRawQuery(), form);
        String key = key(uri.getPath(), form);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), form);
        }
        requests.add(new Request(key, form));

        File file = new File(dataDir, key + ".json");
        String answer;
        if (file.isFile()) {
            answer = fill(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), form);
        } else {
            answer = "{\"code\":0,\"msg\":\"" + escape("no stand-in data for " + key) + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String key(String path, Map<String, String> query) {
        String p = path.replaceAll("/+", "/");
        if (p.endsWith("/index.php") && query.containsKey("action") && query.containsKey("do")) {
            return query.get("action") + "/" + query.get("do").trim();
        }
        int api = p.indexOf("/API/");
        String rest = api >= 0 ? p.substring(api + 5) : p.substring(1);
        return rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String fill(String template, Map<String, String> form) {
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = form.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(escape(value == null ? "" : value)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
