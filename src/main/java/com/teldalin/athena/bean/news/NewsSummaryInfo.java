/*
 * Summary of one news item as it appears in layouts and news lists; it is Serializable so it can
 * be stored or passed whole. Type-specific data sits in paraMap, an Extra that holds fields for
 * several item types at once. The isValid methods report whether paraMap carries the fields for a
 * vote, event, scene or movie. The nested enums for news type, parent context and comment level
 * are reused by the request classes in this package.
 */
package com.teldalin.athena.bean.news;

import com.teldalin.athena.bean.scene.SceneType;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Title: NewsInfo
 * </p>
 * <p>
 * Description: 新闻摘要信息
 * </p>
 * 
 */
public class NewsSummaryInfo implements Serializable {

    /** 新闻ID **/
    public String newsId;
    /** 新闻来源类型 **/
    public String newsSourceType;
    /** 新闻标题 **/
    public String title;
    /** 新闻摘要 **/
    public String summary;
    /** 新闻类型 **/
    public NewsType newsType;
    /** 创建时间 **/
    public long createTime;
    /** 刷新时间 **/
    public long refreshTime;
    /** 新闻入库时间 **/
    public long timestamp;
    /** 新闻的跳转链接 **/
    public String originLink;
    /** 是否原创 **/
    public boolean originality;
    /** 新闻阅读pv **/
    public long pageView;
    /** 新闻阅读uv **/
    public long userView;
    /** 已读状态 **/
    public boolean hasRead;
    /** 展示方式的枚举 **/
    public LayoutInfo.LayoutType layoutType;
    /** 源链接 **/
    public String srcLink;
    /** 新闻来源 **/
    public String origin;
    /** 是否显示newSource **/
    public boolean srcDisplay;
    /** 评论服务策略 **/
    public CommentLevel commentLevel;
    /** 评论总数 **/
    public long commentTotalCount;
    /** 是否上拉刷新 **/
    public boolean isPullUpData;
    /** 额外参数, 由各布局自行解析 **/
    public Extra paraMap;
    /** 图片信息列表 **/
    public List<ImageInfo> newsImageInfoList;
    /** webp图片列表 **/
    public List<ImageInfo> webpImageInfoList;
    /** 父类标识 */
    public ParentType parentType;
    /** 父类ID */
    public String parentId;
    /** 收藏状态 **/
    public int collectStatus;
    /** 标签 */
    public String tag;
    /** 栏目 */
    public String categoryIds;
    /** 分享链接 */
    public String shareUrl;
    /** 发布时间 */
    public long publishTime;
    /**数据流标识符，分析上报用 */
    public String dataInfo;
    /** 图组图片数量 */
    public int atlasImageCount;
    /** 题图状态 */
    public int atlasStatus;
    /** 智能推荐分数 */
    public double score;


    /**
     * 判断一个新闻是否是有效的投票
     * 
     * @return 有效的表示该投票
     */
    public boolean isValidVote() {
        // True only when every link in the chain is non-null and both the option list and the
        // statistic list hold exactly two entries. Three options or a missing voteStatisticInfo,
        // for example, return false. The && chain stops at the first null, so later dereferences
        // never run on a null.
        return paraMap != null && paraMap.voteDetailInfo != null && paraMap.voteDetailInfo.title != null && paraMap.voteDetailInfo.voteId != null
                && paraMap.voteDetailInfo.voteOptionInfoList != null && paraMap.voteDetailInfo.voteOptionInfoList.size() == 2 && paraMap.voteStatisticInfo != null
                && paraMap.voteStatisticInfo.size() == 2;
    }

    /**
     * 判断一个News是否是一个有效的Event
     * 
     * @return true 有效, false 无效
     */
    public boolean isValidEvent() {

        // Checks only that paraMap exists; startTime, endTime and status are primitives and cannot
        // be null.
        return paraMap != null;
    }

    /** 是否是有效的场景化 **/
    public boolean isValidScene() {
        // Requires a scene type; the news array may still be null.
        return paraMap != null && paraMap.type != null;
    }

    /**
     * 是否是有效的电影推荐
     * */
    public boolean isValidMovie() {

        // Needs both the actor array and the release date; an empty ACTORS array still passes, and
        // SCORE, a primitive float, is not checked.
        return paraMap != null && paraMap.ACTORS != null && paraMap.DATE != null;
    }

    /**
     * One entry of Extra.news for scene items.
     */
    public static class SceneNews implements Serializable {
        public String title;
        public String summary;
        public long publishTime;
    }

