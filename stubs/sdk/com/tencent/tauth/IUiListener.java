// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.IUiListener), which no registry serves.
package com.tencent.tauth;

/**
 * Receives the answer of a QQ login, user-info request or share.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
