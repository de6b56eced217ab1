/*
 * Maps numeric server result values to named codes by scanning all the constants.
 */
package com.norvania.mobile91.server.api.response;

//回复码
public enum ResponseCode {
    // 返回码：-1服务器运行错误，2从缓存获取,0操作成功,-2请求参数错误，-3omdb获取数据流不成功，-4mysql查询不成功
    // （type不存在，或id不存在），-5请求间隔时间太短
    // -6post评论不成功，-7没有连接互联网，-99未知错误
    FROM_CACHE(2), TYPE_NULL_ERROR(-20), SOFTWARE_ALL(1), SUCCESS(0), ERROR(-8), COMMAND_ERROR(-1), PARAM_ERROR(-2), STREAM_ERROR(
            -3), DATABASE_ERROR(-4), INTERVAL_TIME_ERROR(-5), POST_FAILD(-6), NET_ERROR(-7), OTHER_ERROR(-99), WALLPAPER_ERROR(
            1001),

    WALLPAPER_IS_ALL(99999), UNKNOW(9999);

    /**
     * 根据叠加后的服务值, 得到ResponseCode对象
     * 
     * @param value value
     * @return 枚举对象
     */
    public static ResponseCode getResponseCodeFromResultValue(int value) {
        // Compares each constant's value in declaration order; for example, -5 returns
        // INTERVAL_TIME_ERROR.
        for (ResponseCode code : ResponseCode.values()) {
            if (code.value == value) {
                return code;
            }
        }
        // A value with no match, such as 3, falls back to UNKNOW (9999) instead of null.
        return UNKNOW;
    }

    public int value;

    private ResponseCode(int value) {
        this.value = value;
    }
}
