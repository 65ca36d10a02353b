/*
 * OkHttp interceptor that rebuilds each outgoing request with the X-MelsaLix-App header set to a
 * fixed app tag, replacing any earlier value, then proceeds.
 */
package app.driver2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AppHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("X-MelsaLix-App", "apk 0.4.109");
        return chain.proceed(builder.build());
    }
}
