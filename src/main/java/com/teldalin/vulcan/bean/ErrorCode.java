/*
 * Holds integer error code constants as fields of a shared interface.
 */
package com.teldalin.vulcan.bean;

public interface ErrorCode {

    /**
     * 新闻不存在或者已下线
     */
    int ERROR_NEWS_REMOVED = 11027;
}
