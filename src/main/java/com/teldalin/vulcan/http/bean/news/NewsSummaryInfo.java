/*
 * One news entry as it appears in a feed layout, with its type, layout style, images, parent
 * context and a free-form map of extra fields. Activity details arrive inside that map under a
 * single key. readEventInfo copies them into the typed eventInfo object, so read eventInfo after
 * calling it. Nested enums list the allowed news, parent and comment-level values.
 */
package com.teldalin.vulcan.http.bean.news;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class NewsSummaryInfo implements Serializable {
    public String categoryIds; // 频道ID 逗号分隔
    public String parentId; // 新闻父ID
    public ParentType parentType; // 父类型，可为空
    public CommentLevel commentLevel;// 评论等级
    public LayoutInfo.LayoutType layoutType;// 布局样式
    public String summary;// 新闻摘要
    public long publishTime;// 发布时间
    public String newsId; // 新闻id
    public List<ImageInfo> newsImageInfoList;// 图片列表
    public String title;// 新闻标题
    public NewsType newsType;// 新闻类型(所有新闻类型)
    public Map<String, Object> paraMap;// 附加字段map
    public boolean hasRead;
    public String newsSourceType;// 新闻来源(cms摄取新闻来源标示)
    public long pageView;
    public boolean srcDisplay;// cms下发新闻来源是否显示
    public String srcLink;// cms下发新闻来源链接
    public EventInfo eventInfo;

    /**
     * 从paramap中读取event信息,init EventInfo Bean
     */
    @SuppressWarnings("unchecked")
    public void readEventInfo() {
        // Does the work only while eventInfo is null, so once it has been filled, later calls do
        // nothing.
        if (eventInfo == null) {
            try {
                // A null paraMap throws here and is caught, and a missing "activityInfo" entry
                // returns early; both leave eventInfo null.
                Map<String, Object> map = (Map<String, Object>) paraMap.get("activityInfo");
                if (map == null) {
                    return;
                }
                eventInfo = new EventInfo();
                eventInfo.title = (String) map.get("title");
                eventInfo.icon = (String) map.get("icon");
                eventInfo.detailLink = (String) map.get("detailLink");
                // Unboxes into a primitive boolean; if the status entry is missing, this throws,
                // and the catch below absorbs the error.
                eventInfo.status = (Boolean) map.get("status");
            } catch (Exception e) {
                // Errors are only printed, and the method then returns normally.
                e.printStackTrace();
            }
        }
    }


    public enum NewsType {
        ACTIVITY, ADVERTISE, CHART, GAME, JOKES, NEWS, QUIZ, RADIO, SCENE, VIDEO, VOTE, SCENE_GAME, SCENE_VIDEO, MOVIE,
        FUNNY_GIF
    }

    public enum ParentType {
        CHANNEL, SCENE, COLLECT, PUSH
    }

    public enum CommentLevel {
        REVIEW, MONITOR, GENERAL, FORBID
    }

    /**
     * Static nested class, so its instances need no enclosing NewsSummaryInfo.
     */
    public static class EventInfo {
        public String title;
        public String icon;
        public String detailLink;
        public boolean status;
    }

    /**
     * Inner non-static class, so each instance needs an enclosing NewsSummaryInfo.
     */
    public class News {
        public long publishTime;
        public String title;
    }
}
