// Stand-in for the app's games portal server (GET http://games.portal.example/api.php/Api/index
// ?action=N&...): app and gift lists, details and gift claims, from data.json.
package com.norvania.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GamesPortal {
    private static final String BASE = "http://" + StubServer.GAMES_HOST;

    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    /** Cards handed out: gift id + "/" + device → card number, so a device gets one card per gift. */
    private final Map<String, String> cards = new HashMap<>();

    GamesPortal(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("apps")) apps.put(id(e.getAsJsonObject()), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("gifts")) gifts.put(id(e.getAsJsonObject()), e.getAsJsonObject().deepCopy());
    }

    /** Answers one query; the reply is {"code":0,"data":..}, or a non-zero code alone. */
    Object answer(Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        int index = num(q, "index", 0), size = num(q, "size", 20);
        List<JsonObject> all = new ArrayList<>(apps.values());
        switch (action) {
            case "50001": return ok(appList(filter(all, "banner", null), 0, all.size()));
            case "50002": return ok(appList(all, index, size));
            case "50003": all.sort(Comparator.comparingInt((JsonObject a) -> Integer.parseInt(id(a))).reversed());
                return ok(appList(all, index, size));
            case "50004": return ok(appList(filter(all, "kind", "single"), index, size));
            case "50005": return ok(appList(filter(all, "kind", "online"), index, size));
            case "50006": all.sort(Comparator.comparingLong((JsonObject a) -> a.get("count").getAsLong()).reversed());
                return ok(appList(all, index, size));
            case "50010": {
                JsonObject app = apps.get(q.get("id"));
                return app == null ? error(-2) : ok(app(app));
            }
            case "30008": {
                JsonObject app = apps.get(q.get("id"));
                if (app == null) return error(-2);
                List<JsonObject> like = filter(all, "kind", app.get("kind").getAsString());
                like.remove(app);
                return ok(appList(like, 0, num(q, "size", 6)));
            }
            case "50007": return ok(giftList(filter(new ArrayList<>(gifts.values()), "banner", null), 0, gifts.size()));
            case "50008": return ok(giftList(new ArrayList<>(gifts.values()), index, size));
            case "30015": {
                List<JsonObject> latest = new ArrayList<>(gifts.values());
                latest.sort(Comparator.comparingLong((JsonObject g) -> g.get("start").getAsLong()).reversed());
                return ok(giftList(latest, index, size));
            }
            case "50009": {
                JsonObject gift = gifts.get(q.get("id"));
                return gift == null ? error(-2) : ok(gift(gift));
            }
            case "4003": return claim(q.get("id"), q.getOrDefault("mac", ""));
            default: return error(-1);
        }
    }

    /** Counts the gift's left_count down and hands out a card; none left gives an empty card_num. */
    private synchronized Object claim(String giftId, String device) {
        JsonObject gift = gifts.get(giftId);
        if (gift == null) return error(-2);
        String key = giftId + "/" + device;
        String card = cards.get(key);
        if (card == null && gift.get("left").getAsLong() > 0) {
            long left = gift.get("left").getAsLong() - 1;
            gift.addProperty("left", left);
            card = String.format("NV%s-%04d-%04X", giftId, gift.get("licenses").getAsLong() - left,
                    (key.hashCode() & 0xffff));
            cards.put(key, card);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resp", card == null ? 0 : 1);
        r.put("result", card == null ? 0 : 1);
        r.put("card_num", card == null ? "" : card);
        return ok(r);
    }

    /** Size in bytes of /apk/g<id>.apk (an app's download), -1 for an unknown app. */
    long apkSize(String id) {
        JsonObject app = apps.get(id);
        return app == null ? -1 : app.get("size").getAsLong();
    }

    private Map<String, Object> app(JsonObject a) {
        String id = id(a), name = a.get("name").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("icon_url", BASE + "/img/app" + id + ".png");
        m.put("banner_url", BASE + "/img/appbanner" + id + ".png");
        m.put("star", a.get("star").getAsFloat());
        m.put("count", a.get("count").getAsLong());
        m.put("version", a.get("version").getAsString());
        m.put("app_size", a.get("size").getAsLong());
        m.put("package_name", "com.example.games.g" + id);
        m.put("download_url", BASE + "/apk/g" + id + ".apk");
        m.put("title", name + " " + a.get("typeName").getAsString());
        m.put("description", a.get("typeName").getAsString() + "游戏《" + name + "》，已有" + a.get("count").getAsLong() + "次下载。");
        m.put("content", "《" + name + "》" + a.get("version").getAsString() + "版：修复已知问题，优化游戏体验。");
        m.put("typeName", a.get("typeName").getAsString());
        m.put("screenshots", new String[] {BASE + "/img/shot" + id + "-1.png", BASE + "/img/shot" + id + "-2.png",
                BASE + "/img/shot" + id + "-3.png"});
        return m;
    }

    private Map<String, Object> gift(JsonObject g) {
        String id = id(g);
        JsonObject app = apps.get(g.get("game").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", g.get("name").getAsString());
        m.put("app_info", app(app));
        m.put("game_id", id(app));
        m.put("game_name", app.get("name").getAsString());
        m.put("img_url", BASE + "/img/gift" + id + ".png");
        m.put("app_package", "com.example.games.g" + id(app));
        m.put("brief", g.get("brief").getAsString());
        m.put("starttime", g.get("start").getAsLong());
        m.put("endtime", g.get("end").getAsLong());
        m.put("licenses", g.get("licenses").getAsLong());
        m.put("left_count", g.get("left").getAsLong());
        m.put("cost", g.get("cost").getAsInt());
        m.put("banner_url", BASE + "/img/giftbanner" + id + ".png");
        m.put("howtouse", g.get("howtouse").getAsString());
        return m;
    }

    private List<Object> appList(List<JsonObject> list, int index, int size) {
        List<Object> out = new ArrayList<>();
        for (JsonObject a : page(list, index, size)) out.add(app(a));
        return out;
    }

    private synchronized List<Object> giftList(List<JsonObject> list, int index, int size) {
        List<Object> out = new ArrayList<>();
        for (JsonObject g : page(list, index, size)) out.add(gift(g));
        return out;
    }

    /** Page number index (from 0) of the given size. */
    private static List<JsonObject> page(List<JsonObject> list, int index, int size) {
        int from = Math.max(0, index) * Math.max(0, size);
        return from >= list.size() || size <= 0 ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** Items whose field equals value, or for a null value, whose field is present and not 0. */
    private static List<JsonObject> filter(List<JsonObject> list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonElement e = o.get(field);
            if (e != null && (value == null ? !"0".equals(e.getAsString()) : value.equals(e.getAsString()))) out.add(o);
        }
        return out;
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0);
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> error(int code) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        return r;
    }
}
