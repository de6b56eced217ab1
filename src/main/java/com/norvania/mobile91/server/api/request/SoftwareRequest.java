/*
 * Describes a software query as boxed fields, so anything left unset stays null. Device starts at
 * 1. Firmware starts at the running device's SDK level, which is read once when the object is
 * built.
 */
package com.norvania.mobile91.server.api.request;

import android.os.Build;

//请求对象类
public class SoftwareRequest {
    /**
     * 请求来源:1为web端，2为Android端，3为IOS端
     */
    public Integer device = 1;
    /**
     * 1查询类型（排行页），2查询类型(应用或游戏)，13查询软件详细信息
     */
    public String type;
    /**
     * 用户手机的Android版本号，例91 1.6，4.1，客户端需版本判断的这里需要过滤
     */
    public Integer firmware = Build.VERSION.SDK_INT;

    /**
     * 排行规则语句，已经写成如：“download_rate DESC”形式，如为空默认“download_rate DESC”加“scores DESC”
     */
    public String sort;

    public String mac;

    public Long imei;
    /**
     * 获取排行页的分类_主题
     */
    public Integer small_type_id;
    /**
     * 页数 分页的索引，首页1，后面依次累加,
     */
    public Integer index;
    /**
     * 该分类_主题一次数据需要多少条数据
     */
    public Long size;
    /**
     * 参数 900175专题code
     */
    public Integer target_type;
    // 以markcat/1/1为例，第一个id表示标记的id(软件ID)，第二个id表示标记的动作(赞或踩:1，不会:2，看过:4，玩过:5，喜欢:6)，第三个id表示要获取的赞或踩的用户数
    /**
     * 少数软件的ID，large_type_id=6或7时传入，赞或踩:1，不会:2，看过:4，玩过:5，喜欢:6
     */
    public Integer action;
    /**
     * 软件的ID
     */
    public Integer id;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 2查询类型(应用或游戏)时的分类_主题
     */
    public Integer type_id;

}
