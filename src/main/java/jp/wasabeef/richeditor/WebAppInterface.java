/*
 * Receives strings from page script in a WebView and forwards each to an optional
 * OnResponseListener, silently dropping the call when no listener is set. setListener returns
 * this, so it can be chained after construction.
 */
package jp.wasabeef.richeditor;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class WebAppInterface {
    Context mContext;
    /**
     * Stays null until setListener runs, so script results sent before then are lost.
     */
    OnResponseListener onResponseListener = null;

    public interface OnResponseListener {
        void returnReaderMode(String in);

        void returnErrorInReaderMode(String error);

        void returnText(String in);
    }

    public WebAppInterface(Context c) {
        mContext = c;
    }

    public WebAppInterface setListener(OnResponseListener listener) {
        onResponseListener = listener;
        return this;
    }

    /**
     * Only methods with this annotation are callable from script.
     */
    @JavascriptInterface
    public void returnText(String in) {
        if (onResponseListener != null) onResponseListener.returnText(in);
    }

    @JavascriptInterface
    public void returnReaderMode(String in) {
        if (onResponseListener != null) onResponseListener.returnReaderMode(in);
    }

    @JavascriptInterface
    public void returnErrorInReaderMode(String in) {
        if (onResponseListener != null) onResponseListener.returnErrorInReaderMode(in);
    }
}
