/*
 * Accepts files whose names end in ".jpg" or ".raw" and contain an '@'. Both mode values apply
 * exactly the same test.
 */
package app.driver2;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhotoFileFilter2 implements FileFilter {

    public final int mode;

    public PhotoFileFilter2(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.mode) {
            case 0:
                String nombre = file.getName();
                Intrinsics.checkNotNullExpressionValue(nombre, "getName(...)");
                return (nombre.endsWith(".jpg") || nombre.endsWith(".raw")) && StringsKt.contains((CharSequence) nombre, '@', false);
            default:
                String fileName = file.getName();
                Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                return (fileName.endsWith(".jpg") || fileName.endsWith(".raw")) && StringsKt.contains((CharSequence) fileName, '@', false);
        }
    }
}
