/*
 * Builds a WeChat message from the current share content in the background and sends it through
 * the helper's API. Title and summary are cut to length, and the target scene is picked. The
 * content then decides the media object, with this precedence: web page (with thumbnail), bitmap,
 * image URL, plain summary text. The content's image is recycled once building ends, whether
 * sending succeeded, failed or was skipped.
 */
package com.teldalin.athena.social.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.teldalin.athena.social.ShareContent;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

class ShareTask extends AsyncTask<Void, Void, Void> {

    final WeChatAuthHelper owner;

    ShareTask(WeChatAuthHelper owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... args) {
        return doShare(args);
    }

    /**
     * Null is always returned; the send itself reports back through the API's response handler,
     * not through this task's result.
     */
    protected Void doShare(Void... args) {
        if (AuthHelper.current != null) {
            ShareContent content = AuthHelper.current.shareInfo;
            try {
                WXMediaMessage msg = new WXMediaMessage();
                // Titles over 512 characters keep their first 512; the summary below is likewise
                // cut to 1024.
                msg.title = content.title != null && content.title.length() > 512 ? content.title.substring(0, 512) : content.title;
                msg.description = content.summary != null && content.summary.length() > 1024 ? content.summary.substring(0, 1024) : content.summary;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Scene 2 goes to a chat session; every other value goes to the timeline.
                req.scene = AuthHelper.current.scene == 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                req.message = msg;
                // A link wins over everything else: any image becomes only its thumbnail, with the
                // bitmap preferred over the URL.
                if (content.url != null) {
                    if (content.image != null) {
                        setThumbFromBitmap(msg, content.image);
                    } else if (content.imageUrl != null) {
                        setThumbFromUrl(msg, content.imageUrl);
                    }
                    msg.mediaObject = new WXWebpageObject(content.url);
                } else if (content.image != null) {
                    // Without a link, a bitmap becomes the shared image itself, and an image URL,
                    // if also set, is attached to the same object.
                    msg.mediaObject = new WXImageObject(content.image);
                    if (content.imageUrl != null) {
                        ((WXImageObject) msg.mediaObject).imageUrl = content.imageUrl;
                    }
                } else if (content.imageUrl != null) {
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.imageUrl = content.imageUrl;
                    msg.mediaObject = imgObj;
                } else if (content.summary != null) {
                    msg.mediaObject = new WXTextObject(content.summary);
                } else {
                    // With no link, image or summary there is nothing to send; the finally block
                    // still recycles the image on this return.
                    return null;
                }
                // The API can be gone if the helper was destroyed while this task ran, and the
                // send is then skipped.
                if (owner.api != null) {
                    owner.api.sendReq(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs after sendReq, so the message is built and handed over before the
                // bitmap is freed.
                content.recycleImage();
            }
        }
        return null;
    }

    /**
     * Fetches the image synchronously, which is allowed because it runs on the task's background
     * thread; any failure leaves the message with no thumbnail.
     */
    private void setThumbFromUrl(WXMediaMessage msg, String imageUrl) {
        try {
            InputStream is = new URL(imageUrl).openStream();
            Bitmap thumb = BitmapFactory.decodeStream(is);
            is.close();
            thumb = WeChatAuthHelper.scaleBitmap(thumb);
            msg.setThumbImage(thumb);
            // The thumbnail is recycled only after setThumbImage has taken it.
            thumb.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setThumbFromBitmap(WXMediaMessage msg, Bitmap image) {
        // scaleBitmap recycles its argument when it shrinks it and returns the argument itself
        // otherwise, so the bitmap passed in is recycled in either case after this method.
        Bitmap thumb = WeChatAuthHelper.scaleBitmap(image);
        msg.setThumbImage(thumb);
        thumb.recycle();
    }
}
