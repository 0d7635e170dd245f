/*
 * Holds one fixed z instance and returns that same object from every b() call, so FrescoSettings
 * can pass it wherever an l is expected.
 */
package com.teldalin.vulcan.ui.news.bean;

import com.facebook.common.c.l;
import com.facebook.imagepipeline.c.z;

final class MemoryCacheParamsSupplier implements l {

    final z params;

    MemoryCacheParamsSupplier(z p) {
        params = p;
    }

    @Override
    public Object b() {
        return getParams();
    }

    public z getParams() {
        return params;
    }

}
