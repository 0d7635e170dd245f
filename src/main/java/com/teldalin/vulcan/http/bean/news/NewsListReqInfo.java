package com.teldalin.vulcan.http.bean.news;

public class NewsListReqInfo {
    public String newsId; // 游标
    public int pageSize; // 分页大小（每页新闻的个数）
    /**
     * Defaults to FEED, so callers from other sources must set it.
     */
    public ReferentType referentType = ReferentType.FEED; // 请求来源 MARK: 收藏 PUSH: 推送打开 属性默认值为FEED
    public String slipType; // 滑动方式
    /**
     * Send 0 first, then the smallest timestamp seen so far; sending a larger one repeats items.
     */
    public long timeStamp; // 时间节点，第一次请求传0，后续取上次拉取的最小的新闻timestamp值
    public String parentId; // 父ID，场景ID or 频道ID,parendID就是频道ID(首页频道请求：0或空值)
    public String parentType; // 获取父类型 可参考新闻流列表获取功能
    /**
     * 1 only for the first request after launch, 0 for every other request.
     */
    public int recommend; // 推荐标志位 1为开屏后首发， 0为其他

    public static enum ReferentType {
        CHANNEL, HTML5, SCENE, FEED, MARK, PUSH // 从频道 从HTML5 从场景 从推荐 从收藏 推送打开
    }
}
