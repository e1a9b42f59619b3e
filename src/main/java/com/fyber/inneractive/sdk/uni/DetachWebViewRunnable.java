/*
 * Removes the shared web view from its parent, if it has one, and clears the controller's
 * reference so the next attach obtains another.
 */
package com.fyber.inneractive.sdk.uni;

import android.view.ViewGroup;

public final class DetachWebViewRunnable implements Runnable {
    @Override
    public final void run() {
        if (HalfScreenController.instance.webView.getParent() != null) {
            ((ViewGroup) HalfScreenController.instance.webView.getParent()).removeView(HalfScreenController.instance.webView);
        }
        HalfScreenController.instance.webView = null;
    }
}
