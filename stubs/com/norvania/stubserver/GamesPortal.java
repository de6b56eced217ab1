// Stand-in for the app's games portal server (GET http://games.portal.example/api.php/Api/index
// ?action=N&...): app and gift lists, details and gift claims, from data.json.
package com.norvania.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static com.norvania.stubserver.StubServer.map;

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
        return ok(map("resp", card == null ? 0 : 1, "result", card == null ? 0 : 1, "card_num", card == null ? "" : card));
    }

    /** Size in bytes of /apk/g<id>.apk (an app's download), -1 for an unknown app. */
    long apkSize(String id) {
        JsonObject app = apps.get(id);
        return app == null ? -1 : app.get("size").getAsLong();
    }

    private Map<String, Object> app(JsonObject a) {
        String id = id(a), name = a.get("name").getAsString();
        String type = a.get("typeName").getAsString(), version = a.get("version").getAsString();
        long count = a.get("count").getAsLong();
        return map("id", id, "name", name, "icon_url", BASE + "/img/app" + id + ".png",
                "banner_url", BASE + "/img/appbanner" + id + ".png", "star", a.get("star").getAsFloat(), "count", count,
                "version", version, "app_size", a.get("size").getAsLong(), "package_name", "com.example.games.g" + id,
                "download_url", BASE + "/apk/g" + id + ".apk", "title", name + " " + type,
                "description", type + "游戏《" + name + "》，已有" + count + "次下载。",
                "content", "《" + name + "》" + version + "版：修复已知问题，优化游戏体验。", "typeName", type,
                "screenshots", new String[] {BASE + "/img/shot" + id + "-1.png", BASE + "/img/shot" + id + "-2.png",
                        BASE + "/img/shot" + id + "-3.png"});
    }

    private Map<String, Object> gift(JsonObject g) {
        String id = id(g);
        JsonObject app = apps.get(g.get("game").getAsString());
        return map("id", id, "name", g.get("name").getAsString(), "app_info", app(app), "game_id", id(app),
                "game_name", app.get("name").getAsString(), "img_url", BASE + "/img/gift" + id + ".png",
                "app_package", "com.example.games.g" + id(app), "brief", g.get("brief").getAsString(),
                "starttime", g.get("start").getAsLong(), "endtime", g.get("end").getAsLong(),
                "licenses", g.get("licenses").getAsLong(), "left_count", g.get("left").getAsLong(),
                "cost", g.get("cost").getAsInt(), "banner_url", BASE + "/img/giftbanner" + id + ".png",
                "howtouse", g.get("howtouse").getAsString());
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
        return map("code", 0, "data", data);
    }

    private static Map<String, Object> error(int code) {
        return map("code", code);
    }
}
