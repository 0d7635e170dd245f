package com.teldalin.athena.social;

/**
 * 通用分享/登陆回调
 */
public interface ShareCallback {

    /**
     *
     * @param result  结果数据，可能为null
     * @param errorCode 返回码，0为成功
     */
    void onShareResult(Object result, int errorCode);
}
