/*
 * Receives either the HTML of a loaded push page or the exception that stopped the load.
 */
package me.garrevo.android.sdk.core.push.webview;

public interface PushWebViewCallback {
    void onSuccess(String html);

    void onError(Exception error);
}
