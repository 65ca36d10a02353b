/*
 * Coroutine body that loads or creates a device identity stored as "<id> <sequence>" in the app's
 * no-backup files directory, bumps the sequence and writes it back. The read-modify-write runs
 * under ServicioChofer.lock, so two loaders cannot both read the same sequence. It returns the new
 * (id, sequence) Pair, or null when any step throws or the final rename fails.
 */
package app.driver2;

import android.content.Context;
import android.system.Os;
import android.system.OsConstants;

import com.melsalix.chofer.ServicioChofer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class IdentityLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ServicioChofer service;

    public IdentityLoader(ServicioChofer servicioChofer, Continuation continuation) {
        super(2, continuation);
        service = servicioChofer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IdentityLoader(service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object p2) {
        return ((IdentityLoader) create((CoroutineScope) obj, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        // The service itself serves as the Context for locating the files directory.
        final Context context = service;

        Pair result;

        synchronized (ServicioChofer.lock) {

            result = null;

            try {

                File identityFile = new File(context.getNoBackupFilesDir(), "identidad");

                File existing = identityFile.isFile() ? identityFile : null;

                List parts = null;

                if (existing != null) {
                    // The trimmed contents are split on single spaces. For example, "abc-12345 7"
                    // gives ["abc-12345", "7"].
                    parts = StringsKt.split(StringsKt.trim(FilesKt.readText(existing, Charsets.UTF_8)).toString(), new String[]{" "}, false, 0);
                }

                String storedId = null;

                if (parts != null) {

                    String first = (String) CollectionsKt.getOrNull(parts, 0);
                    if (first != null) {

                        // The id must be 8 to 64 letters, digits or hyphens. Anything else forces
                        // a fresh identity.
                        Pattern patternCompile = Pattern.compile("^[A-Za-z0-9-]{8,64}$");
                        Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");

                        if (patternCompile.matcher(first).matches()) {
                            storedId = first;
                        }

                    }

                }

                Long storedSeq = null;

                if (parts != null) {

                    String second = (String) CollectionsKt.getOrNull(parts, 1);
                    if (second != null) {

                        Long parsed = StringsKt.toLongOrNull(second);
                        // Zero, negative or non-numeric sequences are rejected the same way.
                        if (parsed != null && parsed.longValue() > 0) {
                            storedSeq = parsed;
                        }

                    }

                }

                Pair id;

                // Both parts must be valid to keep the id. "abc-12345 7" becomes ("abc-12345", 8),
                // while a missing or bad part yields a random UUID with sequence 1.
                if (storedId != null && storedSeq != null) {

                    Long seq = storedSeq + 1;
                    id = new Pair(storedId, seq);

                } else {

                    String string = UUID.randomUUID().toString();
                    Long seq = 1L;
                    id = new Pair(string, seq);

                }

                // The identity is written to a temporary file that is then renamed over the real
                // one, so a crash mid-write leaves the previous identity file intact.
                File tmp = new File(context.getNoBackupFilesDir(), "identidad.tmp");

                FileOutputStream out = new FileOutputStream(tmp);

                try {

                    Object deviceId = id.getFirst();

                    Object seq = id.getSecond();

                    byte[] bytes = (deviceId + " " + seq).getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    out.write(bytes);
                    // Forces the bytes to storage before the rename makes the new contents
                    // visible.
                    out.getFD().sync();

                } catch (Throwable th) {

                    try {
                        throw th;
                    } catch (Throwable th2) {

                        CloseableKt.closeFinally(out, th);
                        throw th2;
                    }
                }

                out.close();

                // If the rename fails, result stays null and the caller gets no identity even
                // though the temporary file was written.
                if (tmp.renameTo(identityFile)) {

                    // Sync the directory so the rename is durable.
                    FileDescriptor dir = Os.open(context.getNoBackupFilesDir().getPath(), OsConstants.O_RDONLY, 0);
                    try {
                        Os.fsync(dir);
                    } finally {
                        Os.close(dir);
                    }

                    result = id;
                }

            } catch (Exception unused) {

            }

        }

        return result;
    }
}