    /**
     * Holds fields for several item types in one class; each isValid method checks a different
     * subset of them.
     */
    public static class Extra implements Serializable {
        /** 场景化内容列表 */
        public SceneNews[] news;
        /** 场景类型 */
        public SceneType type;

        /** 电影的演员 **/
        public String[] ACTORS;
        /** 电影的上映日期 **/
        public String DATE;
        /** 电影的评分 **/
        public float SCORE;

        /** 活动开始时间 */
        public long startTime;
        /** 活动结束时间 */
        public long endTime;
        /** 活动状态 0 开始前，1 进行中，2 活动结束 */
        public int status;

        /** 投票 */
        public VoteInfo voteDetailInfo;
        /**
         * Per-option vote counts; isValidVote requires exactly two entries, matching the two
         * options.
         */
        public List<VoteScore> voteStatisticInfo;
        public String labelId;
        public String labelName;

        /**
         * 竞猜参数
         */
        public long userJoinCount;
        /**
         * Unlike GuessDetailsInfo, betDeadLine here has no default and reads 0 when unset rather
         * than Long.MAX_VALUE, and guessStatus reads null rather than GS001.
         */
        public long betDeadLine;
        public GuessStatus guessStatus;

        /** 已参与竞猜从接口拿到， 是否正确 */
        public boolean answerStatus;
        /** 视频时长，秒作单位 */
        public long duration;
    }

    /**
     * Unlike the other nested classes it is not Serializable; it holds an icon, a title, a detail
     * link and a status flag.
     */
    public static class EventInfo {
        public String icon;
        public String title;
        public String detailLink;
        public boolean status;
    }

    /**
     * Vote detail; VOTE_DETAILS also uses it alone as its reply payload.
     */
    public static class VoteInfo implements Serializable {
        public String title;
        public String voteId;
        public String shareLink;
        public String type;
        public String cover;
        public long createTime;
        public List<VoteOption> voteOptionInfoList;
    }


    /**
     * Count for one option, which it names by voteOptionId.
     */
    public static class VoteScore implements Serializable {
        public String voteOptionId;
        public int voteStatisticScore;
    }

    public static class VoteOption implements Serializable {
        public String id; // 选项ID
        public String image; // 选项图片url
        public String title; // 选项描述
    }

    /**
     * Also typed into the request and atlas classes of this package, so any change here reaches
     * all of them.
     */
    public static enum NewsType {
        ACTIVITY, ADVERTISE, CHART, GAME, JOKES, NEWS, QUIZ, RADIO, SCENE, VIDEO, VOTE, SCENE_GAME, SCENE_VIDEO, MOVIE,
        /** 娱乐搞笑 */
        FUNNY_GIF,
        /** 图片类型 */
        IMAGE,
        /**
         * 话题类型
         */
        TOPIC,
        /**
         * 竞猜
         */
        GUESS
    }

    /**
     * Context an item was opened from; request classes send it together with parentId.
     */
    public static enum ParentType {
        /** 通知栏推送 */
        PUSH,
        /** 新闻信息流 */
        FEED,
        /** 频道  */
        CHANNEL,
        /** 我的收藏 */
        COLLECT,
        /** 在新闻界面的竞猜 */
        SCENE,
        /** 标签新闻 */
        MARK,
        /**
         * 分享H5链接中打开的新闻。
         */
        HTML5,
        /**
         * SCENE-COLLECTION 竞猜集锦
         */
        SCENE_COLLECTION,
        /**
         * 个人主页。
         */
        PERSON_CENTER,
        /** 新闻详情 跨刊 **/
        FEED_CROSS,
        /** 场景详情 跨刊 **/
        SCENE_CROSS,
        /** 活动集锦 **/
        ACTIVITY_COLLECTION,
        /** 新闻推荐 **/
        RECOMMEND,
        /** 视频列表 **/
        VIDEO,
        /** 投票页 **/
        VOTE,
        /** 推荐问答列表 **/
        QUIZ,
        /** 神排行排行榜 */
        RANK,
    }

    /**
     * MONITOR-评论监控 ,GENERAL-评论可见,REVIEW-评论待审,FORBID-评论禁止
     * */
    public static enum CommentLevel {
        /**
         * Declared order is REVIEW, MONITOR, GENERAL, FORBID, so ordinal values follow this order,
         * not the order in the comment above.
         */
        REVIEW, MONITOR, GENERAL, FORBID,
    }
}
