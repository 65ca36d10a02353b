/*
 * Coroutine body that brings one province's map directory in line with a JSON manifest listing
 * pieces by name, size and SHA-256. It downloads only pieces whose local copy does not match. Each
 * download goes to a ".nuevo" file, resumes with an HTTP Range request when a partial file exists,
 * is hash-checked, then renamed to its final name. Progress is reported as a share of the whole
 * manifest size. The StopGuard is shared with openRequest to abort the live call. On success the
 * version is recorded, stray files are removed and the version string is returned.
 */
package app.driver2;

import android.content.Context;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.text.Charsets;
import kotlin.collections.IntIterator;
import okhttp3.Call;

public final class MapDownloadJob3 extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Must hold "version" and a "piezas" array whose entries carry "nombre", "bytes" and "sha256".
     * A missing key throws from the JSON getters.
     */
    public final JSONObject manifest;
    public final Context context;
    /**
     * Called with an Integer percent and a status text.
     */
    public final Function2 progress;
    public final String baseUrl;
    /**
     * Shared with openRequest so the current Call can be stored and cancelled.
     */
    public final StopGuard cancelToken;

    public MapDownloadJob3(JSONObject jSONObject, Context context, Function2 function2, String str, StopGuard stopGuard, Continuation continuation) {
        super(2, continuation);
        manifest = jSONObject;
        this.context = context;
        progress = function2;
        baseUrl = str;
        cancelToken = stopGuard;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MapDownloadJob3(manifest, context, progress, baseUrl, cancelToken, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object p2) {
        MapDownloadJob3 mapDownloadJob3 = (MapDownloadJob3) create((CoroutineScope) obj, (Continuation) p2);
        return mapDownloadJob3.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String vText = "";
            ResultKt.throwOnFailure(obj);

            String string = manifest.getString("version");

            JSONArray jsonPieces = manifest.getJSONArray("piezas");

            List list = MapRepository.requiredFiles;
            String provinceCode = MapRepository.getProvinceCode(manifest);

            // The "cfg" code selects the configuration set. It is first moved into its own
            // directory and is later downloaded from a URL without a province segment.
            if (provinceCode.equals("cfg")) {
                MapRepository.moveToConfigDir(context);
            }

            File newFile = new File(MapRepository.getMapDir(context), provinceCode);
            newFile.mkdirs();

            // ".v" holds the version the directory was last prepared for. A read failure leaves it
            // empty, which counts as a version change.
            File versionFile = new File(newFile, ".v");
            try {
                if (versionFile.isFile()) {
                    vText = FilesKt.readText(versionFile, Charsets.UTF_8);
                }
            } catch (Exception unused) {

            }

            // On a version change, partial ".nuevo" files are deleted so they are not resumed
            // against new content, and the new version is written at once.
            if (!vText.equals(string)) {
                File[] files = newFile.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        if (StringsKt.endsWith(name, ".nuevo", false)) {
                            file.delete();
                        }
                    }
                }

                try {
                    Intrinsics.checkNotNull(string);
                    FilesKt.writeText(versionFile, string, Charsets.UTF_8);
                } catch (Exception unused2) {

                }

            }

            // Sums the declared sizes of all pieces. This total is the denominator for every
            // progress percentage.
            Iterator it = RangesKt.until(0, jsonPieces.length()).iterator();
            long jSum = 0;
            while (it.hasNext()) {
                jSum += jsonPieces.getJSONObject(((IntIterator) it).nextInt()).getLong("bytes");
            }

            long usableSpace = newFile.getUsableSpace();
            // Requires twice the total plus 5 MiB of free space. For example, 100,000,000 bytes of
            // pieces need 205,242,880, and 150,000,000 free fails with "sin_espacio:55242880". A
            // reported usable space of 0 skips the check.
            if (1 <= usableSpace && usableSpace < jSum * 2 + 5242880) {
                throw new Exception("sin_espacio:" + (jSum * 2 + 5242880 - usableSpace));
            }

            int length = jsonPieces.length();
            long j = 0;
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jsonPieces.getJSONObject(i);
                String string2 = jSONObject.getString("nombre");
                long j2 = jSONObject.getLong("bytes");
                String string3 = jSONObject.getString("sha256");

                // pieceFile rejects names that resolve outside the directory before any file is
                // touched.
                File file2 = pieceFile(newFile, string2);

                // A piece is fetched or promoted only when the final file is missing, or differs
                // from the manifest in length or hash.
                if (!file2.exists() || file2.length() != j2 || !Intrinsics.areEqual(MapRepository.sha256(file2), string3)) {
                    String baseTrimmed = StringsKt.trimEnd(baseUrl, '/');

                    String pieceUrl = provinceCode.equals("cfg") ? baseTrimmed + "/descarga/mapa/" + string2 : baseTrimmed + "/descarga/mapa/" + provinceCode + "/" + string2;
                    File file3 = pieceFile(newFile, string2 + ".nuevo");
                    // A complete, verified ".nuevo" file left from an earlier run is promoted by
                    // renaming it, deleting the old target if the first rename fails. The piece is
                    // downloaded only if that still fails, or if the ".nuevo" file is absent,
                    // incomplete or wrong.
                    if (!file3.exists() || file3.length() != j2 || !Intrinsics.areEqual(MapRepository.sha256(file3), string3)
                            || !file3.renameTo(file2) && (!file2.delete() || !file3.renameTo(file2))) {
                        String string4 = context.getSharedPreferences("chofer", 0).getString("token", null);
                        // A partial .nuevo file is resumed with a Range request.
                        long length2 = file3.exists() ? file3.length() : 0L;
                        // A partial file larger than the expected size cannot be resumed, so it is
                        // discarded and the download starts from zero.
                        if (length2 > j2) {
                            file3.delete();
                            length2 = 0;
                        }

                        Response response = openRequest(cancelToken, pieceUrl, string4, length2);

                        // 416 means the requested range is unsatisfiable. The partial file is
                        // dropped and the piece is fetched again from byte 0.
                        if (response.code() == 416) {
                            response.close();
                            file3.delete();

                            response = openRequest(cancelToken, pieceUrl, string4, 0L);
                            length2 = 0;
                        }

                        Response httpResponse = response;
                        try {
                            if (!httpResponse.isSuccessful()) {
                                throw new Exception("HTTP " + httpResponse.code() + " bajando " + string2);
                            }

                            // Appends only when the server answered 206 to a real range request. A
                            // 200 carries the whole body, so the file is overwritten and the
                            // counted offset reset.
                            boolean z = httpResponse.code() == 206 && length2 > 0;
                            if (!z) {
                                length2 = 0;
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file3, z);
                            try {
                                ResponseBody responseBody = httpResponse.body();
                                Intrinsics.checkNotNull(responseBody);
                                InputStream input = responseBody.source().inputStream();
                                try {
                                    byte[] bArr = new byte[32768];

                                    while (true) {
                                        int i2;
                                        try {
                                            i2 = input.read(bArr);
                                        } catch (Exception e) {
                                            throw cancelToken.finished ? new Exception("cancelada") : e;
                                        }
                                        if (i2 == -1) {
                                            break;
                                        }
                                        // Checked between chunks, so a cancellation stops the copy
                                        // before the next write.
                                        if (!cancelToken.tryCancel()) {
                                            throw new Exception("cancelada");
                                        }
                                        fileOutputStream.write(bArr, 0, i2);
                                        length2 += i2;
                                        // Progress spans the whole manifest: j counts bytes of
                                        // finished pieces and length2 counts bytes of this piece.
                                        // For example, j 40, length2 10 and jSum 100 give 50. A
                                        // zero total is treated as 1 to avoid dividing by zero.
                                        int percent = (int) ((100 * (j + length2)) / (jSum < 1 ? 1L : jSum));
                                        progress.invoke(new Integer(RangesKt.coerceIn(percent, 0, 100)), "Descargando el mapa… " + percent + "%");
                                    }
                                } catch (Throwable th) {
                                    try {
                                        throw th;
                                    } catch (Throwable th2) {
                                        CloseableKt.closeFinally(input, th);
                                        throw th2;
                                    }
                                }
                                input.close();
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } catch (Throwable th2) {
                                    CloseableKt.closeFinally(fileOutputStream, th);
                                    throw th2;
                                }
                            }
                            fileOutputStream.close();

                            // A stream that ends early leaves the partial file in place, so the
                            // next run resumes it.
                            if (length2 < j2) {
                                throw new Exception("descarga_incompleta");
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(httpResponse, th);
                            }
                        }

                        httpResponse.close();

                        // The hash covers the whole file, including resumed bytes. A mismatch
                        // deletes the file, so the next attempt starts from zero.
                        if (!Intrinsics.areEqual(MapRepository.sha256(file3), string3)) {
                            file3.delete();
                            throw new Exception("mapa_corrupto");
                        }

                        // If the rename fails, the existing target is deleted and the rename
                        // retried once. A missing ".nuevo" file means there is nothing left to
                        // save.
                        if (!file3.renameTo(file2)) {
                            if (!file3.isFile()) {
                                throw new Exception("no_se_pudo_guardar");
                            }
                            file2.delete();
                            if (!file3.renameTo(file2)) {
                                throw new Exception("no_se_pudo_guardar");
                            }
                        }
                        j += j2;
                    } else {
                        j += j2;
                        // A promoted piece counts as done without a download, and its bytes are
                        // added to progress.
                        progress.invoke(new Integer((int) ((100 * j) / (jSum < 1 ? 1L : jSum))), "Mapa: " + string2 + " listo");
                    }
                } else {
                    j += j2;
                    progress.invoke(new Integer((int) ((100 * j) / (jSum < 1 ? 1L : jSum))), "Mapa: " + string2 + " listo");
                }

            }

            // Collects the names listed in the manifest. Every other file in the directory except
            // ".v" is deleted next, including any ".nuevo" files whose names are not themselves in
            // the manifest.
            HashSet hashSet = new HashSet();
            int length3 = jsonPieces.length();
            for (int i3 = 0; i3 < length3; i3++) {
                hashSet.add(jsonPieces.getJSONObject(i3).getString("nombre"));
            }

            File[] files2 = newFile.listFiles();
            if (files2 != null) {
                for (File file4 : files2) {
                    if (!Intrinsics.areEqual(file4.getName(), ".v") && !hashSet.contains(file4.getName())) {
                        file4.delete();
                    }
                }
            }

            ArrayList arrayList = new ArrayList();
            for (Object obj2 : hashSet) {
                // Only manifest names that also appear in MapRepository.requiredFiles are stored,
                // joined by commas, under "mapa_piezas_" plus the province code.
                if (MapRepository.requiredFiles.contains((String) obj2)) {
                    arrayList.add(obj2);
                }
            }

            // Preferences are written only after every piece is in place, so a failed run leaves
            // the previously recorded version.
            context.getSharedPreferences("chofer", 0).edit().putString(MapRepository.versionKey(provinceCode), string).putString("mapa_piezas_".concat(provinceCode), CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null)).apply();

            if (provinceCode.equals("cfg")) {
                // For the configuration set, files named in MapRepository.allFiles are removed
                // from the map root, because the pieces now sit in the cfg subdirectory.
                for (Object obj3 : MapRepository.allFiles) {
                    String str = (String) obj3;
                    List list2 = MapRepository.requiredFiles;
                    new File(MapRepository.getMapDir(context), str).delete();
                }

            }

            return string;
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves as the original throwable through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Opens one GET request for a piece URL, starting at byte bajadoData when it is positive. It
     * returns the unclosed Response, which the caller must close.
     */
    public static final Response openRequest(StopGuard cancelToken, String url, String token, long bajadoData) {
        try {
            if (!cancelToken.tryCancel()) {
                throw new Exception("cancelada");
            }

            OkHttpClient client = ApiClient.retryClient;
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            // For example, bajadoData 1000 sends "Range: bytes=1000-", asking for everything from
            // that byte onward.
            if (bajadoData > 0) {
                builder.header("Range", "bytes=" + bajadoData + "-");
            }

            if (token != null) {
                builder.header("Authorization", "Bearer ".concat(token));
            }

            Request request = builder.build();
            client.getClass();

            Call call = client.newCall(request);
            // The call is stored in the guard before executing so another thread can cancel it
            // mid-transfer. If the guard already finished in between, the call is cancelled at
            // once.
            cancelToken.job = call;
            if (cancelToken.finished) {
                call.cancel();
            }

            try {
                return call.execute();
            } catch (Exception e) {
                // An I/O error after the guard finished is reported as "cancelada" rather than as
                // a network failure.
                throw cancelToken.finished ? new Exception("cancelada") : e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Resolves a piece name to a file directly below the given map directory.
    private static File pieceFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        // The trailing separator stops a sibling such as "mapa2" from passing as inside "mapa". A
        // name like "../mapa2" canonicalizes outside the directory and throws
        // "pieza_invalida:../mapa2".
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("pieza_invalida:" + name);
        }
        return file;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so the unchecked cast lets checked
        // exceptions pass without a throws clause. The return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
