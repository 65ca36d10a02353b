/*
 * WebView client that turns driverapp links into calls on host callbacks, serves app URLs through
 * OfflineMapRouter, and reports page-load and renderer failures. shouldOverrideUrlLoading tries
 * its handlers in a fixed order: point, category, place, gas station, say, choose, then vista.
 * Each handler runs only when its callback is non-null, and except for gas station and vista it
 * returns true only after building a valid result, so a malformed link falls through to the next
 * handler and finally to the app-URL check. The constructor registers a service worker client once
 * per process through a static flag on OfflineMapRouter.
 */
package app.driver2;

import android.content.Context;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ServiceWorkerController;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsalix.chofer.MainActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * WebViewClient that intercepts the app's own deep-link scheme
 * before the WebView attempts to navigate to it.
 *
 * This handles:
 * - Pointing destination on the map (ir-hasta-aqui with lat/lng)
 * - Picking a location category
 * - Adding / editing places (agregar-lugar, lugar-pin, aportado)
 * - Messages from the platform (decir)
 * - Question/choose dialogs from the platform (elegir)
 * - Map navigation query (vista)
 */
public final class ChoferWebViewClient extends WebViewClient {

    /**
     * Used as the Context for shared preferences and for offline request interception.
     */
    public final MainActivity activity;
    /**
     * Every callback may be null, and a null callback disables its handler.
     */
    public final Function0 finishedCallback;
    public final Function0 errorCallback;
    public final Function1 pointCallback;
    public final Function1 categoryCallback;
    public final Function1 placeCallback;
    public final Function1 gasStationCallback;
    public final Function1 sayCallback;
    public final Function1 chooseCallback;
    public final Function1 viewCallback;

