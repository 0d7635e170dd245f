/*
 * Loads an image from a URL string into a Fresco DraweeView. It builds a progressive request,
 * reuses the view's current controller, autoplays animated images and enables tap-to-retry on
 * failure.
 */
package com.teldalin.vulcan.ui.widget;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public abstract class ImageLoader {

    public static void loadImage(DraweeView holder, String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        // Passing the old controller lets Fresco reuse it instead of allocating a new one, which
        // matters when views are recycled in lists.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(holder.getController()).setAutoPlayAnimations(true);
        controller.setTapToRetryEnabled(true);
        holder.setController(controller.build());
    }
}
