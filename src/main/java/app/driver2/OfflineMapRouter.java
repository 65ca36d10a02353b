/*
 * Answers WebView resource requests for the driver map pages. It serves bundled assets, downloaded
 * files and small generated JSON documents, and returns null for paths it does not handle so the
 * WebView loads them normally. interceptRequest tries, in order, the fixed route table, the
 * refusal lists in RoutePaths, the /datos/ index of national search files, and the /mapa-local/
 * family. The /mapa-local/ sub-paths are matched by the static regexes and answered from
 * AtlasCache, OfferIndexLoader, MapRepository and bundled fallback assets. Every successful
 * response carries Cache-Control: no-store, while errors come from errorResponse with an empty
 * body. isProvinceComplete and hasGraph check a province's downloaded piece files using the same
 * non-empty-file rule as the piece route.
 */
package app.driver2;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import app.assets.AssetSource;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Sirve el mapa, la búsqueda y los datos locales por rutas virtuales.
 */
public abstract class OfflineMapRouter {

    public static volatile boolean initialized;
    /**
     * Set of piece names accepted after the province in /mapa-local/<prov>/<piece>, built once
     * from MapRepository.allFiles so each request does a set lookup.
     */
    public static final Set allowedFileKinds;
    /**
     * Matches either '<prov>/atlas', where groups 2 to 4 are empty and the answer is version info,
     * or '<prov>/atlas/<col>/<row>' with 1 to 5 digit numbers, e.g. 'ab/atlas/12/345'; province
     * codes are 2 to 6 lowercase letters.
     */
    public static final Regex atlasPattern;
    public static final Regex numerosPattern;
    public static final Regex buscaPattern;
    public static final Regex coordinatesPattern;
    public static final Object routes;

