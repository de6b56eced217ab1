/*
 * Game list categories, each pairing a display title with the action code sent to requestApps.
 */
package com.norvania.mobile91.coolplay.games;

public enum AppTypes {
    LATEST("最新上架", "50003"),
    SINGLE("精品单机", "50004"),
    ONLINE("热门网游", "50005"),
    RANKING("排行榜", "50006");

    String title;
    String action;

    AppTypes(String title, String action) {
        this.title = title;
        this.action = action;
    }
}
