package app.driver2;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoFileFilter2 implements FileFilter {

    public final int mode;

    public PhotoFileFilter2(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        // Both modes apply the identical test to the file name, so mode does not change the
        // result.
        switch (this.mode) {
            case 0:
                String nombre = file.getName();
                Intrinsics.checkNotNullExpressionValue(nombre, "getName(...)");
                return (m1.p_2.y(nombre, ".jpg") || m1.p_2.y(nombre, ".raw")) && m1.h_2.G(nombre, '@');
            default:
                String fileName = file.getName();
                Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                return (m1.p_2.y(fileName, ".jpg") || m1.p_2.y(fileName, ".raw")) && m1.h_2.G(fileName, '@');
        }
    }
}
