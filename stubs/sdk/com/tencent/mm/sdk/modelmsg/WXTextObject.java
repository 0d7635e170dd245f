// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.modelmsg.WXTextObject), which no
// registry serves.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
