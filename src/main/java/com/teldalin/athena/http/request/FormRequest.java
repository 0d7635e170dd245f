/*
 * Form variant of BaseHttpRequest: multipart params get a longer timeout with no retry and a
 * multipart content type, and the rest are URL-encoded.
 */
package com.teldalin.athena.http.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.teldalin.athena.http.bean.FormParam;

public class FormRequest extends BaseHttpRequest {

    public FormRequest(FormParam param, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super(param, successListener, errorListener);
        if (param.isMultipart) {
            // 10 × 10000 = 100000 ms with zero retries, so Volley never sends the multipart body a
            // second time.
            setRetryPolicy(new DefaultRetryPolicy(FormParam.SOCKET_TIMEOUT * 10, 0, 1f));
        }
    }

    @Override
    public String getBodyContentType() {
        if (((FormParam) param).isMultipart) {
            return "multipart/form-data;boundary=" + FormParam.BOUNDARY;
        }
        return "application/x-www-form-urlencoded";
    }
}
