package com.teldalin.athena.bean.news;

/**
 * <p>
 * Title: ChannelInfo
 * </p>
 * <p>
 * Description: 频道
 * </p>
 * 
 */
public class ChannelInfo {
    /** id */
    public int id;
    /** 名字 */
    public String name;
    /** 排序 */
    public int sort;
    /** 状态: 0, 不可用; 1, 可用; 2不可删除 */
    public int status;
    public int imageId;

    public ChannelInfo() {

    }

    /**
     * imageId is not set by this constructor and stays 0.
     */
    public ChannelInfo(int id, String name, int sort, int status) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.status = status;
    }
}
