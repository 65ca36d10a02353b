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

/**
 * Loads the stored device id and sequence ("id seq") from "identidad" in the no-backup directory,
 * then writes them back with the sequence raised by one. Returns null on any failure.
 */
public final class IdentityLoader extends Y0.h_2 implements e1.p_2 {

    public final ServicioChofer service;

    public IdentityLoader(ServicioChofer servicioChofer, W0.c_2 continuation) {
        super(2, continuation);
        service = servicioChofer;
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new IdentityLoader(service, continuation);
    }

    @Override
    public final Object d(Object obj, Object p2) {
        return ((IdentityLoader) i((W0.c_2) p2, (n1.p_2) obj)).j(S0.i_2.a);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);

        final Context context = service;

        S0.c_2 result;

        // Holding the shared lock keeps two loaders from reading the same sequence and both
        // writing the same next value.
        synchronized (ServicioChofer.lock) {

            result = null;

            try {

                File identityFile = new File(context.getNoBackupFilesDir(), "identidad");

                File existing = identityFile.isFile() ? identityFile : null;

                List parts = null;

                if (existing != null) {
                    parts = m1.h_2.W(m1.h_2.g0(c1.j_2.w(existing)).toString(), new String[]{" "});
                }

                String storedId = null;

                if (parts != null) {

                    String first = (String) T0.l_2.R(0, parts);
                    if (first != null) {

                        // The stored id is accepted only if it has 8 to 64 letters, digits or
                        // hyphens; a 36-character UUID fits.
                        Pattern patternCompile = Pattern.compile("^[A-Za-z0-9-]{8,64}$");
                        f1.h_2.d(patternCompile, "compile(...)");

                        if (patternCompile.matcher(first).matches()) {
                            storedId = first;
                        }

                    }

                }

                Long storedSeq = null;

                if (parts != null) {

                    String second = (String) T0.l_2.R(1, parts);
                    if (second != null) {

                        Long parsed = m1.o_2.x(second);
                        // The sequence must parse and be positive. If either part is invalid, both
                        // are replaced by a new random UUID with sequence 1.
                        if (parsed != null && parsed.longValue() > 0) {
                            storedSeq = parsed;
                        }

                    }

                }

                S0.c_2 id;

                if (storedId != null && storedSeq != null) {

                    // For example, a stored "abc12345-x 41" is written back as "abc12345-x 42".
                    Long seq = storedSeq + 1;
                    id = new S0.c_2(storedId, seq);

                } else {

                    String string = UUID.randomUUID().toString();
                    Long seq = 1L;
                    id = new S0.c_2(string, seq);

                }

                // Written to a temporary file first and renamed, so a crash leaves either the old
                // file or a complete new one.
                File tmp = new File(context.getNoBackupFilesDir(), "identidad.tmp");

                FileOutputStream out = new FileOutputStream(tmp);

                try {

                    Object deviceId = id.b;

                    Object seq = id.c;

                    byte[] bytes = (deviceId + " " + seq).getBytes(m1.a_2.a);
                    f1.h_2.d(bytes, "getBytes(...)");
                    out.write(bytes);
                    // Synced before the rename so the renamed file already holds its contents on
                    // disk.
                    out.getFD().sync();

                } catch (Throwable th) {

                    try {
                        throw th;
                    } catch (Throwable th2) {

                        h0.a_2.f(out, th);
                        throw th2;
                    }
                }

                out.close();

                // The result is set only when the rename succeeds.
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

        // Null when the rename failed or any exception was thrown, for example on I/O errors or
        // the directory fsync.
        return result;
    }
}
