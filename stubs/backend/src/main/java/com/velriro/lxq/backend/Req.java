/*
 * Parses the query first and the body second, so a body value overwrites a query value with the
 * same name. A body that fails to parse as JSON leaves only the query parameters. Multipart file
 * parts keep their bytes in files and their filename as the parameter. p with a default and need
 * both treat an empty value as missing, and i returns the default for an absent or non-numeric
 * value.
 */
package com.velriro.lxq.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** One request: parameters merged from query, form, multipart and JSON body; the account of its token. */
public class Req {
    public final Backend b;
    public final String method, path, body;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public JsonElement json;
    public final String token;
    public final Map<String, Object> acc;
    public String msg = "操作成功";

    Req(Backend b, HttpExchange ex) throws IOException {
        this.b = b;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        form(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        body = new String(raw, UTF_8);
        String ct = headers.getOrDefault("content-type", "");
        if (ct.startsWith("multipart/")) {
            multipart(raw, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        } else if (ct.contains("json") || body.trim().startsWith("{")) {
            try {
                json = JsonParser.parseString(body);
                if (json.isJsonObject()) json.getAsJsonObject().entrySet().forEach(e -> {
                    if (!e.getValue().isJsonNull())
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                });
            } catch (RuntimeException ignored) {
            }
        } else {
            form(body);
        }
        token = headers.get("x-auth-token");
        acc = token == null ? null : b.tokens.get(token);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private void multipart(byte[] raw, String boundary) {
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = new String(part.substring(0, i).getBytes(ISO_8859_1), UTF_8);
            String data = part.substring(i + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = data.getBytes(ISO_8859_1);
            if (file != null) files.put(name, bytes);
            params.put(name, file != null ? file : new String(bytes, UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    public String p(String name) {
        return params.get(name);
    }

    public String p(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) throw new ApiError(0, "缺少参数" + name);
        return v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public Map<String, Object> account() {
        if (acc == null) throw new ApiError(1101, "登录已失效，请重新登录");
        return acc;
    }
}
