/*
 * Coroutine body that downloads an image with a bearer token and decodes it into a Bitmap. It
 * returns null for a blank path, a failed request or undecodable data. invoke builds a fresh copy
 * through create and runs it at once with Unit, so each call performs one request.
 */
package app.driver2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public final class FetchBitmap extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $path;
    public final String $token;

    public FetchBitmap(String path, String token, Continuation continuation) {
        super(2, continuation);
        this.$path = path;
        this.$token = token;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        String str = this.$path;
        if (StringsKt.isBlank(str)) {
            return null;
        }
        try {
            Request.Builder builder = new Request.Builder();
            // The path is appended right after the base, whose trailing slash is trimmed, so a
            // value like "/img/a.png" must carry its own leading slash.
            builder.url(StringsKt.trimEnd("https://api.example", '/') + str);
            builder.header("Authorization", "Bearer ".concat(this.$token));
            builder.get();
            Request request = builder.build();
            OkHttpClient client = ApiClient.retryClient;
            client.getClass();
            // execute() blocks the calling thread until the response arrives; the coroutine's
            // dispatcher decides which thread that is.
            Response response = client.newCall(request).execute();
            Bitmap bitmap = null;
            try {
                // Non-2xx responses and null bodies leave bitmap null. BitmapFactory also returns
                // null for bytes it cannot decode.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        byte[] bytes = body.bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                }
            } catch (Throwable th) {
                // On an error, closeFinally closes the response before the throwable leaves. If it
                // is an Exception, the outer catch turns it into null.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            response.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchBitmap(this.$path, this.$token, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((FetchBitmap) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
