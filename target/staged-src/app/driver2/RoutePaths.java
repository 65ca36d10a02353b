package app.driver2;

import java.util.List;
import java.util.Set;

public abstract class RoutePaths {

    public static final List allowedPrefixes;
    public static final Set allowedAssets;

    static {
        // All entries start with "/". Prefixes end with "/", while assets are full paths.
        String[] prefixArray = { "/chofer/mapa-libre/", "/chofer/navegar/", "/chofer/viaje-mapa/", "/vendor/" };
        allowedPrefixes = T0.m_2.A(prefixArray);
        String[] assetArray = { "/busca-cuba.js", "/flecha-calle.js", "/datos/rumbo-lugares.json", "/datos/silueta-cuba.json" };
        allowedAssets = T0.A_2.w(assetArray);
    }
}