    static {
        allowedFileKinds = CollectionsKt.toSet(MapRepository.allFiles);
        atlasPattern = new Regex("^([a-z]{2,6})/atlas(/([0-9]{1,5})/([0-9]{1,5}))?$");
        // Both this and buscaPattern take a province code and a 64-character lowercase hex
        // fingerprint; being anchored to these characters, the captured values cannot contain
        // slashes or dots.
        numerosPattern = new Regex("^([a-z]{2,6})/atlas/numeros/([0-9a-f]{64})$");
        buscaPattern = new Regex("^([a-z]{2,6})/atlas/busca/([0-9a-f]{64})$");
        // Latitude allows at most 2 integer digits and longitude 3, each with a required 1 to 7
        // digit decimal part and an optional minus, e.g. 'base-en/23.1,-82.35'; a whole number
        // like '23,-82' does not match.
        coordinatesPattern = new Regex("^base-en/(-?[0-9]{1,2}\\.[0-9]{1,7}),(-?[0-9]{1,3}\\.[0-9]{1,7})$");
        // Each route maps to a pair of (asset path, MIME type).
        Pair[] pairs = new Pair[23];
        pairs[0] = new Pair("/chofer/mapa-libre/", new Pair("mapa-libre/index.html", "text/html"));
        pairs[1] = new Pair("/chofer/mapa-libre/index.html", new Pair("mapa-libre/index.html", "text/html"));
        pairs[2] = new Pair("/chofer/mapa-libre/cartografia.js", new Pair("mapa-libre/cartografia.js", "application/javascript"));
        pairs[3] = new Pair("/chofer/mapa-libre/atlas.js", new Pair("mapa-libre/atlas.js", "application/javascript"));
        pairs[4] = new Pair("/chofer/mapa-libre/mapa.js", new Pair("mapa-libre/mapa.js", "application/javascript"));
        pairs[5] = new Pair("/chofer/mapa-libre/buscador.js", new Pair("mapa-libre/buscador.js", "application/javascript"));
        pairs[6] = new Pair("/chofer/mapa-libre/busca-respaldo.js", new Pair("mapa-libre/busca-respaldo.js", "application/javascript"));
        pairs[7] = new Pair("/chofer/mapa-libre/busca-respaldo-motor.js", new Pair("mapa-libre/busca-respaldo-motor.js", "application/javascript"));
        pairs[8] = new Pair("/busca-cuba.js", new Pair("mapa-libre/busca-cuba.js", "application/javascript"));
        pairs[9] = new Pair("/flecha-calle.js", new Pair("comun/flecha-calle.js", "application/javascript"));
        pairs[10] = new Pair("/datos/rumbo-lugares.json", new Pair("rumbo-lugares.json", "application/json"));
        pairs[11] = new Pair("/datos/silueta-cuba.json", new Pair("bienvenida/silueta-cuba.json", "application/json"));
        pairs[12] = new Pair("/chofer/navegar/", new Pair("navegar/index.html", "text/html"));
        pairs[13] = new Pair("/chofer/navegar/index.html", new Pair("navegar/index.html", "text/html"));
        pairs[14] = new Pair("/chofer/navegar/mapa.js", new Pair("navegar/mapa.js", "application/javascript"));
        pairs[15] = new Pair("/chofer/navegar/ruta-offline.js", new Pair("navegar/ruta-offline.js", "application/javascript"));
        pairs[16] = new Pair("/chofer/navegar/voz.js", new Pair("navegar/voz.js", "application/javascript"));
        pairs[17] = new Pair("/chofer/viaje-mapa/", new Pair("viaje-mapa/index.html", "text/html"));
        pairs[18] = new Pair("/chofer/viaje-mapa/index.html", new Pair("viaje-mapa/index.html", "text/html"));
        pairs[19] = new Pair("/chofer/viaje-mapa/mapa.js", new Pair("viaje-mapa/mapa.js", "application/javascript"));
        pairs[20] = new Pair("/chofer/viaje-mapa/marcas.js", new Pair("viaje-mapa/marcas.js", "application/javascript"));
        pairs[21] = new Pair("/vendor/leaflet/leaflet.js", new Pair("leaflet/leaflet.js", "application/javascript"));
        pairs[22] = new Pair("/vendor/leaflet/leaflet.css", new Pair("leaflet/leaflet.css", "text/css"));
        // Lookups are exact string matches on the URL path, so '/chofer/navegar' without the
        // trailing slash is not served here; the directory form and its index.html are both listed
        // and map to the same asset.
        routes = MapsKt.mapOf(pairs);
    }

