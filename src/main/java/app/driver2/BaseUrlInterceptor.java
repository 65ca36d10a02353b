package app.driver2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app at a backend: the system property "chofer.servidor"
 * (for instance http://127.0.0.1:8080). When it is set, every request to the app's placeholder
 * hosts (*.example and melsalix.com), the WebSocket's included, goes to that scheme, host and
 * port instead. Unset, requests go where the code sends them.
 */
public final class BaseUrlInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        String setting = System.getProperty("chofer.servidor");
        HttpUrl base = setting != null ? HttpUrl.parse(setting) : null;
        String host = request.url().host();
        if (base == null || !(host.endsWith(".example") || host.equals("melsalix.com"))) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
