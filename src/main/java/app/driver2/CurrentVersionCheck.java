/*
 * Zero-argument function object that returns true when AtlasCache.getSessionCount for the stored
 * file equals expectedVersion, and false otherwise.
 */
package app.driver2;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CurrentVersionCheck extends FunctionReferenceImpl implements Function0 {
    public final File file;
    public final int expectedVersion;

    public CurrentVersionCheck(File file, int i) {
        // The super call only records reflection metadata for the referenced function; invoke does
        // not use any of it.
        super(0, Intrinsics.Kotlin.class, "vigente", "actualizarEn$vigente(Ljava/io/File;I)Z", 0);
        this.file = file;
        this.expectedVersion = i;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(AtlasCache.getSessionCount(this.file) == this.expectedVersion);
    }
}