    public ChoferWebViewClient(MainActivity ctx, Function0 onFinished, Function0 onError, Function1 onPoint, Function1 onCategory, Function1 onPlace, Function1 onGasStation, Function1 onSay, Function1 onChoose, Function1 onView) {
        super();
        this.activity = ctx;
        this.finishedCallback = onFinished;
        this.errorCallback = onError;
        this.pointCallback = onPoint;
        this.categoryCallback = onCategory;
        this.placeCallback = onPlace;
        this.gasStationCallback = onGasStation;
        this.sayCallback = onSay;
        this.chooseCallback = onChoose;
        this.viewCallback = onView;

        // The service worker client is installed only once per process.
        Context appCtx = ctx.getApplicationContext();
        // The flag is static on OfflineMapRouter, so it is shared by every instance of this
        // client.
        if (!OfflineMapRouter.initialized) {
            OfflineMapRouter.initialized = true;
            try {
                ServiceWorkerController.getInstance().setServiceWorkerClient(new ServiceWorkerHandler(appCtx));
            } catch (Exception e) {
                // Allow a later attempt.
                OfflineMapRouter.initialized = false;
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, final String url) {
        Context ctx = this.activity;
        ctx.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        // Only app pages report completion; finished loads of other URLs are ignored.
        if (DriverHelpers.isAppUrl(url)) {
            if (finishedCallback != null) finishedCallback.invoke();
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Sub-resource failures such as images are ignored; only a failed main document, or none
        // at all when request is null, is left out of the error callback.
        if (request != null && request.isForMainFrame()) {
            if (errorCallback != null) errorCallback.invoke();
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells the platform the renderer loss was handled; without an error
        // callback the super default applies, which returns false and lets the system end the app
        // process.
        if (errorCallback != null) {
            errorCallback.invoke();
            return true;
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Context ctx = this.activity;
        ctx.getSharedPreferences("chofer", Context.MODE_PRIVATE);

        // Only intercept requests for the app's own URLs
        Uri uri;
        // A null request or URL gives a null string here, which goes to isAppUrl unchanged.
        String requestUrl = request != null && (uri = request.getUrl()) != null ? uri.toString() : null;

        // OfflineMapRouter returns null when it has no local response, and the request then goes
        // to the default network path.
        WebResourceResponse resp = DriverHelpers.isAppUrl(requestUrl)
            ? OfflineMapRouter.interceptRequest(ctx, request)
            : null;
        if (resp != null) return resp;
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri;
        String url = request != null && (uri = request.getUrl()) != null ? uri.toString() : null;
        // Handle ir-hasta-aqui links carrying lat and lng
        Destination pointResult = null;
        if (pointCallback != null) {
            // A null map leaves pointResult null, so the link continues to later handlers.
            Map<String, String> params = (url != null) ? RideHelpers.parseQueryParamsStrict(url, "driverapp://ir-hasta-aqui?") : null;
            if (url != null && params != null) {
                Double lat = params.get("lat") != null ? StringsKt.toDoubleOrNull(params.get("lat")) : null;
                Double lng = params.get("lng") != null ? StringsKt.toDoubleOrNull(params.get("lng")) : null;
                // Rejects unparseable, non-finite and out-of-range values and the exact (0, 0)
                // point; lat=23.1 and lng=-82.4 pass, while lat=95 or both at 0 fail.
                if (lat != null && lng != null &&
                    !Double.isInfinite(lat) && !Double.isNaN(lat) &&
                    !Double.isInfinite(lng) && !Double.isNaN(lng) &&
                    lat >= -90.0 && lat <= 90.0 &&
                    lng >= -180.0 && lng <= 180.0 &&
                    !(lat == 0.0 && lng == 0.0)) {
                    String rawTitle = params.get("");
                    String safeTitle = rawTitle != null ? rawTitle : "";
                    String sanitized = StringsKt.trim((CharSequence) safeTitle.replaceAll("", " ")).toString();

                    String cleanTitle = sanitized;
                    // A 75-character title keeps only its first 60 characters.
                    if (cleanTitle.length() > 60) cleanTitle = cleanTitle.substring(0, 60);

                    // A title that is empty after trimming falls back to "Punto elegido".
                    if (cleanTitle.isEmpty()) cleanTitle = "Punto elegido";
                    pointResult = new Destination(lat, lng, cleanTitle);
                }
            }
            // An invalid point does not return here, so the same URL is still offered to later
            // handlers.
            if (pointResult != null) {
                pointCallback.invoke(pointResult);
                return true;
            }
        }

        // Handle category selection
        String categoryResult = null;
        if (categoryCallback != null) {
            String value = (url != null &&
                    url.startsWith("")) ? url : null;
            String category = value != null ? value.substring("".length()) : null;
            // Only these three category names are accepted; any other value falls through.
            if (category != null &&
                (category.equals("gasolineras") || category.equals("poncheras") || category.equals("aire"))) {
                categoryResult = category;
            }
            if (categoryResult != null) {
                categoryCallback.invoke(categoryResult);
                return true;
            }
        }

        // Handle place management from web
        Action2 placeResult = null;
        if (placeCallback != null) {
            if (url != null) {
                // Only an exact match counts; extra query text after agregar-lugar does not select
                // the default action.
                if (url.equals("driverapp://agregar-lugar")) {
                    placeResult = ActionMode.DEFAULT;
                } else if (url.startsWith("driverapp://aportado?i=")) {
                    // The first segment after the prefix is the place id and the remaining
                    // segments are key=value pairs.
                    List<String> parts = StringsKt.split(url.substring("driverapp://aportado?i=".length()), new char[]{}, false, 0);
                    Integer id = StringsKt.toIntOrNull(parts.get(0));
                    // A missing, unparseable or zero id leaves placeResult null and the link falls
                    // through.
                    if (id != null && id != 0) {
                        List<String> rest = parts.subList(1, parts.size());
                        String lat = null, lng = null;
                        List<Pair<String, String>> pairs = new ArrayList<>();
                        java.util.Iterator<String> it = rest.iterator();
                        while (it.hasNext()) {
                            String p = it.next();
                            int eq = p.indexOf('=');
                            // Segments with no '=' or with '=' first are dropped, so they never
                            // enter the map.
                            Pair<String, String> pair = eq > 0 ? new Pair<>(p.substring(0, eq), p.substring(eq + 1)) : null;
                            if (pair != null) pairs.add(pair);
                        }
                        // With repeated keys the later pair wins, so "lat=1&lat=2" yields lat 2.
                        Map<String, String> ejectParams = MapsKt.toMap(pairs);
                        lat = ejectParams.get("lat");
                        lng = ejectParams.get("lng");
                        Double cLat = lat != null ? StringsKt.toDoubleOrNull(lat) : null;
                        Double cLng = lng != null ? StringsKt.toDoubleOrNull(lng) : null;
                        // A missing or out-of-area position still reports the place, but with null
                        // coordinates.
                        if (cLat != null && cLng != null && RideHelpers.isInCuba(cLat, cLng)) {
                            placeResult = new MapPin(id, cLat, cLng);
                        } else {
                            placeResult = new MapPin(id, null, null);
                        }
                    }
                } else if (url.startsWith("driverapp://lugar-pin?")) {
                    String eject = url.substring("driverapp://lugar-pin?".length());
                    List<String> ejectParts = StringsKt.split(eject, new char[]{}, false, 0);
                    List<Pair<String, String>> pairs2 = new ArrayList<>();
                    for (String part : ejectParts) {
                        int eq2 = part.indexOf('=');
                        Pair<String, String> pair = eq2 > 0 ? new Pair<>(part.substring(0, eq2), part.substring(eq2 + 1)) : null;
                        if (pair != null) pairs2.add(pair);
                    }
                    Map<String, String> pinParams = MapsKt.toMap(pairs2);
                    String cancelParam = pinParams.get("cancel");
                    // cancel=1 selects the alternate action regardless of any coordinates present.
                    if ("1".equals(cancelParam)) {
                        placeResult = ActionMode.ALTERNATE;
                    } else {
                        String lat2 = pinParams.get("lat");
                        String lng2 = pinParams.get("lng");
                        Double mLat = lat2 != null ? StringsKt.toDoubleOrNull(lat2) : null;
                        Double mLng = lng2 != null ? StringsKt.toDoubleOrNull(lng2) : null;
                        // Unlike aportado, an invalid position yields no result and the link falls
                        // through.
                        if (mLat != null && mLng != null && RideHelpers.isInCuba(mLat, mLng)) {
                            placeResult = new MapPin2(mLat, mLng);
                        }
                    }
                }
            }

            if (placeResult != null) {
                placeCallback.invoke(placeResult);
                return true;
            }
        }

        // Gas station links are handed to the native side
        if (gasStationCallback != null && url != null && (url.startsWith("driverapp://gasolineras?") ||
                url.startsWith("driverapp://gasolinera?"))) {
            gasStationCallback.invoke(url);
            return true;
        }

        // Handle message from web
        String statusMsg = null;
        if (sayCallback != null) {
            Map<String, String> params = (url != null) ? RideHelpers.parseQueryParamsStrict(url, "driverapp://decir?") : null;
            if (params != null && params.get("") != null) {
                String sanitized = StringsKt.trim((CharSequence) params.get("").replaceAll("", " ")).toString();
                // A message that is empty after trimming is dropped.
                if (sanitized.length() > 0) {
                    // Messages longer than 160 characters keep only their first 160.
                    statusMsg = sanitized.length() > 160 ? sanitized.substring(0, 160) : sanitized;
                }
            }
            if (statusMsg != null) {
                sayCallback.invoke(statusMsg);
                return true;
            }
        }

        // Handle question dialog from web
        Question2 questionResult = null;
        if (chooseCallback != null && url != null && url.startsWith("driverapp://elegir?")) {
            java.util.Map<String, String> qp = new java.util.HashMap<>();
            String query = url.substring("driverapp://elegir?".length());
            // A value that cannot be decoded discards the whole dialog
            boolean decodeFailed = false;
            for (String part : StringsKt.split(query, new char[]{}, false, 0)) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        String key = part.substring(0, eq);
                        String val;
                        try {
                            String rawVal = part.substring(eq + 1);
                            // URLDecoder turns '+' into a space and throws on a broken escape such
                            // as "%E", which sets decodeFailed.
                            val = URLDecoder.decode(rawVal, "UTF-8");
                        } catch (Exception e) {
                            decodeFailed = true;
                            break;
                        }
                        // A repeated key overwrites the earlier value in the HashMap.
                        qp.put(key, val);
                    }
                }
                    String ejectTitle = decodeFailed ? null : qp.get("");
                if (ejectTitle != null) {
                    ejectTitle = StringsKt.trim((CharSequence) ejectTitle).toString();
                    // The trimmed title must be 1 to 80 characters long, otherwise no dialog is
                    // built.
                    if (ejectTitle.length() <= 0 || ejectTitle.length() > 80) ejectTitle = null;
                    if (ejectTitle != null) {
                        JSONArray arr = null;
                        try {
                            String optionsStr = qp.get("");
                            if (optionsStr != null) {
                                // Options arrive as a JSON array; a parse failure leaves arr null
                                // and no dialog is shown.
                                arr = new JSONArray(optionsStr);
                            }
                        } catch (Exception ignored) {}
                        // The list must hold between 1 and 80 options.
                        if (arr != null && arr.length() > 0 && arr.length() <= 80) {
                            ArrayList<String> rawOptions = new ArrayList<>();
                            // Every option must be a string
                            boolean allValid = true;
                            for (int i = 0; i < arr.length(); i++) {
                                Object item = arr.opt(i);
                                // A single non-string entry, such as a number, rejects the whole
                                // list.
                                if (!(item instanceof String)) { allValid = false; break; }
                                rawOptions.add(StringsKt.trim((CharSequence) item).toString());
                            }
                            if (allValid) {
                                for (String opt : rawOptions) {
                                    // Each option is checked after trimming and must be 1 to 80
                                    // characters long.
                                    if (opt.length() <= 0 || opt.length() > 80) { allValid = false; break; }
                                }
                            }
                            if (allValid) {
                                questionResult = new Question2(ejectTitle, rawOptions);
                            }
                        }
                    }
                }
            if (questionResult != null) {
                chooseCallback.invoke(questionResult);
                return true;
            }
        }

        // Handle map view navigation from web
        MapViewport viewResult = null;
        // Any link with the vista prefix is consumed by the return below, even when malformed or
        // out of area, so it never reaches the WebView.
        if (url != null && url.startsWith("driverapp://vista")) {
            if (url.startsWith("driverapp://vista?")) {
                String query = url.substring(url.indexOf('?') + 1);
                java.util.Map<String, String> vp = new java.util.LinkedHashMap<>();
                for (String part : StringsKt.split(query, new char[]{}, false, 0)) {
                    int eq = part.indexOf('=');
                    // A segment without '=' is stored with an empty value; later duplicates
                    // overwrite earlier ones.
                    String key = eq == -1 ? part : part.substring(0, eq);
                    String value = eq == -1 ? "" : part.substring(eq + 1);
                    vp.put(key, value);
                }
                String vLatStr = vp.get("lat");
                String vLngStr = vp.get("lng");
                String vZStr = vp.get("");
                Double vLat = vLatStr != null ? StringsKt.toDoubleOrNull(vLatStr) : null;
                Double vLng = vLngStr != null ? StringsKt.toDoubleOrNull(vLngStr) : null;
                Integer vZ = vZStr != null ? StringsKt.toIntOrNull(vZStr) : null;
                // Latitude, longitude and zoom must all parse, or the view request is dropped.
                if (vLat != null && vLng != null && vZ != null) {
                    viewResult = new MapViewport(vLat, vLng, vZ);
                    // A viewport outside the service area is dropped silently.
                    if (!DriverUtils.isInServiceArea(viewResult)) {
                        viewResult = null;
                    }
                }
            }
            if (viewResult != null) {
                            // Unlike the other handlers, vista runs even with no callback, which
                            // only suppresses the call.
                            if (viewCallback != null) viewCallback.invoke(viewResult);
            }
            return true;
        }

        // Only the app's own URLs are loaded inside the WebView.
        Context ctx = this.activity;
        ctx.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        // Returning true cancels loading, so any URL that no handler consumed loads in the WebView
        // only when it is an app URL.
        return !DriverHelpers.isAppUrl(url);
    }

}
