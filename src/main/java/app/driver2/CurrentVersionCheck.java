package app.driver2;

import java.io.File;

import f1.f_2;
import f1.g_2;

public final class CurrentVersionCheck extends f_2 implements e1.a_2 {
    public final File file;
    public final int expectedVersion;

    /**
     * The name strings passed to super describe the checked function and must stay in step with
     * it.
     */
    public CurrentVersionCheck(File file, int i) {
        super(0, g_2.class, "vigente", "actualizarEn$vigente(Ljava/io/File;I)Z", 0);
        this.file = file;
        this.expectedVersion = i;
    }

    @Override
    public final Object h() {
        // Re-read on every call: true only while the file's session count equals expectedVersion.
        return Boolean.valueOf(AtlasCache.getSessionCount(this.file) == this.expectedVersion);
    }
}
