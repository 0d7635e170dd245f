/*
 * Scene image list reply, where data is a list of strings.
 */
package com.teldalin.vulcan.http.bean.scene;

import java.util.List;

/**
 * 场景图片列表返回数据格式定义类
 */
public class SceneImageListRespInfo {
    public String code;
    public String message;
    public Object attached;
    public List<String> data;
}
