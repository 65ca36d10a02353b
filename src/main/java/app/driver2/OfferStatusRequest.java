/*
 * A coroutine body that performs one blocking GET for a province's places list on the shared fast
 * OkHttp client, authenticated with a bearer token. It returns an HttpResult holding the status
 * code and body text. It returns null when the request cannot be built or sent, when reading the
 * body fails with an exception, or when closing the response fails.
 */
package app.driver2;

import java.net.URLEncoder;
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
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OfferStatusRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String baseUrl;
    public final String province;
    public final String token;

    public OfferStatusRequest(String str, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = str;
        this.province = str2;
        this.token = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((OfferStatusRequest) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OfferStatusRequest(this.baseUrl, this.province, this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Response response;
        try {
            Request.Builder builder = new Request.Builder();
            // Trailing slashes on the base URL are dropped so the path joins with exactly one
            // slash, and the province is URL-encoded as a query value.
            builder.url(StringsKt.trimEnd(this.baseUrl, '/') + "/api/chofer/lugares?prov=" + URLEncoder.encode(this.province, "UTF-8"));
            builder.header("Authorization", "Bearer " + this.token);
            builder.get();
            Request request = builder.build();
            OkHttpClient client = ApiClient.fastClient;
            response = client.newCall(request).execute();
        } catch (Exception unused) {
            return null;
        }
        HttpResult result;
        try {
            ResponseBody body = response.body();
            // A response without a body is recorded as empty text rather than null.
            String text = body != null ? body.string() : null;
            if (text == null) {
                text = "";
            }
            result = new HttpResult(response.code(), text);

        } catch (Throwable t) {
            // Close the response with the failure attached, then rethrow it
            try {
                // closeFinally closes the response and attaches any close failure to t. Because
                // the rethrow happens inside this try, an Exception ends in null while an Error
                // still propagates.
                CloseableKt.closeFinally(response, t);
                throw t;
            } catch (Exception unused) {
                return null;
            }
        }
        try {
            response.close();
            return result;
        } catch (Exception unused) {
        }
        return null;
    }
}
