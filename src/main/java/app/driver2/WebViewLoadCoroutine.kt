/*
 * Observes RideStore.store while this coroutine runs, handing every emitted state to a
 * TripStateObserver built from these dialog, WebView and reference arguments.
 */
package app.driver2

import android.app.Dialog
import android.webkit.WebView
import com.melsalix.chofer.MainActivity

suspend fun webViewLoadCoroutine(showWebView: Boolean, dialog2: Dialog, this_: MainActivity, makeRequest: kotlin.jvm.internal.Ref.LongRef, key: String, rb: kotlin.jvm.internal.Ref.ObjectRef<Any?>, rb2: kotlin.jvm.internal.Ref.ObjectRef<Any?>, rb3: kotlin.jvm.internal.Ref.ObjectRef<Any?>, view: WebView) {
    RideStore.store.collect(TripStateObserver(showWebView, dialog2, this_, makeRequest, key, rb, rb2, rb3, view))
}
