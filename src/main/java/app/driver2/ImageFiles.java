package app.driver2;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Escritura segura y nombres de los ficheros de captura. */
public abstract class ImageFiles {

    public static final Set photoErrors = SetsKt.setOf(new String[]{"sin_imagen", "falta_foto", "foto_invalida", "foto_muy_grande"});

    /* Escribe {@code fluir} en un fichero tmp junto al destino, fuerza la bajada (fsync)
    y renombra sobre {@code destino}. Si algo falla, borra el tmp y busca falta de espacio
    en hasta 8 niveles de causa.
     @return resultado: OK, SIN_ESPACIO (ENOSPC/No space) o FALLO genérico. */
    public static SlotResult writeAtomically(File destino, Function1<? super OutputStream, ?> fluir) {
        SlotResult result = SlotResult.FALLO;
        Intrinsics.checkNotNullParameter(destino, "destino");
        // The temp file sits in the same directory as destino, so the final rename stays inside
        // one directory.
        File target = new File(destino.getParentFile(), destino.getName() + ".tmp");
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                fluir.invoke(fos);
                fos.flush();
                // sync() pushes the bytes to storage before the rename, so destino only ever
                // appears with complete content.
                fos.getFD().sync();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fos, t);
                throw t;
            }
            fos.close();
            // If the rename fails, control falls through to delete the temp file and return FALLO.
            if (target.renameTo(destino)) {
                return SlotResult.OK;
            }
        } catch (Throwable t) {
            target.delete();
            int profundidad = 0;
            Throwable actual = t;
            // Looks through at most 8 levels of causes. The first message containing "ENOSPC" or
            // "No space left" gives SIN_ESPACIO. A null message counts as "".
            while (actual != null && profundidad < 8) {
                profundidad++;
                String mensaje = actual.getMessage();
                if (mensaje == null) {
                    mensaje = "";
                }
                if (StringsKt.contains(mensaje, "ENOSPC", false)
                        || StringsKt.contains(mensaje, "No space left", true)) {
                    return SlotResult.SIN_ESPACIO;
                }
                actual = actual.getCause();
            }
            return SlotResult.FALLO;
        }


        target.delete();
        return result;
    }

    /**
     * A null secuencia gives captura.jpg. For example, 42 gives captura-42.jpg.
     */
    public static String captureName(Long secuencia) {
        if (secuencia == null) {
            return "captura.jpg";
        }
        return "captura-" + secuencia + ".jpg";
    }

    /**
     * Creates the directory, then counts up from siguiente past any number whose image or temp
     * file already exists. For example, with 5 and 6 taken, a start of 5 gives 7.
     */
    public static Pair nextCaptureFile(File directorio, long siguiente) {
        directorio.mkdirs();
        long n = siguiente;
        while (new File(directorio, captureName(Long.valueOf(n))).exists() || new File(directorio, captureName(Long.valueOf(n)) + ".tmp").exists()) {
            n++;
        }
        return new Pair(Long.valueOf(n), new File(directorio, captureName(Long.valueOf(n))));
    }

    /**
     * Reads a queued photo for upload: Ready with its bytes, Lost when it cannot be read (gone or
     * empty), Busy when memory runs out, so it stays queued for a later try. The queue directory
     * and the name are not needed to read it (plainest reading of the call).
     */
    public static PreparedPhoto prepare(File directorio, File archivo, String nombre) {
        try {
            byte[] bytes = kotlin.io.FilesKt.readBytes(archivo);
            return bytes.length == 0 ? PreparedPhoto.Lost.INSTANCE : new PreparedPhoto.Ready(new BinaryPayload(bytes));
        } catch (OutOfMemoryError e) {
            return PreparedPhoto.Busy.INSTANCE;
        } catch (Exception e) {
            return PreparedPhoto.Lost.INSTANCE;
        }
    }

    /** The JPEG of a Ready photo in base64 on one line, as /api/chofer/foto takes it. */
    public static String encode(PreparedPhoto photo) {
        return Base64.encodeToString(((PreparedPhoto.Ready) photo).getPayload().data, Base64.NO_WRAP);
    }
}
