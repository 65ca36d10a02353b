package app.driver2;

public final class AppHeaderInterceptor implements w1.n_2 {
    @Override
    public final w1.u_2 a(B1.g_2 chain) {
        N0.t builder = chain.e.h();
        // Every request built here carries this fixed version string.
        builder.e("X-MelsaLix-App", "apk 0.4.109");
        return chain.b(builder.a());
    }
}
