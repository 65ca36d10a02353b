package app.driver2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

/** Escritura segura y nombres de los ficheros de captura. */
public abstract class ImageFiles {

    public static final Set photoErrors = T0.A_2.w(new String[]{"sin_imagen", "falta_foto", "foto_invalida", "foto_muy_grande"});

    /* Escribe {@code fluir} en un fichero tmp junto al destino, fuerza la bajada (fsync)
    y renombra sobre {@code destino}. Si algo falla, borra el tmp y busca falta de espacio
    en hasta 8 niveles de causa.
     @return resultado: OK, SIN_ESPACIO (ENOSPC/No space) o FALLO genérico. */
    public static SlotResult writeAtomically(File destino, e1.l_2 fluir) {
        SlotResult result = SlotResult.FALLO;
        f1.h_2.e(destino, "destino");
        // The temp file sits in the same directory as destino, so the final rename stays inside
        // one directory.
        File target = new File(destino.getParentFile(), D1.b_2.i(destino.getName(), ".tmp"));
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                fluir.f(fos);
                fos.flush();
                // sync() pushes the bytes to storage before the rename, so destino only ever
                // appears with complete content.
                fos.getFD().sync();
            } catch (Throwable t) {
                h0.a_2.f(fos, t);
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
                if (m1.h_2.F(mensaje, "ENOSPC", false)
                        || m1.h_2.F(mensaje, "No space left", true)) {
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
    public static S0.c_2 nextCaptureFile(File directorio, long siguiente) {
        directorio.mkdirs();
        long n = siguiente;
        while (new File(directorio, captureName(Long.valueOf(n))).exists() || new File(directorio, D1.b_2.i(captureName(Long.valueOf(n)), ".tmp")).exists()) {
            n++;
        }
        return new S0.c_2(Long.valueOf(n), new File(directorio, captureName(Long.valueOf(n))));
    }
}
