package com.norvania.mobile91.server.api.request;

//请求指令
public enum RequestCode {
    // 获取首页列表.
    CMS_LIST(10),
    // 获取详情页内容.
    CMS_DETAIL(20),
    // 获取内容的评论数.
    CMS_COMMENT_COUNT(30),
    // 获取评论列表.
    CMS_COMMENT_LIST(40),
    // 发送评论.
    CMS_COMMNET(50),
    // 反馈
    FEEDBACK(60),
    // 更新
    UPDATE(70),
    // 天气
    WEATHER(80),
    // 推送
    PUSH(90),
    // 全文推送
    OFFLINE(100),

    // Mobile app
    // 软件列表
    LIST(1100),
    // 软件详情
    DETAIL(1200),
    // 详情Count
    COMMENT_COUNT(1300),
    // 专题列表
    SPECIAL(1400),
    // 专题顺序内容
    COMMENT_LIST(1500),
    // 详情-顺序评论
    COMMNET(1600),

    // 壁纸
    WALLPAPER(2000),

    // 应用编辑精选
    COOL_GAME_EDITOR_CHIOCE(1002),
    // 新鲜快报
    COOL_GAME_BRIEFS(1006),
    // 酷品专题
    COOL_GAME_SPECIAL(1007),
    // 酷品专题详情
    COOL_GAME_SPECIAL_LIST(1008),
    // 排行榜详情
    COOL_RANKING_PAGE(1009),
    // 获取软件详情
    SOFTWARE_DETAIL(1012),
    // 获取评论
    COOL_GAME_COMMENT(1015),
    // 发送评论
    COOL_GAME_SEND_COMMENT(1016);

    /**
     * 根据叠加后的服务值, 得到Command对象
     * 
     * @param value value
     * @return 枚举对象
     */
    public static RequestCode getRequestCodeFromResultValue(int value) {
        // Scans every constant and returns the first with a matching value, or null when none
        // matches, so callers must handle null.
        for (RequestCode code : RequestCode.values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }

    /**
     * Values must stay unique because the lookup stops at the first match; they are not in numeric
     * order, so do not rely on ordinal.
     */
    public int value;

    private RequestCode(int value) {
        this.value = value;
    }
}
