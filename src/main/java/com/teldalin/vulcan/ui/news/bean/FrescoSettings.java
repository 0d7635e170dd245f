/*
 * Builds and caches the Fresco image pipeline config with custom memory and disk cache limits,
 * plus small helpers for rounding params, controller builders and decode options.
 * getImagePipelineConfig is the entry point: its first call runs configureCaches. That method
 * wraps the memory params in a MemoryCacheParamsSupplier, builds two disk cache configs and hands
 * all three to the pipeline builder. The single cached instance is shared by every later caller.
 */
package com.teldalin.vulcan.ui.news.bean;

import android.content.Context;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;

public class FrescoSettings {

    /**
     * Byte counts: 52428800 is 50 × 1024 × 1024 (50 MiB), 31457280 is 30 MiB and 10485760 is 10
     * MiB.
     */
    public static final int MAX_DISK_CACHE_SIZE = 52428800;
    public static final int MAX_DISK_CACHE_LOW_SIZE = 31457280;
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10485760;

    /**
     * The cast binds before the division, so the long heap limit is narrowed to int first. For a
     * 256 MiB heap this gives 64 MiB.
     */
    public static final int MAX_MEMORY_CACHE_SIZE =
            (int)Runtime.getRuntime().maxMemory() / 4;

    /**
     * 20971520 is 20 MiB; the two below are 10 MiB and 5 MiB.
     */
    public static final int MAX_SMALL_DISK_CACHE_SIZE =
            20971520;
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE =
            10485760;
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE =
            5242880;

    private static final String IMAGE_PIPELINE_CACHE_DIR= "image_cache";
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR= "image_cache_small";

    private static ImagePipelineConfig sImagePipelineConfig;

    private FrescoSettings() {}

    /**
     * Built only once, from the context passed on the first call; contexts passed on later calls
     * are ignored.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (sImagePipelineConfig == null) {
            sImagePipelineConfig = configureCaches(context);
        }

        return sImagePipelineConfig;
    }

    private static ImagePipelineConfig configureCaches(Context context) {
        // The heap quarter goes into the first and third arguments, and Integer.MAX_VALUE into the
        // other three.
        final MemoryCacheParams bitmapCacheParams =
                new MemoryCacheParams(
                    MAX_MEMORY_CACHE_SIZE, Integer.MAX_VALUE,
                    MAX_MEMORY_CACHE_SIZE, Integer.MAX_VALUE,
                    Integer.MAX_VALUE);

        MemoryCacheParamsSupplier mBitmapCacheParamsSupplier =
                new MemoryCacheParamsSupplier(bitmapCacheParams);

        // Both disk configs live under the app cache dir, each in its own directory, with the same
        // first size of 50 MiB. This one passes 10 MiB and 5 MiB as its second and third sizes; the next
        // one passes 30 MiB and 10 MiB.
        DiskCacheConfig diskCacheConfig =
                DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                    .build();

        DiskCacheConfig smallImageDiskCacheConfig =
                DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                    .build();

        // The small-image config goes in first and the main one after it, after the memory params
        // supplier.
        return
            ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mBitmapCacheParamsSupplier)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
    }

    public static RoundingParams getRoundingParams() {
        return RoundingParams.fromCornersRadius(7f);
    }

    /**
     * Chains uri, callerContext and controllerListener onto the builder passed in, in that order,
     * and returns the chained value.
     */
    public static PipelineDraweeControllerBuilder getSimpleDraweeControllerBuilder(
            PipelineDraweeControllerBuilder builder, Uri uri, Object callerContext,
            ControllerListener<? super ImageInfo> controllerListener) {
        return
            builder
                .setUri(uri)
                .setCallerContext(callerContext)
                .setControllerListener(controllerListener);
    }

    public static ImageDecodeOptions getImageDecodeOptions() {
        return
            ImageDecodeOptions
                .newBuilder()
                .setDecodePreviewFrame(true)
                .build();
    }

}
