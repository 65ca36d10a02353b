package app.driver2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Fetches an image with a bearer token. Returns null on a non-success status, a missing body,
 * undecodable bytes or any Exception.
 */
public final class FetchBitmap extends Y0.h_2 implements e1.p_2 {
    public final String $path;
    public final String $token;

    public FetchBitmap(String path, String token, W0.c_2 continuation) {
        super(2, continuation);
        this.$path = path;
        this.$token = token;
    }

    @Override
    public final Object j(Object $result) {
        h0.a_2.n($result);
        String str = this.$path;
        if (m1.h_2.O(str)) {
            return null;
        }
        try {
            N0.t builder = new N0.t();
            // The path is appended directly after the host, so it must begin with "/".
            builder.h(m1.h_2.h0("https://api.example", '/') + str);
            builder.e("Authorization", "Bearer ".concat(this.$token));
            builder.d();
            M.h_2 request = builder.a();
            w1.q_2 client = ApiClient.retryClient;
            client.getClass();
            w1.u_2 response = new A1.j_2(client, request, false).e();
            Bitmap bitmap = null;
            try {
                if (response.c()) {
                    w1.w_2 body = response.h;
                    if (body != null) {
                        byte[] bytes = body.a();
                        // decodeByteArray returns null for data it cannot decode rather than
                        // throwing.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            response.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new FetchBitmap(this.$path, this.$token, continuation);
    }

    @Override
    public final Object d(Object p1, Object p2) {
        n1.p_2 scope = (n1.p_2) p1;
        return ((FetchBitmap) i((W0.c_2) p2, scope)).j(S0.i_2.a);
    }
}
