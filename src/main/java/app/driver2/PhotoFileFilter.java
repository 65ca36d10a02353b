/*
 * File filter that selects photo files belonging to one uid while skipping one excluded file name.
 * A file matches if its name ends in ".jpg" or ".raw", contains '@', differs from excludedName,
 * and has exactly uid before its first '@'.
 */
package app.driver2;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhotoFileFilter implements FileFilter {
    public final String excludedName;
    public final String uid;

    public PhotoFileFilter(String excludedName, String uid) {
        this.excludedName = excludedName;
        this.uid = uid;
    }

    // Accepts .jpg/.raw files named "<uid>@..." other than the excluded one.
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        // Both suffix checks and the exclusion compare case-sensitively against the full name,
        // extension included.
        if ((name.endsWith(".jpg") || name.endsWith(".raw")) && StringsKt.contains((CharSequence) name, '@', false) && !Intrinsics.areEqual(file.getName(), this.excludedName)) {
            String name2 = file.getName();
            if (StringsKt.substringBefore(name2, '@', name2).equals(this.uid)) {
                return true;
            }
        }
        return false;
    }
}
