package com.teldalin.athena.bean.news;

/**
 * Mixes lifecycle states with display states such as option images; GuessDetailsInfo defaults to
 * GS001.
 */
public enum GuessStatus {
    /** 进行中 */
    GS001,
    /** 超过下注截至时间  */
    GS002,
    /** 已开奖  */
    GS003,
    /** 结束(该竞猜指的是直播、体彩等数据停止使用的状态，  与开放状态相对)  */
    GS004,
    /** 选项有图片 */
    GS005,
    /** 选项无图片 */
    GS006,
    /** 预告(新闻详情中，将竞猜栏目在竞猜开始时间之前创建的竞猜，都认为是预告)  */
    GS007,
    /**已参与竞猜(新闻详情中，如果用户已经参与的竞猜，状态可以为预告/进行中/超过下注截至时间，并且 已参与，优先显示已下注)  */
    GS008

}
