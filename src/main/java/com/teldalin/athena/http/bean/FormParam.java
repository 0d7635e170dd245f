/*
 * Request parameters for form posts, flagging whether the body is multipart so FormRequest can
 * pick the content type and retry policy; without a body the request goes out as GET.
 */
package com.teldalin.athena.http.bean;

public class FormParam extends HttpParam {

    public static final String BOUNDARY = "#####";

    public final boolean isMultipart;

    public FormParam(String url, byte[] params, boolean isMultipart) {
        super(url, params);
        this.isMultipart = isMultipart;
    }

    public FormParam(String url, String params, boolean isMultipart) {
        this(url, params.getBytes(), isMultipart);
    }

    public FormParam(String url, byte[] params) {
        this(url, params, false);
    }

    public FormParam(String url, String params) {
        this(url, params.getBytes(), false);
    }

    public FormParam(String url) {
        this(url, (byte[]) null);
    }
}
