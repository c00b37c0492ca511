/*
 * Routes link taps inside the policy page. Mailto links are handed to an email app through an
 * ACTION_SENDTO intent, and every other URL is loaded in the same WebView. Returning true means
 * the WebView never loads a request on its own.
 */
package app.onboarding2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyWebViewClient extends WebViewClient {
    public final PolicyFragment this$0;

    public PolicyWebViewClient(PolicyFragment policyFragment) {
        this.this$0 = policyFragment;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // A null request becomes the string "null", which is not a mailto link, so it goes to
        // loadUrl.
        String valueOf = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        if (valueOf.startsWith("mailto:")) {
            Context requireContext = this.this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(valueOf));
            try {
                // If no activity can handle the intent, the exception is caught and the tap does
                // nothing.
                requireContext.startActivity(intent);
            } catch (Exception unused) {
            }
        } else {
            // Throws if the WebView is null, before loadUrl is called.
            Intrinsics.checkNotNull(webView);
            webView.loadUrl(valueOf);
        }
        return true;
    }
}
