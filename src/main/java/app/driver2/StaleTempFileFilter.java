/*
 * File filter that accepts ".tmp" files last modified more than ten minutes before the stored now.
 */
package app.driver2;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class StaleTempFileFilter implements FileFilter {
    public final long now;

    public StaleTempFileFilter(long now) {
        this.now = now;
    }

    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        // The suffix match is case-sensitive, so "a.TMP" is rejected.
        if (!StringsKt.endsWith(name, ".tmp", false))
            return false;
        // For a missing file, lastModified returns 0, which makes age equal to now and accepts the
        // file. With now 1,000,000 and a modification time of 300,000, age 700,000 exceeds 600,000
        // and the file is accepted.
        long age = this.now - file.lastModified();
        return age > 600000L;
    }
}
