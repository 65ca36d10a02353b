package app.driver2;

import java.io.File;

import kotlin.jvm.functions.Function2;

/**
 * Reads atlas data through the loader, failing with "atlas_borrado" once the
 * atlas file no longer reports the session count captured at creation.
 */
public final class CachedAtlasReader implements Function2 {
    public final DispatchFunction2 loader;
    public final File atlasFile;
    public final int expectedChecksum;


    public CachedAtlasReader(DispatchFunction2 dispatchFunction2, File file, int i) {
        this.loader = dispatchFunction2;
        this.atlasFile = file;
        this.expectedChecksum = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        try {
            String type = (String) o;
            Integer integer = (Integer) o1;
            // The atlas was removed or replaced since this reader was created
            if (AtlasCache.getSessionCount(this.atlasFile) != this.expectedChecksum) {
                throw new Exception("atlas_borrado");
            }
            return (byte[]) this.loader.invoke(type, integer);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
