package app.driver2

import android.app.Dialog
import android.webkit.WebView
import com.melsalix.chofer.MainActivity

suspend fun webViewLoadCoroutine(showWebView: Boolean, dialog2: Dialog, this_: MainActivity, makeRequest: f1.n_2, key: String, rb: f1.o_2, rb2: f1.o_2, rb3: f1.o_2, view: WebView) {
    // Suspends while the store emits, and every state goes to this one observer.
    RideStore.store.collect(TripStateObserver(showWebView, dialog2, this_, makeRequest, key, rb, rb2, rb3, view))
}
