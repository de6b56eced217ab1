// Stand-in for the app's news API server (POST http://api.newsapp.example/service/service_v3.php)
// and its article pages (http://manager.portal.example/a/<id>.html): articles, banners, albums,
// recommendations, offline articles, update check and feedback, from data.json.
package com.norvania.stubserver;

import com.google.gson.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import static com.norvania.stubserver.StubServer.map;

class NewsApi {
    private static final String IMG = "http://" + StubServer.NEWS_HOST + "/img/";

    /** One article of a column; albums (channelType 2) also answer code 1700. */
    static final class Article {
        int id, browseCount;
        long publishDate;
        String column, channelType, title, topic, alias, source, redirect;
    }

    private final JsonObject version;
    private final List<String> paragraphs = new ArrayList<>();
    private final Map<Integer, Article> articles = new TreeMap<>();
    /** Column index → its articles, newest (highest id) first. */
    private final Map<String, List<Article>> columns = new LinkedHashMap<>();
    private final JsonObject banners;
    private final List<String> feedback = new ArrayList<>();
    private final Path feedbackFile;

    NewsApi(JsonObject data) {
        version = data.getAsJsonObject("latestVersion");
        banners = data.getAsJsonObject("banners");
        data.getAsJsonArray("paragraphs").forEach(p -> paragraphs.add(p.getAsString()));
        long now = data.get("now").getAsLong();
        JsonArray sources = data.getAsJsonArray("sources");
        JsonObject redirects = data.getAsJsonObject("redirects");
        for (JsonElement e : data.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            String index = c.get("index").getAsString();
            int first = c.get("firstId").getAsInt(), count = c.get("count").getAsInt();
            int albumEvery = c.has("albumEvery") ? c.get("albumEvery").getAsInt() : 0;
            JsonArray topics = c.getAsJsonArray("topics"), aliases = c.getAsJsonArray("aliases");
            List<Article> list = new ArrayList<>();
            for (int k = 0; k < count; k++) {
                Article a = new Article();
                a.id = first + k;
                a.column = index;
                a.channelType = albumEvery > 0 && (k + 1) % albumEvery == 0 ? "2" : "1";
                a.topic = topics.get(k % topics.size()).getAsString();
                a.title = a.topic + " #" + (k + 1);
                a.alias = aliases.get(k % aliases.size()).getAsString();
                a.source = sources.get(a.id % sources.size()).getAsString();
                a.publishDate = now - (long) (count - 1 - k) * 5400 - (a.id / 100) * 60;
                a.browseCount = a.id * 37 % 900 + 10;
                a.redirect = redirects.has(String.valueOf(a.id)) ? redirects.get(String.valueOf(a.id)).getAsString() : "-1";
                articles.put(a.id, a);
                list.add(a);
            }
            Collections.reverse(list);
            columns.put(index, list);
        }
        Path target = Paths.get("target");
        feedbackFile = (Files.isDirectory(target) ? target : Paths.get(System.getProperty("java.io.tmpdir")))
                .resolve("stubserver-feedback.txt");
    }

    synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Answers one request body {"c":code,"jsonKey":..,"rq":{..}}. */
    Object answer(String body) {
        JsonObject rq;
        int code;
        try {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            code = req.get("c").getAsInt();
            rq = req.has("rq") ? req.getAsJsonObject("rq") : new JsonObject();
        } catch (RuntimeException e) {
            return error(-3);
        }
        switch (code) {
            case 1500: return articleList(rq);
            case 1100: return bannerList(rq);
            case 200: return articleDetail(rq);
            case 1700: return pictureDetail(rq);
            case 1800: return recommends(rq);
            case 1600: return offline(rq);
            case 700: return update(rq);
            case 500: return postFeedback(rq);
            default: return error(-1);
        }
    }

