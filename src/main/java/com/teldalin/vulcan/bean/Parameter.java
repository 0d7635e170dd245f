/*
 * Defines string names for event parameters and for the values of the refer type. The KEY_
 * constants are camel-case map keys, such as ids and types for news, parents, scenes, channels and
 * messages. The REFER_ constants are upper-case source labels.
 */
package com.teldalin.vulcan.bean;

public interface Parameter {

    String KEY_NEWS_ID = "newsId";

    String KEY_PARENT_ID = "parentId";

    String KEY_CHANNEL_ID = "channelId";

    String KEY_SCENE_ID = "sceneId";

    String KEY_NEWS_TYPE = "newsType";

    String KEY_PARENT_TYPE = "parentType";

    String KEY_SCENE_TYPE = "sceneType";

    String KEY_REFER_TYPE = "referType";

    String KEY_REFER_ID = "referId";

    String KEY_MESSAGE_TYPE = "messageType";

    String KEY_MESSAGE_ID = "messageId";

    String KEY_CATEGORY_IDS = "categoryIds";

    String KEY_INNER_APP = "innerApp";

    String KEY_DURATION = "duration";

    /**
     * Each REFER_ value is its own field-name suffix, so FEED_CROSS is stored under
     * REFER_FEED_CROSS.
     */
    String REFER_SCENE = "SCENE";

    String REFER_FEED = "FEED";

    String REFER_ACTIVITY = "ACTIVITY";

    String REFER_CHANNEL = "CHANNEL";

    String REFER_PUSH = "PUSH";

    String REFER_HTML5 = "HTML5";

    String REFER_MARK = "MARK";

    String REFER_FEED_CROSS = "FEED_CROSS";

    String REFER_SCENE_CROSS = "SCENE_CROSS";

    String REFER_PERSONAL_CENTER = "PERSONAL_CENTER";

    String REFER_SCENE_COLLECTION = "SCENE_COLLECTION";

    String REFER_ACTIVITY_COLLECTION = "ACTIVITY_COLLECTION";

    String REFER_COLLECT = "COLLECT";
}
