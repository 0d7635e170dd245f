/*
 * Details of one quiz with its options, hint, analysis and the user's selected answer. Three
 * nested enums classify the quiz, its option content and its answer mode.
 */
package com.teldalin.athena.bean.news;

import java.util.List;

public class QuizDetailsInfo {

    public String id;
    /** 标题 **/
    public String title;
    /** 描述 **/
    public String description;
    /** 描述图片 **/
    public String descriptionImage;
    /** 边框图片 **/
    public String cover;
    /** 分享链接 **/
    public String shareLink;
    /** 解析 **/
    public String analysis;
    /** 提示信息 **/
    public QuizHintInfo quizHintInfo;
    public List<QuizOptionInfo> quizOptionInfoList;
    /**
     * A short, like QuizOptionInfo.answerStatus.
     */
    public short answerStatus;
    /**
     * Chosen answer kept as a string, the same type as QuizCommitInfo.answer.
     */
    public String selectAnswer;
    public long publishTime;
    /** 测试题类型 **/
    public QuizType quizType;
    /** 测试内容类型 **/
    public QuizOptionType quizOptionType;
    /** 测试答案类型 **/
    public QuizAnswerType quizAnswerType;

    public static enum QuizType {
        /** 文字 */
        QT001,
        /** 有XX */
        QT002,
    }

    public static enum QuizOptionType {
        /** 文字 */
        QOT001,
        /** 文字加图片 */
        QOT002,
        /** 纯图片 */
        QOT003,
    }

    public static enum QuizAnswerType {
        /** 选项 */
        QAT001,
        /** 输入 */
        QAT002,
    }
}
