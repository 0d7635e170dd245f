/*
 * Stands in for the app's news backend: a small HTTP server (JDK HttpServer + Gson) that answers the
 * calls of com.teldalin.athena.remote.RemoteApi in the envelope the app parses
 * ({requestEndTime, code, message, data, attached}), with its state in memory, loaded from
 * stubs/server/seed.json. code 0 = done; a refusal has code != 0 and data null (false where the
 * app unboxes it). The session user is the one whose credential rides in the User-Agent
 * ("credential:<token>;"). It also serves the images (/img/<name>.png, generated), the APK that
 * the version check links (/files/...), plain share pages (/share/<id>?type=<type>) and the original
 * pages of web articles (/origin/<id>).
 *
 * Run: java -cp <test-classes>:<gson.jar> com.teldalin.stubserver.NewsServer [port [seed.json]]
 * (see README). Tests: NewsServer.shared() (one server on a free port, state reset to the seed on
 * each call), port(), lastAuthCode(mobile); or new NewsServer().start() ... stop().
 */
package com.teldalin.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class NewsServer {
    /** One endpoint: gets the call, returns the whole envelope (use ok/fail). */
    public interface Endpoint {
        JsonObject handle(Call call) throws Exception;
    }

    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int NOT_LOGGED_IN = 10401, REFUSED = 10400, NEWS_REMOVED = 11027;
    private static final Pattern CREDENTIAL = Pattern.compile("credential:([^;)]*)");
    private static final Pattern DEVICE = Pattern.compile("deviceId:([^;)]*)");

    public static void main(String[] args) throws IOException {
        NewsServer server = new NewsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : DEFAULT_SEED).start();
        server.verbose = true;
        System.out.println("News server on port " + server.port() + "; in the app: TestPrefs.setCustomIp(ctx, \"<this host>:"
                + server.port() + "\") and DomainManager.switchGroup(3)");
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    private static NewsServer shared;
    private final int requestedPort;
    private final String seedFile;
    private final long startTime = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private boolean verbose;
    private int lastId = 1000;

    // State, loaded from the seed and changed by the calls.
    Seed seed;
    final Map<String, Article> articles = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, String> authCodes = new HashMap<>();
    final Set<String> reports = new HashSet<>();
    final List<JsonElement> logs = new ArrayList<>();
    ServiceApis services;

    public NewsServer() {
        this(0, seedPath());
    }

    public NewsServer(int port, String seedFile) {
        requestedPort = port;
        this.seedFile = seedFile;
        load();
        registerRoutes();
    }

    /**
     * One server for all tests of this class loader, started on a free port on the first call;
     * each call puts its state back to the seed.
     */
    public static synchronized NewsServer shared() throws IOException {
        if (shared == null) {
            shared = new NewsServer().start();
            ServiceHosts.answerWith(shared);
        } else {
            shared.load();
        }
        return shared;
    }

    /** (Re)loads the whole state from the seed file. */
    private synchronized void load() {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + new File(seedFile).getAbsolutePath(), e);
        }
        articles.clear();
        videos.clear();
        users.clear();
        comments.clear();
        authCodes.clear();
        reports.clear();
        logs.clear();
        sentNews.clear();
        uploadTokens.clear();
        uploads.clear();
        services = new ServiceApis(this);
        lastId = 1000;
        for (Article a : seed.articles) {
            a.time = minutesAgo(a.minutesAgo);
            articles.put(a.id, a);
        }
        for (Video v : seed.videos) {
            v.time = minutesAgo(v.minutesAgo);
            videos.put(v.id, v);
        }
        for (User u : seed.users) {
            for (String id : u.favourites) {
                u.favs.put(id, startTime);
            }
            users.put(u.uId, u);
        }
        for (Comment c : seed.comments) {
            c.time = minutesAgo(c.minutesAgo);
            c.seq = ++lastId;
            comments.add(c);
        }
    }

    /** The seed file: system property stubserver.seed, else stubs/server/seed.json from the project root. */
    static String seedPath() {
        return System.getProperty("stubserver.seed", DEFAULT_SEED);
    }

    public NewsServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(requestedPort), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The texts of the statuses posted to the Weibo stand-in, oldest first. */
    public synchronized List<String> weiboStatuses() {
        return new ArrayList<>(services.statuses);
    }

    /** The auth code last sent to this mobile and not yet used, or null. */
    public synchronized String lastAuthCode(String mobile) {
        return authCodes.get(mobile);
    }

    /** Adds or replaces the endpoint of a path (the path without its query). */
    public synchronized void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void registerRoutes() {
        // Accounts
        route("/v1/user/register/device", this::registerDevice);
        route("/v1/basic/authcode", this::authCode);
        route("/v1/user/register", this::register);
        route("/v1/user/login", this::login);
        route("/v1/user/partner/login", this::partnerLogin);
        route("/v1/auth/renew", this::renew);
        route("/v1/user/login/credential", c -> c.user != null ? ok(true, c.user.uId)
                : envelope(NOT_LOGGED_IN, "credential expired", false, null));
        route("/v1/user/fond/commit", this::commitFond);
        route("/v1/domain/info", c -> ok(new Object[] { domain(c.host), domain(c.host) }));
        // News
        route("/v1/news/detail", this::newsDetail);
        route("/v1/message/atlas", this::atlasDetail);
        route("/v1/message/relevance", this::related);
        route("/v1/message/search", this::search);
        route("/v1/news/share", this::share);
        route("/v1/accuse/submit", this::report);
        route("/v1/news/blacklist", this::blacklist);
        // Comments
        route("/v2/comment/list", this::commentList);
        route("/v1/comment/submit", this::commentSubmit);
        route("/v1/comment/del", this::commentDelete);
        route("/v1/comment/like/set", this::commentLike);
        route("/v1/comment/user/disable", this::muteUser);
        // Favourites
        route("/v1/news/collect", c -> favourite(c, true));
        route("/v1/news/collect/del", c -> favourite(c, false));
        route("/v1/news/collect/list", this::favouriteList);
        route("/v1/message/collect/status", c -> c.user == null ? notLoggedIn()
                : ok(c.user.favs.containsKey(c.q("messageId"))));
        // Videos, events and the rest
        route("/v1/video/list", this::videoList);
        route("/v1/video/detail", this::videoDetail);
        route("/v1/activity/list", this::eventList);
        route("/v1/version/check", this::versionCheck);
        route("/v1/log/commit", this::commitLog);
        route("/v1/auth/token", this::imageToken);
        route("/v1/data", c -> ok(seed.data));
        // Feed endpoints of vulcan.api.ApiRequests
        route("/v1/channel/list", this::channelList);
        route("/v1/message/summary", this::messageSummary);
        route("/v1/video/baisi/list", this::baisiVideoList);
        // A device that registers is a new install, which holds none of the news: what it was sent
        // starts over.
        Endpoint registerDevice = routes.get("/v1/user/register/device");
        route("/v1/user/register/device", c -> {
            sentNews.keySet().removeIf(key -> key.startsWith(c.deviceId + "/"));
            return registerDevice.handle(c);
        });
    }

    // ---- Accounts -------------------------------------------------------------------------

    private JsonObject registerDevice(Call c) {
        String device = c.deviceId.isEmpty() ? "unknown" : c.deviceId;
        for (User u : users.values()) {
            if ("GUEST".equals(u.userType) && device.equals(u.deviceId)) {
                return ok(userInfo(c, u));
            }
        }
        User u = newUser("GUEST", null);
        u.deviceId = device;
        u.nickName = "guest" + u.uId;
        return ok(userInfo(c, u));
    }

    private JsonObject authCode(Call c) {
        String mobile = c.q("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("invalid mobile number");
        }
        boolean registering = Boolean.parseBoolean(c.q("check"));
        if (registering && byMobile(mobile) != null) {
            return fail("this mobile number is already registered");
        }
        if (!registering && byMobile(mobile) == null) {
            return fail("no account for this mobile number");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        authCodes.put(mobile, code);
        if (verbose) {
            System.out.println("auth code for " + mobile + ": " + code);
        }
        return ok(true);
    }

    private JsonObject register(Call c) {
        JsonObject b = c.json();
        String mobile = str(b, "mobile"), pwd = str(b, "pwd");
        if (byMobile(mobile) != null) {
            return fail("this mobile number is already registered");
        }
        if (!takeCode(mobile, str(b, "code"))) {
            return fail("wrong auth code");
        }
        if (!pwd.matches("[0-9a-fA-F]{32}")) {
            return fail("password must arrive as MD5 hex");
        }
        User u = newUser("MOBILE", null);
        u.mobile = mobile;
        u.pwd = pwd.toLowerCase(Locale.ROOT);
        u.nickName = "user" + mobile.substring(mobile.length() - 4);
        return ok(userInfo(c, u));
    }

    private JsonObject login(Call c) {
        JsonObject b = c.json();
        User u = byMobile(str(b, "mobile"));
        if (u == null || u.pwd == null || !u.pwd.equalsIgnoreCase(str(b, "pwd"))) {
            return fail("wrong mobile number or password");
        }
        u.lastLoginTime = System.currentTimeMillis();
        u.totalLoginCount++;
        if (u.credential == null) {
            u.credential = token();
        }
        return ok(userInfo(c, u));
    }

    /** New password by auth code; the old credential stops working. */
    private JsonObject renew(Call c) {
        JsonObject b = c.json();
        User u = byMobile(str(b, "mobile"));
        String pwd = str(b, "pwd");
        if (u == null) {
            return fail("no account for this mobile number");
        }
        if (!takeCode(u.mobile, str(b, "code"))) {
            return fail("wrong auth code");
        }
        if (!pwd.matches("[0-9a-fA-F]{32}")) {
            return fail("password must arrive as MD5 hex");
        }
        u.pwd = pwd.toLowerCase(Locale.ROOT);
        u.credential = token();
        return ok(userInfo(c, u));
    }

    private JsonObject partnerLogin(Call c) {
        JsonObject b = c.json();
        String type = str(b, "partnerTypeId");
        String userType = "01".equals(type) ? "QQ" : "02".equals(type) ? "WEIXIN" : "03".equals(type) ? "WEIBO" : null;
        String partnerId = str(b, "partnerUId").isEmpty() ? str(b, "openId") : str(b, "partnerUId");
        if (userType == null || partnerId.isEmpty() || str(b, "accessToken").isEmpty()) {
            return fail("partner login refused");
        }
        User found = null;
        for (User u : users.values()) {
            if ((type + ":" + partnerId).equals(u.partnerKey)) {
                found = u;
            }
        }
        if (found == null) {
            found = newUser(userType, null);
            found.partnerKey = type + ":" + partnerId;
            found.nickName = str(b, "nickName").isEmpty() ? "user" + found.uId : str(b, "nickName");
            found.portrait = str(b, "portrait").isEmpty() ? null : str(b, "portrait");
        }
        found.partnerExpire = b.has("expireTime") ? b.get("expireTime").getAsLong() : 0;
        found.lastLoginTime = System.currentTimeMillis();
        found.totalLoginCount++;
        return ok(userInfo(c, found));
    }

    private JsonObject commitFond(Call c) {
        if (c.user == null) {
            return notLoggedIn();
        }
        String fond = c.body.trim();
        if (fond.isEmpty()) {
            return fail("nothing to commit");
        }
        c.user.fonds.add(fond);
        return ok(true);
    }

    // ---- News -----------------------------------------------------------------------------

    private JsonObject newsDetail(Call c) {
        Article a = articles.get(c.q("newsId"));
        if (a == null) {
            return envelope(NEWS_REMOVED, "this news has been removed", null, null);
        }
        a.views++;
        JsonObject d = new JsonObject();
        d.addProperty("newsId", a.id);
        d.addProperty("categoryIds", String.valueOf(a.channelId));
        d.addProperty("createTime", a.time);
        d.addProperty("publishTime", a.time);
        // An article with the link of its original page is a web article: the detail offers "查看原文".
        d.addProperty("sourceType", a.srcLink != null ? "WEB" : "APP");
        d.addProperty("srcLink", c.url(a.srcLink));
        d.addProperty("source", a.source);
        d.addProperty("collectStatus", collected(c, a.id));
        d.addProperty("title", a.title);
        d.addProperty("content", body(a));
        d.addProperty("shareUrl", c.url(sharePath(a.id, a.type)));
        d.add("newsImageInfoList", images(c, a));
        return ok(d);
    }

    private JsonObject atlasDetail(Call c) {
        Article a = articles.get(c.q("messageId"));
        if (a == null || a.photos.isEmpty()) {
            return envelope(NEWS_REMOVED, "this gallery has been removed", null, null);
        }
        a.views++;
        JsonArray items = new JsonArray();
        for (Photo p : a.photos) {
            items.add(obj("description", p.description, "image", c.url("/img/" + p.image + ".png")));
        }
        JsonArray relevant = new JsonArray();
        for (Article r : articles.values()) {
            if (r != a && !r.photos.isEmpty()) {
                relevant.add(obj("messageId", r.id, "title", r.title, "summary", r.summary,
                        "image", c.url("/img/" + r.photos.get(0).image + ".png"), "messageType", r.type,
                        "newsSourceType", "APP", "tag", r.tag, "parentType", "RECOMMEND", "parentId", a.id,
                        "commentLevel", r.commentLevel, "categoryIds", String.valueOf(r.channelId)));
            }
        }
        return ok(obj("messageId", a.id, "messageType", a.type, "shareLink", c.url(sharePath(a.id, a.type)),
                "atlasItemDTOCollection", items, "atlasRelevantDTOCollection", relevant,
                "collectStatus", collected(c, a.id)));
    }

    /** Up to four other articles of the same channel or tag, newest first. */
    private JsonObject related(Call c) {
        Article a = articles.get(c.q("messageId"));
        if (a == null) {
            return envelope(NEWS_REMOVED, "this news has been removed", null, null);
        }
        List<JsonObject> layouts = new ArrayList<>();
        for (Article r : newestFirst(articles.values())) {
            if (r != a && layouts.size() < 4 && (r.channelId == a.channelId || r.tag.equals(a.tag))) {
                layouts.add(layout(layouts.size(), summary(c, r, "RECOMMEND"), r.time));
            }
        }
        return ok(layouts);
    }

    /** Articles and videos whose text holds the key, newest first; "from" is the page number. */
    private JsonObject search(Call c) {
        JsonObject b = c.json();
        String key = str(b, "key").trim().toLowerCase(Locale.ROOT);
        int size = b.has("size") ? Math.max(1, b.get("size").getAsInt()) : 10;
        int from = b.has("from") ? Math.max(0, b.get("from").getAsInt()) * size : 0;
        List<JsonObject> hits = new ArrayList<>();
        if (!key.isEmpty()) {
            List<Object[]> found = new ArrayList<>();
            for (Article a : articles.values()) {
                if ((a.title + " " + a.summary + " " + body(a) + " " + a.tag).toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(new Object[] { a.time, summary(c, a, "FEED") });
                }
            }
            for (Video v : videos.values()) {
                if ((v.title + " " + v.summary).toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(new Object[] { v.time, summary(c, v) });
                }
            }
            found.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
            for (int i = from; i < found.size() && i < from + size; i++) {
                hits.add(layout(i, (JsonObject) found.get(i)[1], (Long) found.get(i)[0]));
            }
        }
        return ok(hits);
    }

    private JsonObject share(Call c) {
        String id = str(c.json(), "newsId");
        if (articles.containsKey(id)) {
            articles.get(id).shares++;
        } else if (videos.containsKey(id)) {
            videos.get(id).shares++;
        } else {
            return fail("no such news");
        }
        return ok(true);
    }

    /** Accepted once per reporter and news; the app unboxes data, so a refusal is false. */
    private JsonObject report(Call c) {
        JsonObject b = c.json();
        String id = str(b, "newsId");
        String reporter = c.user != null ? c.user.uId : !str(b, "userId").isEmpty() ? str(b, "userId") : "device:" + c.deviceId;
        if (!articles.containsKey(id) && !videos.containsKey(id)) {
            return envelope(REFUSED, "no such news", false, null);
        }
        if (!reports.add(reporter + "|" + id)) {
            return envelope(REFUSED, "already reported", false, null);
        }
        return ok(true);
    }

    private JsonObject blacklist(Call c) {
        long since = parseLong(c.q("startTimeStamp"));
        List<String> ids = new ArrayList<>();
        for (Removed r : seed.blacklist) {
            if (minutesAgo(r.minutesAgo) > since) {
                ids.add(r.newsId);
            }
        }
        return ok(ids, System.currentTimeMillis());
    }

    // ---- Comments -------------------------------------------------------------------------

    /** Newest first; a page starts after the comment named by commentId (else before cursor). */
    private JsonObject commentList(Call c) {
        String target = c.q("messageId");
        if (!exists(target)) {
            return envelope(NEWS_REMOVED, "this news has been removed", null, null);
        }
        List<Comment> list = commentsOf(target);
        int start = 0;
        String after = c.q("commentId");
        long cursor = parseLong(c.q("cursor"));
        Comment last = comment(after);
        if (last != null && list.contains(last)) {
            start = list.indexOf(last) + 1;
        } else if (cursor > 0) {
            while (start < list.size() && list.get(start).time >= cursor) {
                start++;
            }
        }
        int count = (int) Math.min(50, Math.max(1, parseLong(c.q("count"))));
        List<JsonObject> items = new ArrayList<>();
        for (int i = start; i < list.size() && items.size() < count; i++) {
            Comment x = list.get(i);
            User author = users.get(x.userId);
            items.add(obj("commentId", x.id, "portrait", c.url(x.portrait != null ? x.portrait
                    : author != null ? author.portrait : null),
                    "nickName", x.nickName != null ? x.nickName : author != null ? author.nickName : "",
                    "content", x.content, "totalLikeCount", x.likes.size(),
                    "likeStatus", c.user != null && x.likes.contains(c.user.uId) ? 1 : 0,
                    "createTime", x.time, "userId", x.userId, "engine", "DYNAMIC"));
        }
        return ok(items, obj("commentLevel", commentLevel(target), "totalCount", String.valueOf(list.size())));
    }

    private JsonObject commentSubmit(Call c) {
        if (c.user == null) {
            return notLoggedIn();
        }
        JsonObject b = c.json();
        String target = str(b, "messageId"), content = str(b, "content").trim();
        if (!exists(target)) {
            return fail("no such news");
        }
        if ("FORBID".equals(commentLevel(target))) {
            return fail("comments are closed here");
        }
        if (c.user.muted) {
            return fail("you may not comment");
        }
        if (content.isEmpty()) {
            return fail("empty comment");
        }
        Comment x = new Comment();
        x.id = "c" + (++lastId);
        x.seq = lastId;
        x.newsId = target;
        x.userId = c.user.uId;
        x.content = content;
        x.time = System.currentTimeMillis();
        x.nickName = str(b, "nickName").isEmpty() ? c.user.nickName : str(b, "nickName");
        x.portrait = str(b, "portrait").isEmpty() ? c.user.portrait : str(b, "portrait");
        comments.add(x);
        return ok(true, obj("commentId", x.id, "createTime", String.valueOf(x.time), "portrait", c.url(x.portrait)));
    }

    private JsonObject commentDelete(Call c) {
        if (c.user == null) {
            return notLoggedIn();
        }
        Comment x = comment(str(c.json(), "commentId"));
        if (x == null || !x.userId.equals(c.user.uId)) {
            return fail("no such comment of yours");
        }
        comments.remove(x);
        return ok(true);
    }

    private JsonObject commentLike(Call c) {
        if (c.user == null) {
            return notLoggedIn();
        }
        JsonObject b = c.json();
        Comment x = comment(str(b, "commentId"));
        if (x == null) {
            return fail("no such comment");
        }
        if (b.has("likeStatus") && b.get("likeStatus").getAsInt() == 1) {
            x.likes.add(c.user.uId);
        } else {
            x.likes.remove(c.user.uId);
        }
        return ok(true);
    }

    private JsonObject muteUser(Call c) {
        if (c.user == null) {
            return notLoggedIn();
        }
        User u = users.get(c.q("userId"));
        if (u == null || u == c.user) {
            return fail("no such user");
        }
        u.muted = true;
        return ok(true);
    }

    // ---- Favourites -----------------------------------------------------------------------

    private JsonObject favourite(Call c, boolean add) {
        if (c.user == null) {
            return notLoggedIn();
        }
        String id = str(c.json(), "newsId");
        if (add) {
            if (!exists(id)) {
                return fail("no such news");
            }
            c.user.favs.remove(id);
            c.user.favs.put(id, System.currentTimeMillis());
            return ok(true);
        }
        return c.user.favs.remove(id) != null ? ok(true) : fail("not in your favourites");
    }

    private JsonObject favouriteList(Call c) {
        if (c.user == null) {
            return notLoggedIn();
        }
        List<JsonObject> layouts = new ArrayList<>();
        List<String> ids = new ArrayList<>(c.user.favs.keySet());
        Collections.reverse(ids);
        for (String id : ids) {
            if (!exists(id)) {
                continue;
            }
            JsonObject s = articles.containsKey(id) ? summary(c, articles.get(id), "COLLECT") : summary(c, videos.get(id));
            s.addProperty("parentType", "COLLECT");
            layouts.add(layout(layouts.size(), s, c.user.favs.get(id)));
        }
        return ok(layouts);
    }

    // ---- Videos, events, version, logs, tokens ---------------------------------------------

    /** By publish time: DOWN = the page just newer than the cursor (no cursor: the newest), UP = older. */
    private JsonObject videoList(Call c) {
        long cursor = parseLong(c.q("cursor"));
        int size = (int) Math.min(50, Math.max(1, c.q("pageSize").isEmpty() ? 10 : parseLong(c.q("pageSize"))));
        boolean newer = !"UP".equals(c.q("slipType"));
        String label = c.q("labelId");
        List<Video> matching = new ArrayList<>();
        for (Video v : videos.values()) {
            if ((label.isEmpty() || label.equals(v.labelId))
                    && (cursor <= 0 || (newer ? v.time > cursor : v.time < cursor))) {
                matching.add(v);
            }
        }
        matching.sort((x, y) -> Long.compare(y.time, x.time));
        List<JsonObject> page = new ArrayList<>();
        int from = newer && cursor > 0 ? Math.max(0, matching.size() - size) : 0;
        for (int i = from; i < matching.size() && page.size() < size; i++) {
            page.add(summary(c, matching.get(i)));
        }
        return ok(page);
    }

    private JsonObject videoDetail(Call c) {
        Video v = videos.get(c.q("id"));
        if (v == null) {
            return envelope(NEWS_REMOVED, "this video has been removed", null, null);
        }
        v.views++;
        return ok(obj("id", v.id, "duration", v.duration, "summary", v.summary, "title", v.title,
                "publishTime", v.time, "url", c.url(videoUrl(v)), "cover", c.url("/img/" + v.id + ".png"),
                "source", v.source, "shareLink", c.url(sharePath(v.id, "VIDEO"))));
    }

    /** Events as summaries; status 0 = not begun, 1 = running, 2 = over, from the clock. */
    private JsonObject eventList(Call c) {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        List<Event> events = new ArrayList<>(seed.events);
        events.sort((x, y) -> Integer.compare(y.start, x.start));
        for (Event e : events) {
            long start = startTime + e.start * 60000L, end = startTime + e.end * 60000L;
            JsonObject s = obj("newsId", e.id, "title", e.title, "newsType", "ACTIVITY", "layoutType", "ACTIVITY_SINGLE",
                    "originLink", c.url(e.link), "publishTime", start,
                    "paraMap", obj("startTime", start, "endTime", end, "status", now < start ? 0 : now < end ? 1 : 2));
            s.add("newsImageInfoList", imageList(c, Collections.singletonList(e.image)));
            list.add(s);
        }
        return ok(list);
    }

    private JsonObject versionCheck(Call c) {
        JsonObject v = GSON.toJsonTree(seed.version).getAsJsonObject();
        v.addProperty("downLink", c.url(apkPath()));
        return ok(v);
    }

    private JsonObject commitLog(Call c) {
        JsonObject b = c.json();
        if (!b.has("dataCollection") || !b.get("dataCollection").isJsonArray()) {
            return fail("no dataCollection");
        }
        for (JsonElement e : b.getAsJsonArray("dataCollection")) {
            logs.add(e);
        }
        return ok(true);
    }

    private JsonObject imageToken(Call c) {
        if (!"image".equals(c.q("type"))) {
            return fail("only image tokens are issued");
        }
        String name = "upload-" + token().substring(0, 12);
        long expire = System.currentTimeMillis() + 3600000L;
        // A Qiniu upload token: accessKey:sign:base64url(put policy); the policy's scope names the key.
        String policy = GSON.toJson(obj("scope", "newsapp:" + name + ".png", "deadline", expire / 1000));
        // The middle part is random hex; in a Qiniu token that part is the URL-safe Base64 of an
        // HMAC-SHA1 of the encoded policy, keyed with the secret key.
        String upToken = "stub-ak:" + token().substring(0, 16) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(upToken, name + ".png");
        return ok(obj("token", upToken, "expireTime", expire,
                "relative", name + ".png", "url", c.url("/img/" + name + ".png")));
    }

    /** Upload tokens issued by /v1/auth/token -> the key each allows; the uploaded files by key. */
    final Map<String, String> uploadTokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    /** The file uploaded under a key, or null (tests). */
    public synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    /**
     * Qiniu form upload (POST / on the upload host, multipart: token, key, file): stores the file
     * under its key when the token was issued for that key; answers as Qiniu does ({hash, key}, X-Reqid).
     */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = parts(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        int status;
        JsonObject reply;
        synchronized (this) {
            // Only the key issued with the token is matched; the policy's deadline is not checked,
            // while Qiniu refuses a token whose deadline has passed.
            if (!key.equals(uploadTokens.get(token)) || !parts.containsKey("file")) {
                status = 401;
                reply = obj("error", "bad token");
            } else {
                uploads.put(key, parts.get("file"));
                status = 200;
                // The hash is the hex of Arrays.hashCode, not Qiniu's etag, which is derived from
                // SHA-1 digests of the content.
                reply = obj("hash", Integer.toHexString(Arrays.hashCode(parts.get("file"))), "key", key);
            }
        }
        ex.getResponseHeaders().set("X-Reqid", token().substring(0, 16));
        send(ex, status, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name; none for another content type. */
    static Map<String, byte[]> parts(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        Map<String, byte[]> parts = new HashMap<>();
        if (m.find()) {
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> marks = new ArrayList<>();
            for (int i = 0; i + delimiter.length <= body.length; i++) {
                if (Arrays.equals(Arrays.copyOfRange(body, i, i + delimiter.length), delimiter)) {
                    marks.add(i);
                }
            }
            for (int k = 0; k + 1 < marks.size(); k++) {
                int start = marks.get(k) + delimiter.length + 2, end = marks.get(k + 1) - 2;
                String head = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
                int split = head.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (split >= 0 && name.find()) {
                    parts.put(name.group(1), Arrays.copyOfRange(body, start + split + 4, end));
                }
            }
        }
        return parts;
    }

    // ---- Feed of vulcan.api.ApiRequests -------------------------------------------------------

    /** What the server has sent of each channel to each device: "deviceId/channelId" -> article ids. */
    final Map<String, Set<String>> sentNews = new HashMap<>();

    /** The enabled channels (status != 0) by sort; attached.timestamp is the list's version. */
    private JsonObject channelList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ch : seed.channels) {
            if (!"0".equals(str(ch, "status"))) {
                list.add(ch);
            }
        }
        list.sort(Comparator.comparingLong(ch -> parseLong(str(ch, "sort"))));
        return ok(list, obj("timestamp", GSON.toJson(list).hashCode() & 0xffffffffL));
    }

    /**
     * The news of a channel (body: NewsListReqInfo) as NewsInfo items, newest first, pageSize at
     * most, none later than timeStamp. The app sends the time of the request on a refresh and the
     * publish time of the last item it got on every later page; the server pages by what it has
     * sent to the device: DOWN gives unsent items newer than all it sent of the channel, UP unsent items older
     * than all it sent. A new server has sent nothing.
     */
    private JsonObject messageSummary(Call c) {
        JsonObject b = c.json();
        String channel = str(b, "parentId");
        long cursor = parseLong(str(b, "timeStamp"));
        int size = (int) Math.min(50, Math.max(1, str(b, "pageSize").isEmpty() ? 10 : parseLong(str(b, "pageSize"))));
        boolean newer = !"UP".equals(str(b, "slipType"));
        Set<String> sent = sentNews.computeIfAbsent(c.deviceId + "/" + channel, k -> new HashSet<>());
        long newest = Long.MIN_VALUE, oldest = Long.MAX_VALUE;
        for (String id : sent) {
            Article a = articles.get(id);
            if (a != null) {
                newest = Math.max(newest, a.time);
                oldest = Math.min(oldest, a.time);
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (Article a : newestFirst(articles.values())) {
            if (page.size() < size && channel.equals(String.valueOf(a.channelId)) && !sent.contains(a.id)
                    && (cursor <= 0 || a.time <= cursor)
                    && (newest == Long.MIN_VALUE || (newer ? a.time > newest : a.time < oldest))) {
                page.add(newsInfo(c, a));
            }
        }
        for (JsonObject n : page) {
            sent.add(n.get("messageId").getAsString());
        }
        return ok(page);
    }

    /** The third-party video list that the app shows under label 66666: every video, newest first. */
    private JsonObject baisiVideoList(Call c) {
        List<Video> list = new ArrayList<>(videos.values());
        list.sort((x, y) -> Long.compare(y.time, x.time));
        List<JsonObject> data = new ArrayList<>();
        for (Video v : list) {
            data.add(obj("seq", data.size() + 1, "id", v.id, "title", v.title, "content", v.summary,
                    "category", v.source, "create_time", v.time, "url", c.url(sharePath(v.id, "VIDEO")),
                    "video", c.url(videoUrl(v)), "pic", c.url("/img/" + v.id + ".png")));
        }
        return ok(data);
    }

    /** NewsInfo (vulcan.bean.NewsInfo) of an article or gallery, from its summary. */
    JsonObject newsInfo(Call c, Article a) {
        JsonObject s = summary(c, a, "CHANNEL");
        JsonObject n = obj("messageId", a.id, "messageType", a.type, "layoutType", s.get("layoutType"),
                "title", a.title, "summary", a.summary, "origin", a.source, "shareLink", s.get("shareUrl"),
                "createTime", a.time, "publishTime", a.time, "tag", a.tag, "categoryIds", String.valueOf(a.channelId),
                "atlasStatus", a.photos.isEmpty() ? 0 : 1, "atlasImageCount", a.photos.size(), "srcDisplay", false);
        n.add("imageDTOList", s.get("newsImageInfoList"));
        return n;
    }

    // ---- Shapes the app parses --------------------------------------------------------------

    /** NewsSummaryInfo of an article or gallery. */
    JsonObject summary(Call c, Article a, String parentType) {
        JsonObject s = obj("newsId", a.id, "newsSourceType", "APP", "title", a.title, "summary", a.summary,
                "newsType", a.type, "createTime", a.time, "refreshTime", a.time, "timestamp", a.time,
                "publishTime", a.time, "layoutType", a.photos.isEmpty() ? (a.images.size() >= 3 ? "THREE"
                        : a.images.isEmpty() ? "PIECE" : "SINGLE") : "BIG",
                "origin", a.source, "commentLevel", commentLevel(a.id), "commentTotalCount", commentsOf(a.id).size(),
                "pageView", a.views, "userView", a.views, "parentType", parentType,
                "parentId", String.valueOf(a.channelId), "collectStatus", collected(c, a.id), "tag", a.tag,
                "categoryIds", String.valueOf(a.channelId), "shareUrl", c.url(sharePath(a.id, a.type)),
                "atlasImageCount", a.photos.size());
        s.add("newsImageInfoList", images(c, a));
        return s;
    }

    /** NewsSummaryInfo of a video. */
    JsonObject summary(Call c, Video v) {
        JsonObject s = obj("newsId", v.id, "newsSourceType", "APP", "title", v.title, "summary", v.summary,
                "newsType", "VIDEO", "createTime", v.time, "timestamp", v.time, "publishTime", v.time,
                "layoutType", "VIDEO", "origin", v.source, "srcLink", c.url(videoUrl(v)),
                "commentLevel", commentLevel(v.id), "commentTotalCount", commentsOf(v.id).size(),
                "pageView", v.views, "parentType", "VIDEO", "collectStatus", collected(c, v.id),
                "shareUrl", c.url(sharePath(v.id, "VIDEO")),
                "paraMap", obj("duration", v.duration, "labelId", v.labelId, "labelName", labelName(v.labelId)));
        s.add("newsImageInfoList", imageList(c, Collections.singletonList(v.id)));
        return s;
    }

    /** LayoutInfo holding one summary. */
    static JsonObject layout(int id, JsonObject summary, long timestamp) {
        JsonArray one = new JsonArray();
        one.add(summary);
        return obj("id", id, "layoutType", summary.get("layoutType"), "newsSummaryInfoList", one, "timestamp", timestamp);
    }

    JsonObject userInfo(Call c, User u) {
        JsonObject o = obj("uId", u.uId, "mobile", u.mobile, "portrait", c.url(u.portrait), "nickName", u.nickName,
                "birthday", u.birthday, "lastLoginTime", u.lastLoginTime, "totalLoginCount", u.totalLoginCount,
                "personalized", 0, "userType", u.userType, "credential", u.credential);
        if (u.sex != null && u.sex.length() == 1) {
            o.addProperty("sex", u.sex);
        }
        if (u.partnerKey != null) {
            String[] p = u.partnerKey.split(":", 2);
            JsonArray list = new JsonArray();
            list.add(obj("partnerUserId", p[1], "partnerTypeId", p[0], "expireTime", u.partnerExpire));
            o.add("partnerInfoMap", obj(p[0], list));
        }
        return o;
    }

    private JsonArray images(Call c, Article a) {
        List<String> names = new ArrayList<>(a.images);
        for (Photo p : a.photos) {
            names.add(p.image);
        }
        return imageList(c, names);
    }

    private JsonArray imageList(Call c, List<String> names) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            String url = c.url("/img/" + names.get(i) + ".png");
            list.add(obj("src", url, "url", url, "width", 640, "height", 360, "key", String.valueOf(i), "gifStatus", 0));
        }
        return list;
    }

    /** The article's HTML, with ${{n}}$ where image n goes; a gallery's is built from its photos. */
    private static String body(Article a) {
        if (a.body != null) {
            return a.body;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.photos.size(); i++) {
            sb.append("${{").append(i).append("}}$<p>").append(a.photos.get(i).description).append("</p>");
        }
        return sb.toString();
    }

    // ---- State helpers ------------------------------------------------------------------------

    private long minutesAgo(int minutes) {
        return startTime - minutes * 60000L;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String type, String mobile) {
        User u = new User();
        u.uId = "u" + (++lastId);
        u.userType = type;
        u.mobile = mobile;
        u.credential = token();
        u.lastLoginTime = System.currentTimeMillis();
        u.totalLoginCount = 1;
        users.put(u.uId, u);
        return u;
    }

    /** True once for the code last sent to the mobile. */
    private boolean takeCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(authCodes.get(mobile))) {
            return false;
        }
        authCodes.remove(mobile);
        return true;
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    private boolean exists(String id) {
        return articles.containsKey(id) || videos.containsKey(id);
    }

    private String commentLevel(String id) {
        Article a = articles.get(id);
        return a != null && a.commentLevel != null ? a.commentLevel : "GENERAL";
    }

    private List<Comment> commentsOf(String id) {
        List<Comment> list = new ArrayList<>();
        for (Comment x : comments) {
            if (x.newsId.equals(id)) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparingLong((Comment x) -> x.time).thenComparingLong(x -> x.seq).reversed());
        return list;
    }

    private Comment comment(String id) {
        for (Comment x : comments) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static int collected(Call c, String id) {
        return c.user != null && c.user.favs.containsKey(id) ? 1 : 0;
    }

    private static List<Article> newestFirst(Iterable<Article> all) {
        List<Article> list = new ArrayList<>();
        for (Article a : all) {
            list.add(a);
        }
        list.sort((x, y) -> Long.compare(y.time, x.time));
        return list;
    }

    private String labelName(String id) {
        for (Label l : seed.videoLabels) {
            if (l.id.equals(id)) {
                return l.name;
            }
        }
        return null;
    }

    private static String videoUrl(Video v) {
        return v.url != null ? v.url : "/files/video/" + v.id + ".mp4";
    }

    private String apkPath() {
        return "/files/vulcan-" + seed.version.get("number").getAsString() + ".apk";
    }

    private static JsonObject domain(String host) {
        JsonArray ips = new JsonArray();
        ips.add(host);
        return obj("domain", host, "ipList", ips, "policy", 0);
    }

    // ---- Envelope ---------------------------------------------------------------------------

    public static JsonObject envelope(int code, String message, Object data, Object attached) {
        JsonObject o = new JsonObject();
        o.addProperty("requestEndTime", System.currentTimeMillis());
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        o.add("attached", GSON.toJsonTree(attached));
        return o;
    }

    public static JsonObject ok(Object data) {
        return envelope(0, "", data, null);
    }

    public static JsonObject ok(Object data, Object attached) {
        return envelope(0, "", data, attached);
    }

    public static JsonObject fail(String message) {
        return envelope(REFUSED, message, null, null);
    }

    static JsonObject notLoggedIn() {
        return envelope(NOT_LOGGED_IN, "please log in", null, null);
    }

    /** A JSON object from name, value pairs; null values are left out. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return o;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host != null ? host : "127.0.0.1:" + port();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] uploaded;
                synchronized (this) {
                    uploaded = uploads.get(path.substring("/img/".length()));
                }
                send(ex, 200, "image/png", uploaded != null ? uploaded : png(path));
            } else if (path.equals("/") && "POST".equals(ex.getRequestMethod())) {
                upload(ex);
            } else if (path.equals(apkPath())) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (services.answers(path)) {
                services.exchange(ex, host);
            } else if (path.startsWith("/share/") || path.startsWith("/origin/")) {
                sendShare(ex, host, path.substring(path.indexOf('/', 1) + 1));
            } else {
                String body = read(ex.getRequestBody());
                JsonObject reply;
                int status = 200;
                synchronized (this) {
                    Endpoint endpoint = routes.get(path);
                    if (endpoint == null) {
                        status = 404;
                        reply = envelope(404, "no endpoint " + path, null, null);
                    } else {
                        reply = endpoint.handle(new Call(ex, host, body));
                    }
                }
                if (verbose) {
                    System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.get("code"));
                }
                send(ex, status, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    GSON.toJson(envelope(500, String.valueOf(e), null, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * The page of a shared item. It carries a query, as the app appends "&partnerTypeId=..." to it.
     */
    private static String sharePath(String id, String type) {
        return "/share/" + id + "?type=" + type;
    }

    private void sendShare(HttpExchange ex, String host, String id) throws IOException {
        String title, html;
        synchronized (this) {
            Article a = articles.get(id);
            Video v = videos.get(id);
            if (a == null && v == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            title = a != null ? a.title : v.title;
            html = a != null ? body(a) : "<p>" + v.summary + "</p>";
            List<String> names = new ArrayList<>(a != null ? a.images : Collections.singletonList(v.id));
            if (a != null) {
                for (Photo p : a.photos) {
                    names.add(p.image);
                }
            }
            for (int i = 0; i < names.size(); i++) {
                html = html.replace("${{" + i + "}}$", "<img src=\"http://" + host + "/img/" + names.get(i) + ".png\">");
            }
        }
        send(ex, 200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A 160x90 PNG of one colour, picked from the name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The package the version check links: a zip that names the version (no real app inside). */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(seed.version.get("number").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** One request: query, body, host and the session user named by the User-Agent's credential. */
    public final class Call {
        public final String method, path, host, body, deviceId;
        public final Map<String, String> query = new HashMap<>();
        public final User user;

        Call(HttpExchange ex, String host, String body) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            this.host = host;
            this.body = body;
            form(ex.getRequestURI().getRawQuery(), query);
            String agent = ex.getRequestHeaders().getFirst("User-Agent");
            agent = agent != null ? agent : "";
            Matcher m = DEVICE.matcher(agent);
            deviceId = m.find() ? m.group(1) : "";
            m = CREDENTIAL.matcher(agent);
            User found = null;
            if (m.find() && !m.group(1).isEmpty() && !"null".equals(m.group(1))) {
                for (User u : users.values()) {
                    if (m.group(1).equals(u.credential)) {
                        found = u;
                    }
                }
            }
            user = found;
        }

        /** A query value, "" when absent. */
        public String q(String name) {
            String value = query.get(name);
            return value != null ? value : "";
        }

        /** The body as a JSON object; an empty one when it is none. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A server path as an absolute URL on the host the app called; other values unchanged. */
        public String url(String path) {
            return path != null && path.startsWith("/") ? "http://" + host + path : path;
        }
    }

    /** Adds the pairs of a query string or form body (name=value&...), decoded, to a map. */
    static void form(String raw, Map<String, String> into) {
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    /** URL-decoded text; text that is not validly encoded stays as it is. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- Seed / state types -------------------------------------------------------------------

    static class Seed {
        List<JsonObject> channels = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Label> videoLabels = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        JsonObject version = new JsonObject();
        List<Removed> blacklist = new ArrayList<>();
        JsonObject data = new JsonObject();
        /** The accounts of the WeChat and Weibo servers; the first of each is signed in on the device. */
        List<ServiceApis.Account> wechatUsers = new ArrayList<>(), weiboUsers = new ArrayList<>();
    }

    static class Article {
        String id, type = "NEWS", title, summary, source, tag = "", body, commentLevel, srcLink;
        int channelId, minutesAgo;
        List<String> images = new ArrayList<>();
        List<Photo> photos = new ArrayList<>();
        transient long time;
        transient int views, shares;
    }

    static class Photo {
        String image, description;
    }

    static class Label {
        String id, name;
    }

    static class Video {
        String id, title, summary, source, labelId = "", url;
        int duration, minutesAgo;
        transient long time;
        transient int views, shares;
    }

    public static class User {
        public String uId, mobile, nickName, userType = "GUEST";
        String pwd, sex, portrait, credential, deviceId, partnerKey;
        List<String> favourites = new ArrayList<>();
        transient long lastLoginTime, totalLoginCount, birthday, partnerExpire;
        transient boolean muted;
        transient LinkedHashMap<String, Long> favs = new LinkedHashMap<>();
        transient Set<String> fonds = new HashSet<>();
    }

    static class Comment {
        String id, newsId, userId, content, nickName, portrait;
        int minutesAgo;
        Set<String> likes = new HashSet<>();
        transient long time, seq;
    }

    static class Event {
        String id, title, image, link;
        int start, end;
    }

    static class Removed {
        String newsId;
        int minutesAgo;
    }
}
