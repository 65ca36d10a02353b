/*
 * Runs a blocking HTTP call inside a Kotlin coroutine body: it posts a JSON object holding the
 * code to the link endpoint under the base URL and returns the token string from the reply. create
 * copies the two strings into a fresh instance bound to a continuation, and invoke builds one and
 * runs invokeSuspend, which never suspends, so the call blocks whatever thread the coroutine runs
 * on. Failures leave as exceptions rather than as a result value.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public final class LinkDriverJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String codigo;
    public final String baseUrl;

    public LinkDriverJob(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.codigo = str;
        this.baseUrl = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LinkDriverJob(this.codigo, this.baseUrl, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((LinkDriverJob) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            JSONObject put = new JSONObject().put("codigo", this.codigo);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(StringsKt.trimEnd(this.baseUrl, '/') + "/api/chofer/vincular");
            String jSONObject = put.toString();
            requestBuilder.method("POST", RequestBody.create(jSONObject, ApiConfig.jsonMediaType));
            OkHttpClient client = ApiConfig.httpClient;
            Response httpResponse = client.newCall(requestBuilder.build()).execute();
            int i = httpResponse.code();
            String string;
            try {
                // 400 and 401 are both treated as an unauthorized link attempt and are checked
                // before the general success test, so they never surface as a plain "HTTP n"
                // error.
                if (i == 401 || i == 400) {
                    throw new UnauthorizedException();
                }
                if (!httpResponse.isSuccessful()) {
                    throw new Exception("HTTP " + i);
                }
                ResponseBody responseBody = httpResponse.body();
                // getString throws if the reply has no token key; that error goes through the
                // catch below, which closes the response first.
                string = new JSONObject(responseBody.string()).getString("token");
            } catch (Throwable e) {
                CloseableKt.closeFinally(httpResponse, e);
                throw e;
            }
            // Only the success path closes here; error paths hand the response to closeFinally
            // together with the error.
            httpResponse.close();
            return string;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /* Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
