/*
 * Coroutine body that posts a driver photo as JSON to the host's photo endpoint and turns the
 * reply into a RespuestaFoto. invoke builds a fresh copy through create and runs invokeSuspend at
 * once, blocking on the shared ApiConfig client. A failure before a response exists, or an
 * Exception while reading it, yields status 0 with an empty error, so callers can tell no answer
 * apart from an HTTP status.
 */
package app.driver2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public final class UploadDriverPhoto extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String type;
    public final String photo;
    public final String installation;
    public final long capture;
    public final String host;
    public final String token;

    public UploadDriverPhoto(String tipo, String foto, String instalacion, long captura, String host, String token, Continuation continuation) {
        super(2, continuation);
        this.type = tipo;
        this.photo = foto;
        this.installation = instalacion;
        this.capture = captura;
        this.host = host;
        this.token = token;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UploadDriverPhoto) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Copies all six inputs, so each run sends the same request data.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.host;
        String str2 = this.token;
        return new UploadDriverPhoto(this.type, this.photo, this.installation, this.capture, str, str2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        RespuestaFoto respuestaFoto;
        try {
            // The body keys are tipo, foto, instalacion and captura, and captura is sent as a JSON
            // number.
            JSONObject put = new JSONObject().put("tipo", this.type).put("foto", this.photo).put("instalacion", this.installation).put("captura", this.capture);
            Request.Builder requestBuilder = new Request.Builder();
            StringBuilder sb = new StringBuilder();
            // Trailing slashes are trimmed from host, so a host ending in "/" still yields one
            // slash before the path.
            sb.append(StringsKt.trimEnd(this.host, '/'));
            sb.append("/api/chofer/foto");
            requestBuilder.url(sb.toString());
            requestBuilder.header("Authorization", "Bearer " + this.token);
            String jSONObject = put.toString();
            // POST with the JSON text, using ApiConfig.mediaType as the content type.
            requestBuilder.method("POST", RequestBody.create(jSONObject, ApiConfig.mediaType));
            Request request = requestBuilder.build();
            OkHttpClient client = ApiConfig.client;
            Response httpResponse = client.newCall(request).execute();
            try {
                ResponseBody rb = httpResponse.body();
                String body = rb != null ? rb.string() : "";
                JSONObject jSONObject2 = null;
                Boolean booleanValue = null;
                // A body that is not JSON leaves jSONObject2 null. The status code is still
                // returned, with an empty error and every optional field null.
                try {
                    jSONObject2 = new JSONObject(body);
                } catch (Exception unused) {
                }
                // Non-2xx statuses are not failures here: their code and any parsed fields are
                // returned as they are.
                int statusCode = httpResponse.code();
                String str = "";
                String errorMsg;
                // error stays an empty string when absent, while aviso and captura become null
                // when blank.
                if (jSONObject2 != null && (errorMsg = jSONObject2.optString("error")) != null) {
                    str = errorMsg;
                }
                String str3 = null;
                if (jSONObject2 != null && (errorMsg = jSONObject2.optString("aviso")) != null && !StringsKt.isBlank(errorMsg)) {
                    str3 = errorMsg;
                }
                String str2 = null;
                if (jSONObject2 != null && (errorMsg = jSONObject2.optString("captura")) != null && !StringsKt.isBlank(errorMsg)) {
                    str2 = errorMsg;
                }
                // vigente is null when the key is absent, so an absent key and false are distinct.
                if (jSONObject2 != null && jSONObject2.has("vigente")) {
                    booleanValue = Boolean.valueOf(jSONObject2.optBoolean("vigente"));
                }
                respuestaFoto = new RespuestaFoto(statusCode, str, str3, str2, booleanValue);
                // estado, nueva and mensaje are set after construction, and each only when its key
                // exists.
                if (jSONObject2 != null) {
                    respuestaFoto.estado = jSONObject2.has("estado") ? jSONObject2.optString("estado") : null;
                    respuestaFoto.nueva = jSONObject2.has("nueva") ? Boolean.valueOf(jSONObject2.optBoolean("nueva")) : null;
                    respuestaFoto.mensaje = jSONObject2.has("mensaje") ? jSONObject2.optString("mensaje") : null;
                }
            } catch (Throwable th) {
                // The response is closed with the error attached and the error is rethrown. An
                // Exception then reaches the outer catch and falls through to the fallback below.
                CloseableKt.closeFinally(httpResponse, th);
                throw th;
            }
            httpResponse.close();
            return respuestaFoto;
        } catch (Exception unused3) {
        }
        // Fallback for any Exception: status 0, an empty error, and null for every optional field.
        return new RespuestaFoto(0, "", null, null, null);
    }
}
