/*
 * Stands in for the WeChat and Weibo servers that the app calls over HTTP (api.weixin.qq.com,
 * api.weibo.com; ServiceHosts sends those hosts to the stub news server): WeChat's code-for-token
 * exchange and profile, Weibo's profile, short links and status posts. The accounts are the seed's
 * wechatUsers and weiboUsers; the first of each is the one signed in on the device's WeChat and
 * Weibo apps, whose stand-ins (stubs/sdk) get a one-time code or a token for it from /standin/...
 * Unknown codes and tokens are refused as those services do: WeChat with an errcode in a 200 reply,
 * Weibo with an HTTP 4xx status. Short links (/t/<n>) redirect to the long URL.
 */
package com.teldalin.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ServiceApis {
    /** An account of the WeChat (id = openid) or Weibo (id = uid) server; image names a /img/ picture. */
    static class Account {
        String id, name, image;
    }

    private final NewsServer server;
    /** WeChat codes not yet exchanged: code -> openid. */
    private final Map<String, String> codes = new HashMap<>();
    /** Issued access tokens: token -> "wechat:<openid>" or "weibo:<uid>". */
    private final Map<String, String> tokens = new HashMap<>();
    /** The long URLs behind /t/1, /t/2, ... */
    private final List<String> shortLinks = new ArrayList<>();
    final List<String> statuses = new ArrayList<>();

    ServiceApis(NewsServer server) {
        this.server = server;
    }

    boolean answers(String path) {
        return path.startsWith("/sns/") || path.startsWith("/2/") || path.startsWith("/standin/") || path.startsWith("/t/");
    }

    void exchange(HttpExchange ex, String host) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        NewsServer.form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = NewsServer.parts(body, type);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            NewsServer.form(new String(body, StandardCharsets.UTF_8), p);
        }
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (!"pic".equals(part.getKey())) {
                // Weibo's text fields come URL-encoded in a multipart body too.
                p.put(part.getKey(), NewsServer.decode(new String(part.getValue(), StandardCharsets.UTF_8)));
            }
        }
        int status = 200;
        JsonObject reply;
        synchronized (server) {
            if (path.startsWith("/t/")) {
                int n = Integer.parseInt(path.substring(3));
                if (n < 1 || n > shortLinks.size()) {
                    NewsServer.send(ex, 404, "text/plain", "no such link".getBytes(StandardCharsets.UTF_8));
                } else {
                    ex.getResponseHeaders().set("Location", shortLinks.get(n - 1));
                    NewsServer.send(ex, 302, "text/plain", new byte[0]);
                }
                return;
            }
            // Every Weibo API call needs a token of a Weibo account.
            Account me = holder("weibo", p.get("access_token"), server.seed.weiboUsers);
            if (path.startsWith("/2/") && me == null) {
                status = 401;
                reply = NewsServer.obj("error", "invalid_access_token", "error_code", 21332, "request", path);
            } else {
                switch (path) {
                    case "/standin/wechat/authorize": {
                        String code = server.token();
                        codes.put(code, server.seed.wechatUsers.get(0).id);
                        reply = NewsServer.obj("code", code);
                        break;
                    }
                    case "/sns/oauth2/access_token": {
                        String openid = "authorization_code".equals(p.get("grant_type"))
                                ? codes.remove(p.get("code")) : null;
                        reply = openid == null ? NewsServer.obj("errcode", 40029, "errmsg", "invalid code")
                                : NewsServer.obj("access_token", issue("wechat:" + openid), "expires_in", 7200,
                                        "refresh_token", server.token(), "openid", openid, "scope", "snsapi_userinfo");
                        break;
                    }
                    case "/sns/userinfo": {
                        Account a = holder("wechat", p.get("access_token"), server.seed.wechatUsers);
                        reply = a == null || !a.id.equals(p.get("openid"))
                                ? NewsServer.obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid")
                                : NewsServer.obj("openid", a.id, "nickname", a.name, "headimgurl", picture(host, a));
                        break;
                    }
                    case "/standin/weibo/sso": {
                        Account a = server.seed.weiboUsers.get(0);
                        reply = NewsServer.obj("uid", a.id, "access_token", issue("weibo:" + a.id),
                                "expires_in", 30 * 24 * 3600, "refresh_token", server.token());
                        break;
                    }
                    case "/2/users/show.json":
                        reply = null;
                        for (Account a : server.seed.weiboUsers) {
                            if (a.id.equals(p.get("uid"))) {
                                reply = profile(host, a);
                            }
                        }
                        if (reply == null) {
                            status = 400;
                            reply = NewsServer.obj("error", "User does not exists!", "error_code", 20003);
                        }
                        break;
                    case "/2/short_url/shorten.json":
                        shortLinks.add(p.get("url_long"));
                        JsonObject link = NewsServer.obj("result", true, "url_short",
                                "http://" + host + "/t/" + shortLinks.size(), "url_long", p.get("url_long"), "type", 0);
                        reply = NewsServer.obj("urls", Collections.singletonList(link));
                        break;
                    case "/2/statuses/update.json":
                    case "/2/statuses/upload_url_text.json":
                    case "/2/statuses/upload.json": {
                        String text = p.get("status");
                        if (text == null || text.isEmpty()) {
                            status = 400;
                            reply = NewsServer.obj("error", "content is null!", "error_code", 20008);
                            break;
                        }
                        statuses.add(text);
                        String picture = p.get("url");
                        if (parts.containsKey("pic")) {
                            String key = "weibo-" + statuses.size();
                            server.uploads.put(key, parts.get("pic"));
                            picture = "http://" + host + "/img/" + key + ".png";
                        }
                        reply = NewsServer.obj("id", statuses.size(), "idstr", String.valueOf(statuses.size()), "text", text,
                                "created_at", new Date().toString(), "original_pic", picture, "user", profile(host, me));
                        break;
                    }
                    default:
                        status = 404;
                        reply = NewsServer.obj("error", "Request Api not found!", "error_code", 10014);
                }
            }
        }
        NewsServer.send(ex, status, "application/json;charset=utf-8",
                NewsServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private String issue(String account) {
        String token = server.token();
        tokens.put(token, account);
        return token;
    }

    /** The account of a token that this server issued for the site, or null. */
    private Account holder(String site, String token, List<Account> accounts) {
        String account = token != null ? tokens.get(token) : null;
        for (Account a : accounts) {
            if ((site + ":" + a.id).equals(account)) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject profile(String host, Account a) {
        return NewsServer.obj("id", Long.parseLong(a.id), "idstr", a.id, "screen_name", a.name, "name", a.name,
                "profile_image_url", picture(host, a));
    }

    private static String picture(String host, Account a) {
        return "http://" + host + "/img/" + a.image + ".png";
    }
}
