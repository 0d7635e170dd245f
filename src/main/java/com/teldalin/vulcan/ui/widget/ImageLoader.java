package com.teldalin.vulcan.ui.widget;

import android.net.Uri;

import com.facebook.drawee.view.DraweeView;

public abstract class ImageLoader {

    /**
     * Every call puts a new controller on holder, built from url. The holder's current controller
     * is passed into the builder. Uri.parse does not check url.
     */
    public static void loadImage(DraweeView holder, String url) {
        com.facebook.imagepipeline.k.a_2 request = com.facebook.imagepipeline.k.b_2.a(Uri.parse(url)).b(true).l();
        com.facebook.drawee.backends.pipeline.c_2 controller = (com.facebook.drawee.backends.pipeline.c_2) com.facebook.drawee.backends.pipeline.a_2.a().b(request).a(holder.getController()).a(true);
        controller.b(true);
        holder.setController(controller.h());
    }
}
