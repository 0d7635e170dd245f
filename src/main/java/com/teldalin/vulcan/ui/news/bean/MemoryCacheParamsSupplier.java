/*
 * Holds one fixed MemoryCacheParams instance and returns that same object from every get() call,
 * so FrescoSettings can pass it wherever a Supplier is expected.
 */
package com.teldalin.vulcan.ui.news.bean;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    final MemoryCacheParams params;

    MemoryCacheParamsSupplier(MemoryCacheParams p) {
        params = p;
    }

    @Override
    public MemoryCacheParams get() {
        return getParams();
    }

    public MemoryCacheParams getParams() {
        return params;
    }

}
