/*
 * Coroutine body that loads the driver's card over HTTP with a bearer token and turns the JSON
 * reply into a Tarjeta. invoke builds a fresh copy through create and runs invokeSuspend at once.
 * The request runs synchronously through the shared ApiConfig client, so it blocks the calling
 * thread.
 */
package app.driver2;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the driver card. It returns null on a request exception, a failed resp.isSuccessful() check, an
 * empty code or a parse error.
 */
public final class FetchCardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public FetchCardCoroutine(String token, Continuation continuation) {
        super(2, continuation);
        this.token = token;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchCardCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Copies only the token, so each invoke runs a new instance from its start.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchCardCoroutine(this.token, continuation);
    }

    /**
     * The first try covers building and sending the request. Any failure there returns null before
     * there is a response to close.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Response resp;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(StringsKt.trimEnd("https://app.example", '/') + "/api/chofer/tarjeta");
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            Request request = requestBuilder.build();
            OkHttpClient client = ApiConfig.client;
            resp = client.newCall(request).execute();
        } catch (Exception e) {
            return null;
        }
        Tarjeta tarjeta = null;
        try {
            try {
                // The body is parsed only when resp.isSuccessful() holds; otherwise tarjeta stays null.
                if (resp.isSuccessful()) {
                    ResponseBody rb = resp.body();
                    // A missing body is read as "{}". That gives a blank codigo, so the result is
                    // null.
                    JSONObject o = new JSONObject(rb != null ? rb.string() : "{}");
                    String codigo = o.optString("codigo");
                    if (!StringsKt.isBlank(codigo)) {
                        String urlImagen = o.optString("url");
                        // Absent numeric fields read as 0 and an absent url reads as an empty
                        // string. Only bonoZona is turned into null when blank.
                        int bono = o.optInt("bono");
                        int clientes = o.optInt("clientes");
                        int canjes = o.optInt("canjes");
                        String bonoZona = o.optString("bonoZona");
                        if (StringsKt.isBlank(bonoZona))
                            bonoZona = null;
                        tarjeta = new Tarjeta(codigo, urlImagen, bono, clientes, canjes, bonoZona);
                    }
                }
            } catch (Throwable th) {
                // If reading fails, the response is closed with the error attached and the error
                // is rethrown. An Exception then reaches the outer catch and becomes null.
                CloseableKt.closeFinally(resp, th);
                throw th;
            }
            // On the normal path the response is closed before the card, or null, is returned.
            resp.close();
            return tarjeta;
        } catch (Exception e) {
            return null;
        }
    }
}
