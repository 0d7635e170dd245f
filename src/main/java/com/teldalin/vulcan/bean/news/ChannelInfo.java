/*
 * Holds one news channel for the channel list, with its sort position and enabled state.
 */
package com.teldalin.vulcan.bean.news;

/**
 * 频道信息
 */

public class ChannelInfo {
    /**
     * 频道id
     */
    public int id;
    /**
     * 频道名称
     */
    public String name;
    /**
     * 排序 (0表示不可修改)
     */
    public int sort;
    /**
     * 状态 (0表示未启用)
     */
    public int status;

    public int imageId;

    /**
     * Leaves every field at its default: id, sort and status are 0 and name is null.
     */
    public ChannelInfo(){}

    /**
     * imageId is not set here and stays 0.
     */
    public ChannelInfo(int id,String name,int sort,int status){
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.status = status;
    }
}
