/*
 * Performs one blocking POST of a prepared JSON body to the places endpoint, with a bearer token.
 * It yields an HttpResult holding the status code and body text, or null when any exception
 * occurs. invoke builds a fresh instance through create and runs invokeSuspend, which never
 * suspends: the call and the body read both happen on the thread running the coroutine, so that
 * thread must allow blocking network I/O. Non-success HTTP statuses are still returned as results,
 * so callers check the code themselves.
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

/** One asynchronous /api/chofer/lugares round trip. Null if it fails with an exception. */
public final class PlacesRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    /** Bearer token sent in the Authorization header. */
    public final String token;
    /** Body posted to the endpoint. */
    public final String body;

    /**
     * Arity 2 matches the scope-and-continuation pair that invoke receives.
     */
    public PlacesRequest(String token, String body, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.body = body;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope scope = (CoroutineScope) p0;
        // create copies token and body into a new instance bound to the given continuation, so
        // each run has its own coroutine state.
        return ((PlacesRequest) create(scope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new PlacesRequest(token, body, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the value resumed with is a failure, it is rethrown before any request is built.
        ResultKt.throwOnFailure(obj);

        Response response;
        try {
            Request.Builder builder = new Request.Builder();
            // Trailing slashes are removed from the base before the path is appended, so the
            // joined address contains exactly one slash.
            builder.url(StringsKt.trimEnd("https://service.example", '/').concat("/api/chofer/lugares"));
            builder.header("Authorization", "Bearer ".concat(token));
            // The body string is sent exactly as given, under the shared JSON media type, so the
            // caller must supply valid JSON.
            builder.method("POST", RequestBody.create(body, ApiConfig.jsonMediaType));
            Request request = builder.build();
            OkHttpClient fastClient = ApiConfig.fastClient;
            fastClient.getClass();
            // execute blocks until the response headers arrive or the client's timeouts expire.
            response = fastClient.newCall(request).execute();
        } catch (Exception e) {
            // Failures while building or sending the request, such as no network or a timeout, are
            // reported only as null, with no error detail.
            return null;
        }

        HttpResult result;
        try {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : null;
            // A missing body becomes an empty string, so a 204 reply with no body gives
            // HttpResult(204, "").
            result = new HttpResult(response.code(), text == null ? "" : text);
        } catch (Throwable t) {
            // If reading the body fails, the response is closed with the failure kept as the
            // primary error and then rethrown. Exceptions then end as null, while Errors propagate
            // out.
            try {
                // Close the response, keeping the original failure.
                CloseableKt.closeFinally(response, t);
                throw t;
            } catch (Exception e) {
                return null;
            }
        }

        // The response is closed only after the body has been read. If closing throws, the
        // already-built result is discarded and null is returned.
        try {
            response.close();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
