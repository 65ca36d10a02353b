/*
 * A coroutine body that totals the bytes still to be downloaded for one province's map, from a
 * metadata object listing its pieces. A piece already on disk with the listed size and SHA-256
 * counts as zero. Otherwise the piece counts its listed size minus any partial staging file, and
 * that staging file counts only when the province's version marker matches the metadata version.
 * The total is returned as a Long.
 */
package app.driver2;

import android.content.Context;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadSizeCalculator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONObject meta;
    public final Context context;

    public DownloadSizeCalculator(JSONObject jSONObject, Context context, Continuation continuation) {
        super(2, continuation);
        this.meta = jSONObject;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each invocation builds a fresh instance bound to the given continuation and runs it,
        // reusing the captured metadata and context.
        return ((DownloadSizeCalculator) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadSizeCalculator(this.meta, this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            JSONObject meta = this.meta;
            JSONArray piecesArray = meta.optJSONArray("piezas");
            // Metadata without a "piezas" array needs no download, so the total is 0.
            if (piecesArray == null) {
                return new Long(0L);
            }
            List requiredFiles = MapRepository.requiredFiles;
            final String province = MapRepository.getProvinceCode(meta);
            final String expectedVersion = meta.optString("version");
            final Context ctx = this.context;
            File markerFile = new File(new File(MapRepository.getMapDir(ctx), province), ".v");
            String currentVersion2 = "";
            try {
                // A missing or unreadable marker file leaves the current version at its initial
                // value.
                if (markerFile.isFile()) {
                    currentVersion2 = FilesKt.readText(markerFile, Charsets.UTF_8);
                }
            } catch (Exception unused) {
            }
            final String currentVersion = currentVersion2;
            long totalBytes = 0L;
            int pieceCount = piecesArray.length();
            for (int i = 0; i < pieceCount; i++) {
                JSONObject piece = piecesArray.getJSONObject(i);
                String pieceName = piece.getString("nombre");
                long bytes = piece.getLong("bytes");
                List requiredFiles2 = MapRepository.requiredFiles;
                File pieceFile = MapRepository.getPieceFile(ctx, province, pieceName);
                // A piece is complete only when all three checks pass. The hash is computed last,
                // so it is skipped for missing or wrongly sized files.
                boolean skip = pieceFile.isFile()
                        && pieceFile.length() == bytes
                        && Intrinsics.areEqual(MapRepository.sha256(pieceFile), piece.optString("sha256"));
                if (!skip) {
                    // A partial ".nuevo" file counts only if it belongs to the expected version.
                    // For example, a 1000-byte piece with a 400-byte staging file adds 600 when
                    // the versions match and 1000 when they differ.
                    boolean ok = currentVersion.equals(expectedVersion);
                    File staging = new File(new File(MapRepository.getMapDir(ctx), province), pieceName.concat(".nuevo"));
                    long bytesDone = (ok && staging.isFile()) ? staging.length() : 0L;
                    long remaining = bytes - bytesDone;
                    // A staging file larger than the listed size would make the remainder
                    // negative, so the remainder is clamped to 0.
                    if (remaining < 0) remaining = 0L;
                    totalBytes += remaining;
                }
            }
            return new Long(totalBytes);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
