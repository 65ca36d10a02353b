/*
 * Coroutine body that posts a driver mark to the rides API and turns the JSON reply into a
 * BrandResponse. With an id it sends that id and a "sigue" flag; without one it sends the type,
 * plus coordinates only when both are known. The call goes through ApiClient.retryClient
 * synchronously with a bearer token, so it blocks the thread it runs on, and any failure leaves
 * unchanged through sneakyThrow.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public final class MarcaSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Integer marcaId;
    public final Boolean continuar;
    public final String tipo;
    public final Double lat;
    public final Double lng;
    public final String token;

    public MarcaSubmitter(Integer num, Boolean bool, String str, Double d, Double d2, String str2, Continuation continuation) {
        super(2, continuation);
        this.marcaId = num;
        this.continuar = bool;
        this.tipo = str;
        this.lat = d;
        this.lng = d2;
        this.token = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance bound to the given continuation and starts it
        // with Unit as the first result.
        return ((MarcaSubmitter) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured argument so each started coroutine has its own instance.
        return new MarcaSubmitter(marcaId, continuar, tipo, lat, lng, token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            // A failure passed in as the resumption result is rethrown before any work is done.
            ResultKt.throwOnFailure($result);
            JSONObject json = new JSONObject();
            if (marcaId != null) {
                json.put("id", this.marcaId.intValue());
                // Only an explicit FALSE sends false; a null continuar is sent as true.
                json.put("sigue", !Boolean.FALSE.equals(this.continuar));
            } else {
                json.put("tipo", this.tipo);
                // Either coordinate missing means neither is sent.
                if (lat != null && lng != null) {
                    json.put("lat", this.lat.doubleValue());
                    json.put("lng", this.lng.doubleValue());
                }
            }
            Request.Builder builder = new Request.Builder();
            // Trailing slashes are trimmed from the base so the path joins with exactly one slash.
            builder.url(StringsKt.trimEnd("https://rides.example", '/') + "/api/chofer/marcas");
            builder.header("Authorization", "Bearer ".concat(this.token));
            builder.method("POST", RequestBody.create(json.toString(), ApiClient.jsonMediaType));
            Request request = builder.build();
            Response execute = ApiClient.retryClient.newCall(request).execute();
            BrandResponse resultOf;
            try {
                ResponseBody body = execute.body();
                String text = body != null ? body.string() : null;
                // A null or blank body parses as "{}", so every field falls back to its default:
                // ok false, motivo and zona empty, confirman 1, repetido false; text that is not
                // JSON throws.
                JSONObject response = new JSONObject(StringsKt.isBlank(text != null ? text : "") ? "{}" : text);
                resultOf = new BrandResponse(response.optBoolean("ok"), response.optString("motivo", ""), response.optString("zona", ""), response.optInt("confirman", 1), response.optBoolean("repetido"));
            } catch (Throwable th) {
                // closeFinally closes the response and attaches any close error to th as
                // suppressed before the original is rethrown.
                CloseableKt.closeFinally(execute, th);
                throw th;
            }
            // On success the response is closed only after its body has been read into the result.
            execute.close();
            return resultOf;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is and
        // the declared return value is never produced.
        throw (T) thrown;
    }
}
