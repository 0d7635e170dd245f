/*
 * Groups the reply envelopes for network requests: one generic RespInfo holds the common fields,
 * and each nested subclass fixes its two type arguments for a particular payload. D types the main
 * data field and A types the attached field, so NEWS_DETAILS, for example, pairs a NewsDetailInfo
 * with a map of extra values. Each subclass extends a parameterized RespInfo, so its concrete type
 * arguments stay readable through reflection on the subclass; the bare generic class loses them to
 * erasure. The outer class is abstract and holds no state, and serves only as a namespace for
 * these types.
 */
package com.teldalin.athena.bean.http;

import com.teldalin.athena.bean.auth.ImageToken;
import com.teldalin.athena.bean.credit.CreditInfo;
import com.teldalin.athena.bean.credit.CreditPolicy;
import com.teldalin.athena.bean.credit.CreditResult;
import com.teldalin.athena.bean.news.AtlasDetailsInfo;
import com.teldalin.athena.bean.news.ChannelInfo;
import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.news.CountryOlympicScoreInfo;
import com.teldalin.athena.bean.news.EventItem;
import com.teldalin.athena.bean.news.GuessDetailsInfo;
import com.teldalin.athena.bean.news.GuessRankInfo;
import com.teldalin.athena.bean.news.GuessStatisticsInfo;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsDetailInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.bean.news.QuizDetailsInfo;
import com.teldalin.athena.bean.news.QuizStatisticInfo;
import com.teldalin.athena.bean.news.StatInfo;
import com.teldalin.athena.bean.news.TopicDetailsInfo;
import com.teldalin.athena.bean.scene.SceneItem;
import com.teldalin.athena.bean.splash.SplashInfo;
import com.teldalin.athena.bean.update.VersionInfo;
import com.teldalin.athena.bean.user.Horoscope;
import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.bean.video.VideoInfo;
import com.teldalin.athena.remote.bean.DomainInfo;

import java.util.List;
import java.util.Map;

/**
 * 
 * 网络请求的消息类型
 *
 */
public abstract class Messages {

    /**
     * Shared envelope that every subclass inherits: a status code and message, the main result in
     * data, and side information in attached whose type differs per subclass.
     */
    public static class RespInfo<D, A> {
        public long requestEndTime;
        public int code;
        public String message;
        /**
         * Main payload, typed by D in each subclass; in CHANNELS, for example, it is a List of
         * ChannelInfo.
         */
        public D data;
        /**
         * Secondary payload, typed by A: a map, a String, a Long or a StatInfo depending on the
         * subclass, and plain Object where the subclass fixes no specific type.
         */
        public A attached;
    }

    public static class USER_INFO extends RespInfo<UserInfo, Object> {
    }

    public static class BOOL_OBJ extends RespInfo<Boolean, Map<String, String>> {
    }

    public static class BOOL_STR extends RespInfo<Boolean, String> {
    }

    public static class INT_OBJ extends RespInfo<Integer, Object> {
    }

    public static class STR_OBJ extends RespInfo<String, Object> {
    }

    /**
     * Pairs a String array with a Long in attached; EVENTS below uses the same Long attachment
     * with an EventItem array.
     */
    public static class STRS_LONG extends RespInfo<String[], Long> {
    }

    public static class CHANNELS extends RespInfo<List<ChannelInfo>, String> {
    }

    public static class SCENES extends RespInfo<SceneItem[], Object> {
    }

    public static class LAYOUTS extends RespInfo<List<LayoutInfo>, Object> {
    }

    public static class NEWS_DETAILS extends RespInfo<NewsDetailInfo, Map<String, Object>> {
    }

    public static class COMMENTS extends RespInfo<List<CommentItem>, Map<String, String>> {
    }

    public static class EVENTS extends RespInfo<EventItem[], Long> {
    }
    
    public static class IMAGE_TOKEN extends RespInfo<ImageToken, Object>{
    }
    
    public static class ATLAS_DETAILS extends RespInfo<AtlasDetailsInfo, Object>{
    }

    public static class VERSION_INFO extends RespInfo<VersionInfo, Object> {
    }

    public static class CREDIT_POLICY extends RespInfo<CreditPolicy, Object> {

    }

    public static class CREDIT_INFO extends RespInfo<CreditInfo, Object> {

    }

    public static class CREDIT_RESULT extends RespInfo<CreditResult, Object> {

    }

    public static class QUIZ_DETAILS extends RespInfo<QuizDetailsInfo, Object> {

    }

    public static class TOPIC_DETAILS extends RespInfo<TopicDetailsInfo, Object> {

    }
    
    public static class GUESS_DETAILS extends RespInfo<GuessDetailsInfo, Object> {

    }


    public static class DOMAINS extends RespInfo<DomainInfo[], Object> {
    }

    /**
     * Untyped fallback: data is a plain map from string keys to arbitrary values, so the caller
     * has to cast each value.
     */
    public static class MAP_OBJ extends RespInfo<Map<String, Object>, Object> {
    }

    /** 短视频返回对象 */
    public static class VIDEO_INFO extends RespInfo<VideoInfo, Object> {

    }

    /** 闪屏界面 */
    public static class SPLASH_INFO extends RespInfo<SplashInfo, Object> {

    }

    /**
     * QUIZ_STATISTIC, GUESS_STATISTICS and VOTE_STATISTIC all carry a StatInfo in attached, so
     * view counts come alongside each kind of statistic.
     */
    public static class QUIZ_STATISTIC extends RespInfo<QuizStatisticInfo, StatInfo> {
    }


    public static class GUESS_STATISTICS extends RespInfo<GuessStatisticsInfo, StatInfo> {
    }

    /**
     * Uses the nested NewsSummaryInfo.VoteInfo directly as data, the same type a feed item holds
     * in Extra.voteDetailInfo.
     */
    public static class VOTE_DETAILS extends RespInfo<NewsSummaryInfo.VoteInfo, Object> {
    }

    /**
     * data has the same type as Extra.voteStatisticInfo, a List of VoteScore.
     */
    public static class VOTE_STATISTIC extends RespInfo<List<NewsSummaryInfo.VoteScore>, StatInfo> {
    }

    public static class NEWS_LIST extends RespInfo<List<NewsSummaryInfo>, Object> {
    }

    public static class OLYMPIC_MEDALS_TOP_LIST extends RespInfo<List<CountryOlympicScoreInfo>, Object> {
    }

    public static class GUESS_RANK_INFO extends RespInfo<List<GuessRankInfo>, Object> {
    }

    public static class HOROSCOPE extends RespInfo<Horoscope, Object>{
    }
}
