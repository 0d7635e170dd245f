/*
 * Generic server reply: message text, return code, data of type T and an untyped extra object.
 */
package com.teldalin.vulcan.remote;

public class HttpResponse<T> {
     /**
      * 服务器消息，如错误解释等
       */
     public String message;
     /**
      * 服务器返回码
       */
     public int code;
     /**
      * 服务返回数据
       */
     public T data;
    /**
     * 一些没有必要放在Bean中的返回数据
     */
    public Object attached;
}