    private Object articleList(JsonObject rq) {
        List<Article> list = columns.get(str(rq, "index"));
        if (list == null) return error(-2);
        // the items older than lastId; a lastId that is no number finds none
        int length = num(rq, "length", 20), after = num(rq, "lastId", rq.has("lastId") ? -1 : Integer.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        for (Article a : list) {
            if (a.id < after && out.size() < length) out.add(brief(a));
        }
        return ok("articles", out);
    }

    private Object bannerList(JsonObject rq) {
        String index = str(rq, "index");
        if (index == null || !banners.has(index)) return error(-2);
        List<Object> out = new ArrayList<>();
        for (JsonElement id : banners.getAsJsonArray(index)) {
            Article a = articles.get(id.getAsInt());
            out.add(map("title", a.title, "url", IMG + "banner" + a.id + ".png", "redirecturl", "-1",
                    "channelType", Integer.parseInt(a.channelType), "articleId", String.valueOf(a.id)));
        }
        return ok("images", out);
    }

    private Object articleDetail(JsonObject rq) {
        Article a = find(rq);
        if (a == null) return error(-2);
        return ok("article", map("id", String.valueOf(a.id), "title", a.title, "shortTitle", a.topic,
                "description", description(a), "content", content(a), "publishDate", a.publishDate, "source", a.source,
                "browseCount", a.browseCount, "articleUrl", pageUrl(a), "thumbUrl", IMG + "a" + a.id + ".png"));
    }

    private Object pictureDetail(JsonObject rq) {
        Article a = find(rq);
        if (a == null || !"2".equals(a.channelType)) return error(-2);
        List<Object> images = new ArrayList<>();
        for (int n = 1; n <= 4 + a.id % 3; n++) {
            images.add(map("imgUrl", IMG + "p" + a.id + "-" + n + ".png", "imgIntro", a.title + " 第" + n + "张"));
        }
        return ok("article", map("id", String.valueOf(a.id), "title", a.title, "url", pageUrl(a),
                "description", description(a), "pubdate", String.valueOf(a.publishDate), "source", a.source,
                "typeid", a.column, "imgInfosH", images));
    }

    /** The newest albums of the column named by typeid, at most 8. */
    private Object recommends(JsonObject rq) {
        List<Article> list = columns.get(str(rq, "typeid"));
        if (list == null) return error(-2);
        List<Object> out = new ArrayList<>();
        for (Article a : list) {
            if (!"2".equals(a.channelType) || out.size() >= 8) continue;
            out.add(map("id", String.valueOf(a.id), "title", a.title, "thumbUrl", IMG + "a" + a.id + ".png"));
        }
        return ok("article", out);
    }

    private Object offline(JsonObject rq) {
        List<Article> list = columns.get(str(rq, "index"));
        if (list == null) return error(-2);
        List<Object> out = new ArrayList<>();
        for (Article a : list.subList(0, Math.min(list.size(), num(rq, "length", 20)))) {
            Map<String, Object> o = brief(a);
            o.putAll(map("shortTitle", a.topic, "content", content(a), "classification", a.column, "articleUrl", pageUrl(a)));
            out.add(o);
        }
        return ok("articles", out);
    }

    /** update is 1 only when data.json's latest versionCode is newer than the one sent. */
    private Object update(JsonObject rq) {
        int latest = version.get("versionCode").getAsInt();
        boolean newer = num(rq, "versionCode", 0) < latest;
        return ok("updateInfo", map("update", newer ? 1 : 0,
                "url", newer ? "http://" + StubServer.NEWS_HOST + "/apk/mobile91-" + latest + ".apk" : "",
                "versionName", version.get("versionName").getAsString(),
                "content", newer ? version.get("content").getAsString() : ""));
    }

    private Object postFeedback(JsonObject rq) {
        String content = str(rq, "content");
        if (content == null || content.trim().isEmpty()) return error(-2);
        String line = System.currentTimeMillis() / 1000 + "\t" + str(rq, "email") + "\t"
                + content.replace("\\", "\\\\").replace("\n", "\\n") + "\n";
        synchronized (this) {
            feedback.add(content);
            try {
                Files.write(feedbackFile, line.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                return error(-4);
            }
        }
        return error(0);
    }

    /** Size of /apk/mobile91-<latest>.apk, -1 for any other name. */
    long apkSize(String path) {
        return path.equals("/apk/mobile91-" + version.get("versionCode").getAsInt() + ".apk")
                ? version.get("apkSize").getAsLong() : -1;
    }

    /** The article's web page, or null for an unknown id. */
    String page(String id) {
        Article a = id.length() < 10 ? articles.get(Integer.valueOf(id)) : null;
        if (a == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + a.title + "</title></head><body><h1>"
                + a.title + "</h1><p>" + a.source + "</p>" + content(a) + "</body></html>";
    }

    private Map<String, Object> brief(Article a) {
        List<String> smimg = new ArrayList<>();
        for (int n = 1; n <= 3; n++) smimg.add(IMG + "p" + a.id + "-" + n + ".png");
        return map("id", String.valueOf(a.id), "title", a.title, "shorttitle", a.topic, "description", description(a),
                "publishDate", a.publishDate, "source", a.source, "browseCount", a.browseCount,
                "isMoreThumbUrls", "2".equals(a.channelType) ? 1 : 0, "thumbUrl", IMG + "a" + a.id + ".png",
                "androidThumbUrl", IMG + "a" + a.id + "s.png", "adUrl", "", "showtype", "1", "redirecturl", a.redirect,
                "channelType", a.channelType, "smimg", smimg, "typealias", a.alias);
    }

    private String description(Article a) {
        return paragraphs.get(a.id % paragraphs.size());
    }

    /** Paragraphs plus one picture whose link ends in "baidu91jpg", the form the detail screen opens as a gallery. */
    private String content(Article a) {
        String img = IMG + "p" + a.id + "-1.png";
        StringBuilder sb = new StringBuilder("<p>").append(description(a)).append("</p>");
        sb.append("<p><a href=\"").append(img).append("baidu91jpg\"><img src=\"").append(img).append("\"/></a></p>");
        for (int n = 1; n < paragraphs.size(); n++) {
            sb.append("<p>").append(paragraphs.get((a.id + n) % paragraphs.size())).append("</p>");
        }
        return sb.toString();
    }

    private static String pageUrl(Article a) {
        return "http://" + StubServer.PAGES_HOST + "/a/" + a.id + ".html";
    }

    private Article find(JsonObject rq) {
        return articles.get(num(rq, "id", -1));
    }

    private static Map<String, Object> ok(String key, Object payload) {
        return map("e", 0, "rp", map(key, payload));
    }

    private static Map<String, Object> error(int e) {
        return map("e", e);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }
}
