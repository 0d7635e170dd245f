/*
 * Scene list reply whose data is an array of scene items.
 */
package com.teldalin.vulcan.http.bean.scene;

/**
 * 场景列表返回数据格式定义类
 */
public class SceneListRespInfo {
    public String code;
    public String message;
    public Object attached;
    public SceneListItem[] data;
}
