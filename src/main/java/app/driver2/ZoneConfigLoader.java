/*
 * Suspend lambda whose body has no suspension point, so it runs to the end in one pass. It reads
 * the saved box through RouteStore2.loadZone and the recuadro_zona_ts timestamp from the chofer
 * preferences to decide whether to skip the download. Otherwise it makes one blocking GET to
 * /api/config-publica and reads the recuadro object. Only when all four bounds parse and both
 * ranges are non-empty does it write the box and a new timestamp. Every path returns Unit.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Descarga el recuadro de la zona desde la configuración pública y lo guarda en las
 * preferencias; si ya hay uno guardado, se refresca como mucho una vez al día.
 */
public final class ZoneConfigLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used for preferences and the RouteStore2 lookup. create passes it to each new instance.
     */
    public final Context context;

    public ZoneConfigLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ZoneConfigLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ZoneConfigLoader(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("chofer", 0);
        RouteStore2 routeStore2 = RouteStore2.INSTANCE;
        BoundingBox recuadroZona = routeStore2.loadZone(context);
        Unit unit = Unit.INSTANCE;
        // Without a saved box the age check is skipped and a download is always tried. Failures
        // write no timestamp, so a failure is retried on every run.
        if (recuadroZona != null) {
            // A timestamp saved 23 hours ago is within the 86,400,000 ms day and returns early,
            // while 25 hours falls through. A missing timestamp reads as 0 and always refreshes. A
            // clock set back gives a negative difference, which also counts as fresh.
            if (System.currentTimeMillis() - sharedPreferences.getLong("recuadro_zona_ts", 0L) < TimeUnit.DAYS.toMillis(1L)) {
                return unit;
            }
        }
        Response httpResponse;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(StringsKt.trimEnd("https://driver-service.example", '/') + "/api/config-publica");
            requestBuilder.get();
            // execute blocks the running thread until the response arrives or the call fails.
            httpResponse = ApiConfig.httpClient.newCall(requestBuilder.build()).execute();
        } catch (Exception e) {
            // A network failure ends the run without touching the preferences.
            return unit;
        }
        try {
            try {
                if (httpResponse.isSuccessful()) {
                    ResponseBody responseBody = httpResponse.body();
                    Intrinsics.checkNotNull(responseBody);
                    String string = responseBody.string();
                    // optJSONObject gives null when recuadro is absent or not an object, which
                    // skips the save. getDouble instead throws when a bound is missing or not
                    // numeric, and the outer catch absorbs that.
                    JSONObject optJSONObject = new JSONObject(string).optJSONObject("recuadro");
                    if (optJSONObject != null) {
                        double d = optJSONObject.getDouble("latMin");
                        double d2 = optJSONObject.getDouble("latMax");
                        double d3 = optJSONObject.getDouble("lngMin");
                        double d4 = optJSONObject.getDouble("lngMax");
                        // Strict comparisons reject an empty or inverted box. For example, latMin
                        // 10 with latMax 10 is not saved.
                        if (d < d2 && d3 < d4) {
                            // Rebuilds the JSON from only the four bounds, so any other fields in
                            // the server object are not stored.
                            JSONObject put = new JSONObject().put("latMin", d).put("latMax", d2).put("lngMin", d3).put("lngMax", d4);
                            // Box and timestamp go through one editor, so apply commits them
                            // together. apply writes to disk asynchronously.
                            sharedPreferences.edit().putString("recuadro_zona", put.toString()).putLong("recuadro_zona_ts", System.currentTimeMillis()).apply();
                        }
                    }
                }
            } catch (Throwable failure) {
                // Closes the response with the failure kept as primary, then rethrows so the outer
                // catch absorbs it.
                CloseableKt.closeFinally(httpResponse, failure);
                throw failure;
            }
            httpResponse.close();
        } catch (Exception e) {
            // Si falla, se conserva el recuadro guardado.
        }
        return unit;
    }
}
