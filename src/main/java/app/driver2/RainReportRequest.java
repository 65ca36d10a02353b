/*
 * Coroutine body that posts a rain report to the server and parses the reply into a RainAlert. The
 * JSON request carries lat and lng only when both are present, and respuesta only when non-null.
 * It is sent with a bearer token through ApiClient.retryClient, and the reply fields are read with
 * defaults. Failures are not swallowed: any throwable reaches the caller unchanged through
 * sneakyThrow.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public final class RainReportRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $respuesta;
    public final String $token;
    public final Double lat;
    public final Double lng;

    public RainReportRequest(Double lat, Double lng, String respuesta, String token, Continuation continuation) {
        super(2, continuation);
        this.lat = lat;
        this.lng = lng;
        this.$respuesta = respuesta;
        this.$token = token;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            ResultKt.throwOnFailure($result);
            JSONObject body = new JSONObject();
            Double d2 = lat;
            Double d3 = lng;
            String str = $respuesta;
            // A lone coordinate is dropped: lat without lng sends neither.
            if (d2 != null && d3 != null) {
                body.put("lat", d2.doubleValue());
                body.put("lng", d3.doubleValue());
            }
            if (str != null) {
                body.put("respuesta", str);
            }
            Request.Builder builder = new Request.Builder();
            builder.url(StringsKt.trimEnd("https://api.example", '/') + "/api/chofer/lluvia");
            builder.header("Authorization", "Bearer ".concat($token));
            String string2 = body.toString();
            Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
            builder.method("POST", RequestBody.create(string2, ApiClient.jsonMediaType));
            Request request = builder.build();
            OkHttpClient client = ApiClient.retryClient;
            client.getClass();
            // Every status is parsed the same way, so a JSON error body still becomes a RainAlert.
            Response response = client.newCall(request).execute();
            RainAlert rainAlert;
            try {
                ResponseBody responseBody = response.body();
                String text;
                if (responseBody != null) {
                    text = responseBody.string();
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
                // Empty or blank bodies become "{}", which gives all defaults: RainAlert(false,
                // "", "tu zona", 1, false). A non-JSON body throws JSONException, which closes the
                // response and propagates.
                JSONObject optString = new JSONObject(StringsKt.isBlank(text) ? "{}" : text);
                // Example: a body {"ok":true,"n":3} yields ok true, n 3, zona "tu zona", motivo ""
                // and repetido false.
                rainAlert = new RainAlert(optString.optBoolean("ok"), optString.optString("motivo", ""), optString.optString("zona", "tu zona"), optString.optInt("n", 1), optString.optBoolean("repetido"));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            response.close();
            return rainAlert;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RainReportRequest(lat, lng, $respuesta, $token, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((RainReportRequest) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets the caller write throw sneakyThrow(t), so the compiler
        // sees that branch end. The method itself always throws and never returns, and T is
        // inferred as RuntimeException at the call site, so no throws clause is needed there.
        throw (T) thrown;
    }
}
