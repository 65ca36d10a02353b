/*
 * Coroutine body that loads the province list. It tries two files under basePath's datos folder in
 * order, the v2 file first, and returns the first that downloads and parses to a non-empty list. A
 * successful v2 download is also written to the map directory as indice-v2.json. If neither file
 * yields provinces, it falls back to MapRepository.loadIndex, and then to an empty list. Each
 * request runs synchronously with execute() on the calling thread.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProvinciasLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String basePath;

    public final MainActivity activity;

    public ProvinciasLoader(Continuation continuation, MainActivity mainActivity, String str) {
        super(2, continuation);
        this.basePath = str;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new app.driver2.ProvinciasLoader(completion, this.activity, this.basePath);
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        ResultKt.throwOnFailure(suspendResult);
        // The order matters: v2 is preferred, and only a file ending in -v2.json is saved to disk.
        Iterator it = CollectionsKt.listOf(new String[]{"mapa-provincias-v2.json", "mapa-provincias.json"}).iterator();
        MainActivity mainActivity = this.activity;
        String text = null;
        while (true) {
            boolean hasNext = it.hasNext();
            // Reset on each pass; it is only used once every file name has been tried.
            Object result = CollectionsKt.emptyList();
            if (!hasNext) {
                // Ningún archivo del servidor sirvió: se usa el índice guardado, si hay.
                Collection loadIndex = MapRepository.loadIndex(mainActivity);
                // A null or empty saved index leaves CollectionsKt.emptyList() as the result.
                if (loadIndex != null) {
                    if (loadIndex.isEmpty()) {
                        loadIndex = null;
                    }
                    if (loadIndex != null) {
                        result = loadIndex;
                    }
                }
                return result;
            }
            String fileName = (String) it.next();
            String base = this.basePath;
            try {
                Request.Builder requestBuilder = new Request.Builder();
                // trimEnd removes trailing slashes, so a base with or without a final '/' gives
                // exactly one slash before datos.
                requestBuilder.url(StringsKt.trimEnd(base, '/') + "/datos/" + fileName);
                requestBuilder.get();
                Request request = requestBuilder.build();
                // Network and I/O errors thrown here land in the outer catch and count as a miss
                // for this file.
                Response response = ApiConfig.httpClient.newCall(request).execute();
                String string = null;
                try {
                    // A non-2xx status or a missing body leaves string null, which counts as a
                    // miss.
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            string = responseBody.string();
                        }
                    }
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        // closeFinally closes the response while keeping the original error; the
                        // rethrow reaches the outer catch and becomes a miss.
                        CloseableKt.closeFinally(response, error);
                        throw rethrown;
                    }
                }
                // The success path also closes the response, after the body has been read.
                response.close();
                text = string;
            } catch (Exception e) {
                text = null;
            }
            if (text != null) {
                ArrayList provinces = MapRepository.parseProvinces(text);
                // A null or empty list from parseProvinces moves on to the next file.
                if (provinces != null) {
                    // El índice v2 se guarda en disco para usarlo sin conexión.
                    if (fileName.endsWith("-v2.json") && !provinces.isEmpty()) {
                        try {
                            File mapDir = MapRepository.getMapDir(mainActivity);
                            mapDir.mkdirs();
                            // Written under a temporary name and then renamed, so the saved index
                            // is replaced only by a complete file; if the rename fails, the
                            // temporary file is deleted.
                            File file = new File(mapDir, "indice-v2.json.nuevo");
                            FilesKt.writeText(file, text, Charsets.UTF_8);
                            if (!file.renameTo(new File(mapDir, "indice-v2.json"))) {
                                file.delete();
                            }
                        } catch (Exception unused) {
                        }
                    }
                    if (!provinces.isEmpty()) {
                        return provinces;
                    }
                }
                // Reset so the next file starts with no text.
                text = null;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((app.driver2.ProvinciasLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
