/*
 * Fixed allow-lists, one of path prefixes and one of exact asset paths, built once when the class
 * loads; both are read-only Kotlin collections.
 */
package app.driver2;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class RoutePaths {

    public static final List allowedPrefixes;
    public static final Set allowedAssets;

    static {
        String[] prefixArray = { "/chofer/mapa-libre/", "/chofer/navegar/", "/chofer/viaje-mapa/", "/vendor/" };
        allowedPrefixes = CollectionsKt.listOf(prefixArray);
        String[] assetArray = { "/busca-cuba.js", "/flecha-calle.js", "/datos/rumbo-lugares.json", "/datos/silueta-cuba.json" };
        allowedAssets = SetsKt.setOf(assetArray);
    }
}
