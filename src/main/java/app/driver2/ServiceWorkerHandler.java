/*
 * Service-worker request hook for the WebView. Requests whose URL DriverHelpers.isAppUrl accepts
 * go to OfflineMapRouter.interceptRequest. Every other request gets null, which lets the WebView
 * load it normally.
 */
package app.driver2;

import android.content.Context;
import android.net.Uri;
import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceWorkerHandler extends ServiceWorkerClient {
    public final Context context;

    public ServiceWorkerHandler(Context context) {
        this.context = context;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Context context = this.context;
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("chofer", 0), "getSharedPreferences(...)");
        Uri url = webResourceRequest.getUrl();
        // A request without a URL passes null to isAppUrl.
        if (DriverHelpers.isAppUrl(url != null ? url.toString() : null)) {
            return OfflineMapRouter.interceptRequest(context, webResourceRequest);
        }
        return null;
    }
}