    /**
     * Returns null to leave the URL to the WebView, or a response; every branch returns, so the
     * first rule that matches wins. Only the URL path is examined, never scheme, host or query.
     */
    public static WebResourceResponse interceptRequest(Context context, WebResourceRequest webResourceRequest) {
        try {
            // A null request, URL or path yields null rather than an error response.
            Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
            if (url == null) {
                return null;
            }
            String path = url.getPath();
            if (path == null) {
                return null;
            }
            // The fixed table is checked before the refusal lists, so a path in the table is
            // served even if RoutePaths would refuse it.
            Pair route = (Pair) ((Map) routes).get(path);
            if (route != null) {
                String assetPath = (String) route.getFirst();
                String mimeType = (String) route.getSecond();
                try {
                    // no-store tells the WebView not to cache the response, so a later request
                    // opens the asset again.
                    Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                    InputStream stream = context.getAssets().open(assetPath);
                    return new WebResourceResponse(mimeType, "utf-8", 200, "OK", headers, stream);
                } catch (Exception e) {
                    // An asset that fails to open becomes 404 here instead of falling through to
                    // the later rules.
                    return errorResponse(404);
                }
            }
            // Paths listed in RoutePaths are refused outright.
            boolean blocked = false;
            if (path.length() != 0) {
                // An exact match is refused before the prefix scan.
                if (RoutePaths.allowedAssets.contains(path)) {
                    return errorResponse(404);
                }
                if (RoutePaths.allowedPrefixes == null || !RoutePaths.allowedPrefixes.isEmpty()) {
                    Iterator prefixIterator = RoutePaths.allowedPrefixes.iterator();
                    while (prefixIterator.hasNext()) {
                        String prefix = (String) prefixIterator.next();
                        if (StringsKt.startsWith(path, prefix, false)) {
                            blocked = true;
                            break;
                        }
                        // Besides anything starting with the prefix, the path equal to the prefix
                        // without its last character is refused too, e.g. prefix '/x/' also
                        // refuses '/x'; the clamp keeps take from getting a negative count for an
                        // empty prefix.
                        int length = prefix.length() - 1;
                        if (length < 0) {
                            length = 0;
                        }
                        if (path.equals(StringsKt.take(prefix, length))) {
                            blocked = true;
                            break;
                        }
                    }
                }
            }
            // A refused path gets a 404 response rather than null, so the WebView does not go on
            // to load it itself.
            if (blocked) {
                return errorResponse(404);
            }
            // /datos/ paths not in the fixed table are served only when listed in
            // busca-nacional/rutas.json; an unlisted one skips the /mapa-local/ check and ends as
            // null.
            if (StringsKt.startsWith(path, "/datos/", false)) {
                // The index is read from assets on every such request; an IOException or malformed
                // JSON here is not caught locally and leaves through the outer catch.
                InputStream indexStream = context.getAssets().open("busca-nacional/rutas.json");
                Charset charset = Charsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(indexStream, charset);
                String indexText;
                try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192)) {
                    indexText = TextStreamsKt.readText(bufferedReader);
                }
                JSONArray knownPaths = new JSONArray(indexText);
                IntProgression until = RangesKt.until(0, knownPaths.length());
                if (!(until instanceof Collection) || !((Collection) until).isEmpty()) {
                    Iterator indexIterator = until.iterator();
                    while (indexIterator.hasNext()) {
                        // Each entry must equal the whole request path, not a prefix of it.
                        if (Intrinsics.areEqual(knownPaths.getString(((IntIterator) indexIterator).nextInt()), path)) {
                            try {
                                Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                                // E.g. an entry '/datos/abc.json' is read from the asset
                                // 'busca-nacional/datos/abc.json'.
                                InputStream stream = context.getAssets().open("busca-nacional" + path);
                                return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, stream);
                            } catch (Exception e) {
                                return errorResponse(404);
                            }
                        }
                    }
                }
            }
            if (StringsKt.startsWith(path, "/mapa-local/", false)) {
                // The saved long route is a single file from RouteStore2; a missing or zero-length
                // file gives 404, while one that exists but cannot be opened gives 500.
                if (path.equals("/mapa-local/ruta-larga")) {
                    File routeFile = RouteStore2.routeFile(context);
                    if (!routeFile.isFile() || routeFile.length() <= 0) {
                        routeFile = null;
                    }
                    if (routeFile == null) {
                        return errorResponse(404);
                    }
                    try {
                        Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                        return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new FileInputStream(routeFile));
                    } catch (Exception e) {
                        return errorResponse(500);
                    }
                }
                // 12 is the length of '/mapa-local/', so '/mapa-local/ab/mapa' leaves 'ab/mapa'.
                String subPath = path.substring(12);
                // Builds {"p":[{"prov":...,"b":...},...]} with at most one search fingerprint per
                // supported province, in the iteration order of SUPPORTED_PROVINCES.
                if (subPath.equals("busca-guardada")) {
                    Iterable provinces = AtlasCache.SUPPORTED_PROVINCES;
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(provinces, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap stampsByProvince = new LinkedHashMap(capacity);
                    Iterator provinceIterator = provinces.iterator();
                    while (provinceIterator.hasNext()) {
                        String province = (String) provinceIterator.next();
                        String stamp;
                        try {
                            // The set tested here is the one being iterated, so every province
                            // reaches loadSearchEntry; any exception records null for that
                            // province instead of failing the whole listing.
                            if (AtlasCache.SUPPORTED_PROVINCES.contains(province)) {
                                android.util.Pair entry = AtlasCache.loadSearchEntry(AtlasCache.provinceDir(context, province), province);
                                if (entry != null) {
                                    stamp = (String) entry.first;
                                } else {
                                    stamp = null;
                                }
                            } else {
                                stamp = null;
                            }
                        } catch (Exception e) {
                            stamp = null;
                        }
                        stampsByProvince.put(province, stamp);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("{\"p\":[");
                    // Offers are loaded once and scanned only for provinces lacking a valid saved
                    // stamp.
                    Iterable offers = OfferIndexLoader.loadOffers(context);
                    Iterable supported = AtlasCache.SUPPORTED_PROVINCES;
                    ArrayList fingerprints = new ArrayList();
                    // A saved stamp is used only if it matches OfferIndexLoader.hashPattern;
                    // otherwise the first offer whose provenance equals the province is used, and
                    // a province with neither is left out of the list.
                    for (Object province : supported) {
                        String stamp = (String) stampsByProvince.get((String) province);
                        Object found;
                        if (stamp != null) {
                            Regex regex = OfferIndexLoader.hashPattern;
                            if (!regex.matches(stamp)) {
                                stamp = null;
                            }
                            if (stamp != null) {
                                found = new PackageFingerprint((String) province, stamp);
                            } else {
                                Iterator offerIterator = offers.iterator();
                                while (true) {
                                    if (offerIterator.hasNext()) {
                                        found = offerIterator.next();
                                        if (Intrinsics.areEqual(((PackageFingerprint) found).provenance, province)) {
                                            break;
                                        }
                                    } else {
                                        found = null;
                                        break;
                                    }
                                }
                            }
                        } else {
                            Iterator offerIterator = offers.iterator();
                            while (true) {
                                if (offerIterator.hasNext()) {
                                    found = offerIterator.next();
                                    if (Intrinsics.areEqual(((PackageFingerprint) found).provenance, province)) {
                                        break;
                                    }
                                } else {
                                    found = null;
                                    break;
                                }
                            }
                        }
                        if (found != null) {
                            fingerprints.add(found);
                        }
                    }
                    int index = 0;
                    int size = fingerprints.size();
                    int position = 0;
                    while (position < size) {
                        Object item = fingerprints.get(position);
                        position++;
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        PackageFingerprint packageFingerprint = (PackageFingerprint) item;
                        // The comma precedes every entry after the first, so two entries give
                        // {"p":[{...},{...}]} and none gives {"p":[]}.
                        if (index > 0) {
                            sb.append(',');
                        }
                        sb.append("{\"prov\":\"");
                        sb.append(packageFingerprint.provenance);
                        sb.append("\",\"b\":\"");
                        sb.append(packageFingerprint.fingerprint);
                        sb.append("\"}");
                        index = nextIndex;
                    }
                    StringBuilder sbAppend = sb.append("]}");
                    Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                    String json = sbAppend.toString();
                    byte[] bytes = json.getBytes(Charsets.UTF_8);
                    return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new ByteArrayInputStream(bytes));
                }
                // Search data: a bundled busca-base/<prov>.json is served only when some offer has
                // the same province and exactly the requested fingerprint; otherwise the
                // downloaded copy is read through AtlasCache.
                kotlin.text.MatchResult match = buscaPattern.matchEntire(subPath);
                if (match != null) {
                    String province = (String) match.getGroupValues().get(1);
                    String fingerprint = (String) match.getGroupValues().get(2);
                    List offers = OfferIndexLoader.loadOffers(context);
                    InputStream bundled = null;
                    if (!offers.isEmpty()) {
                        Iterator offerIterator = offers.iterator();
                        while (offerIterator.hasNext()) {
                            PackageFingerprint packageFingerprint = (PackageFingerprint) offerIterator.next();
                            if (Intrinsics.areEqual(packageFingerprint.provenance, province) && packageFingerprint.fingerprint.equals(fingerprint)) {
                                try {
                                    // If the asset fails to open, bundled stays null and the loop
                                    // still stops, so the request falls back to
                                    // AtlasCache.readSearch.
                                    bundled = context.getAssets().open("busca-base/" + province + ".json");
                                } catch (Exception e) {
                                }
                                break;
                            }
                        }
                    }
                    if (bundled != null) {
                        Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                        return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, bundled);
                    }
                    byte[] data = null;
                    try {
                        // Any exception from the cache read counts as missing data and ends in
                        // 404.
                        data = AtlasCache.readSearch(context, (String) match.getGroupValues().get(1), (String) match.getGroupValues().get(2));
                    } catch (Exception e) {
                    }
                    if (data == null) {
                        return errorResponse(404);
                    }
                    Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                    return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new ByteArrayInputStream(data));
                }
                // Street-number data has no bundled fallback; it comes only from
                // AtlasCache.readNumbers, with exceptions and null both giving 404.
                kotlin.text.MatchResult match2 = numerosPattern.matchEntire(subPath);
                if (match2 != null) {
                    byte[] data = null;
                    try {
                        data = AtlasCache.readNumbers(context, (String) match2.getGroupValues().get(1), (String) match2.getGroupValues().get(2));
                    } catch (Exception e) {
                    }
                    if (data == null) {
                        return errorResponse(404);
                    }
                    Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                    return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new ByteArrayInputStream(data));
                }
                kotlin.text.MatchResult match3 = atlasPattern.matchEntire(subPath);
                if (match3 != null) {
                    String province = (String) match3.getGroupValues().get(1);
                    Set supported = AtlasCache.SUPPORTED_PROVINCES;
                    // The province must be supported for both the info form and the block form of
                    // the atlas path.
                    if (!supported.contains(province)) {
                        return errorResponse(404);
                    }
                    // An empty group 2 means the bare '<prov>/atlas' form, which is answered with
                    // version info instead of a block.
                    if (((CharSequence) match3.getGroupValues().get(2)).length() == 0) {
                        String version;
                        if (supported.contains(province)) {
                            File provinceDir = AtlasCache.provinceDir(context, province);
                            BundleCache bundleCache = BundleCache.instance;
                            AssetSource assetSource = BundleCache.createAssetSource(context);
                            // The version comes from the downloaded index's settings first; only
                            // when that is null and AtlasCache.isUsable accepts the directory with
                            // the bundled asset source is it taken from the bundled manifest.
                            // Exceptions from these calls are not caught here.
                            AtlasIndex index = AtlasCache.loadIndex(provinceDir, province);
                            if (index != null) {
                                version = index.settings.version;
                            } else {
                                version = null;
                            }
                            if (version == null) {
                                if (AtlasCache.isUsable(provinceDir, province, assetSource)) {
                                    Manifest manifest = bundleCache.loadManifest(assetSource, province);
                                    if (manifest != null) {
                                        version = manifest.version;
                                    } else {
                                        version = null;
                                    }
                                } else {
                                    version = null;
                                }
                            }
                        } else {
                            version = null;
                        }
                        if (version == null) {
                            return errorResponse(404);
                        }
                        String numbersStamp;
                        // The numbers stamp is optional: an exception or a null entry just omits
                        // the n field.
                        try {
                            if (supported.contains(province)) {
                                android.util.Pair entry = AtlasCache.loadValidNumbers(AtlasCache.provinceDir(context, province), province);
                                if (entry != null) {
                                    numbersStamp = (String) entry.first;
                                } else {
                                    numbersStamp = null;
                                }
                            } else {
                                numbersStamp = null;
                            }
                        } catch (Exception e) {
                            numbersStamp = null;
                        }
                        Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                        // E.g. version '7' with no stamp gives {"v":"7"}, and with stamp 's' gives
                        // {"v":"7","n":"s"}.
                        byte[] bytes = (numbersStamp == null ? ("{\"v\":\"" + version + "\"}")
                                : ("{\"v\":\"" + version + "\",\"n\":\"" + numbersStamp + "\"}")).getBytes(Charsets.UTF_8);
                        return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new ByteArrayInputStream(bytes));
                    }
                    // Groups 3 and 4 hold at most 5 digits, so both parse as ints; e.g.
                    // 'ab/atlas/12/345' reads column 12, row 345.
                    Integer column = StringsKt.toIntOrNull((String) match3.getGroupValues().get(3));
                    if (column != null) {
                        int columnValue = column.intValue();
                        Integer row = StringsKt.toIntOrNull((String) match3.getGroupValues().get(4));
                        if (row != null) {
                            int rowValue = row.intValue();
                            byte[] block = null;
                            try {
                                // A null block or any exception from readBlock gives 404.
                                block = AtlasCache.readBlock(context, province, columnValue, rowValue);
                            } catch (Exception e) {
                            }
                            if (block == null) {
                                return errorResponse(404);
                            }
                            Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                            return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new ByteArrayInputStream(block));
                        }
                    }
                    return errorResponse(404);
                }
                // Reverse lookup from a coordinate to a province code, answered as {"prov":"..."}.
                kotlin.text.MatchResult match4 = coordinatesPattern.matchEntire(subPath);
                if (match4 != null) {
                    Double latitude = StringsKt.toDoubleOrNull((String) match4.getGroupValues().get(1));
                    Double longitude = StringsKt.toDoubleOrNull((String) match4.getGroupValues().get(2));
                    String foundProvince;
                    // The abs comparisons reject NaN, since every comparison with NaN is false.
                    if (latitude != null && longitude != null && Math.abs(latitude.doubleValue()) <= Double.MAX_VALUE && Math.abs(longitude.doubleValue()) <= Double.MAX_VALUE) {
                        // Zones from the bundled map index are tried first, each Province
                        // converted by toMatchResult for RideHelpers.findMatchingZone.
                        Iterable mapIndex = DriverHelpers.loadMapIndex(context);
                        ArrayList zones = new ArrayList(CollectionsKt.collectionSizeOrDefault(mapIndex, 10));
                        for (Province province : (Iterable<Province>) mapIndex) {
                            zones.add(province.toMatchResult());
                        }
                        MatchResult zoneMatch = RideHelpers.findMatchingZone(zones, latitude.doubleValue(), longitude.doubleValue());
                        foundProvince = zoneMatch != null ? zoneMatch.province : null;
                        if (foundProvince == null) {
                            // Fall back to downloaded provinces that have a usable map piece.
                            MatchResult downloadedMatch = RideHelpers.findMatchingZone(MapRepository.listProvinces(context), latitude.doubleValue(), longitude.doubleValue());
                            if (downloadedMatch != null) {
                                foundProvince = downloadedMatch.province;
                                // A province found among the downloaded ones counts only if its
                                // code is valid and its 'mapa' piece is a non-empty file.
                                if (foundProvince != null && MapRepository.isValidProvince(foundProvince)) {
                                    File pieceFile = MapRepository.getPieceFile(context, foundProvince, "mapa");
                                    if (!pieceFile.isFile() || pieceFile.length() <= 0) {
                                        foundProvince = null;
                                    }
                                } else {
                                    foundProvince = null;
                                }
                            } else {
                                foundProvince = null;
                            }
                        }
                    } else {
                        foundProvince = null;
                    }
                    if (foundProvince != null) {
                        // A province found through the bundled index also has to pass this
                        // validity check before it is returned.
                        if (MapRepository.isValidProvince(foundProvince)) {
                            Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                            byte[] bytes = ("{\"prov\":\"" + foundProvince + "\"}").getBytes(Charsets.UTF_8);
                            return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new ByteArrayInputStream(bytes));
                        }
                    }
                    return errorResponse(404);
                }
                // What remains is '<prov>/<piece>': the province is the text before the first
                // slash and the piece is everything after it, e.g. 'ab/mapa' gives 'ab' and
                // 'mapa'; a sub-path with no slash gives 404.
                int slash = StringsKt.indexOf(subPath, '/', 0, false);
                if (slash < 0) {
                    return errorResponse(404);
                }
                String province = subPath.substring(0, slash);
                if (slash >= 0) {
                    subPath = subPath.substring(slash + 1);
                }
                // The piece must be exactly one of allowedFileKinds, so only names from that set
                // reach the file lookup.
                if (MapRepository.isValidProvince(province) && allowedFileKinds.contains(subPath)) {
                    File pieceFile = MapRepository.getPieceFile(context, province, subPath);
                    // An empty piece file is treated like a missing one, so only a non-empty
                    // piece is streamed.
                    if (!pieceFile.isFile() || pieceFile.length() <= 0) {
                        // Missing map pieces fall back to the bundled base map.
                        InputStream bundled = null;
                        // Only the 'mapa' piece has a bundled fallback, and only for a province
                        // listed in the map index; if that asset fails to open, the result is 404.
                        if (subPath.equals("mapa")) {
                            if (MapRepository.isValidProvince(province)) {
                                List mapIndex = DriverHelpers.loadMapIndex(context);
                                if (!mapIndex.isEmpty()) {
                                    Iterator indexIterator = mapIndex.iterator();
                                    while (indexIterator.hasNext()) {
                                        if (((Province) indexIterator.next()).id.equals(province)) {
                                            try {
                                                bundled = context.getAssets().open("mapa-base/" + province + ".json");
                                            } catch (Exception e) {
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        WebResourceResponse response;
                        if (bundled == null) {
                            response = errorResponse(404);
                        } else {
                            Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                            response = new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, bundled);
                        }
                        return response;
                    }
                    try {
                        Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                        // A non-empty downloaded piece is streamed from disk; a failure to open it
                        // after the size check gives 500.
                        return new WebResourceResponse("application/json", "utf-8", 200, "OK", headers, new FileInputStream(pieceFile));
                    } catch (Exception e) {
                        return errorResponse(500);
                    }
                }
                // An invalid province or a piece name outside allowedFileKinds ends here.
                return errorResponse(404);
            }
            // Paths outside the fixed table, the refusal lists, /datos/ and /mapa-local/ are left
            // to the WebView.
            return null;
        } catch (Throwable thrown) {
            // Anything thrown above, such as IO and JSON errors from the /datos/ index, is
            // rethrown unchanged to the caller; sneakyThrow lets checked exceptions pass without a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True when the province code is valid and every piece from MapRepository.getPieces exists as
     * a non-empty file; an empty piece list counts as complete and an invalid code as incomplete.
     */
    public static boolean isProvinceComplete(Context context, String prov) {
        if (MapRepository.isValidProvince(prov)) {
            List pieces = MapRepository.getPieces(context, prov);
            if (pieces == null || !pieces.isEmpty()) {
                for (String piece : (List<String>) pieces) {
                    File pieceFile = MapRepository.getPieceFile(context, prov, piece);
                    if (pieceFile.isFile() && pieceFile.length() > 0) {
                        continue;
                    }
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Requires a complete province plus a non-empty 'grafo' piece file, which is checked
     * separately from the pieces listed by getPieces.
     */
    public static boolean hasGraph(Context context, String prov) {
        if (!isProvinceComplete(context, prov)) {
            return false;
        }
        File pieceFile = MapRepository.getPieceFile(context, prov, "grafo");
        return pieceFile.isFile() && pieceFile.length() > 0;
    }

    /**
     * Builds a JSON-typed response with an empty body and no headers, so unlike successful
     * responses it sets no Cache-Control.
     */
    public static WebResourceResponse errorResponse(int statusCode) {
        // 404 gets the reason 'Not Found', and every other code, such as 500, gets 'Error'.
        String reason = statusCode == 404 ? "Not Found" : "Error";
        byte[] bytes = new byte[0];
        return new WebResourceResponse("application/json", "utf-8", statusCode, reason, MapsKt.emptyMap(), new ByteArrayInputStream(bytes));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so nothing is checked and the original
        // throwable is thrown as is; the method never returns, and its RuntimeException return
        // type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
