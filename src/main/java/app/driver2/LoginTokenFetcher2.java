/*
 * A coroutine body that logs a driver in. It POSTs phone and PIN as JSON to the login path under
 * $baseUrl and returns the "token" string from the response. create copies the three captured
 * values into a new instance, and invoke runs it at once with Unit. The call blocks on
 * ApiClient.retryClient. Statuses 401 and 410 map to their own exception types, which lets callers
 * tell them apart from other failures, and every error is rethrown unchecked.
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

public final class LoginTokenFetcher2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $phone;
    public final String $pin;
    public final String $baseUrl;

    public LoginTokenFetcher2(String str, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.$phone = str;
        this.$pin = str2;
        this.$baseUrl = str3;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((LoginTokenFetcher2) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoginTokenFetcher2(this.$phone, this.$pin, this.$baseUrl, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            JSONObject body = new JSONObject().put("telefono", this.$phone).put("pin", this.$pin);
            Request.Builder builder = new Request.Builder();
            // Trailing slashes on the base are trimmed, so a base ending in "/" and one without
            // give the same login path.
            builder.url(StringsKt.trimEnd(this.$baseUrl, new char[]{'/'}) + "/api/chofer/login");
            String string = body.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            // The JSON text is sent with ApiClient's shared JSON media type.
            builder.method("POST", RequestBody.create(string, ApiClient.jsonMediaType));
            Request request = builder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            Response response = httpClient.newCall(request).execute();
            int code = response.code();
            String token;
            try {
                // The status is checked before the body is read; 401 becomes
                // UnauthorizedException.
                if (code == 401) {
                    throw new UnauthorizedException();
                }
                // 410 becomes RequestException, distinct from the generic failure below.
                if (code == 410) {
                    throw new RequestException();
                }
                // Any other non-2xx code throws a plain Exception naming the code, for example
                // "HTTP 500".
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + code);
                }
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);
                // getString throws JSONException when the "token" key is missing; that exception
                // closes the response through the catch below.
                token = new JSONObject(responseBody.string()).getString("token");
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // Closes the response and attaches any failure from closing to th as
                    // suppressed before th propagates.
                    CloseableKt.closeFinally(response, th);
                }
            }
            // Reached only on success; failure paths are closed by closeFinally.
            response.close();
            return token;
        } catch (Throwable undeclared) {
            // Checked exceptions leave unwrapped, keeping their original type for callers.
            throw rethrow(undeclared);
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable be thrown without a throws clause.
        throw (T) thrown;
    }
}
