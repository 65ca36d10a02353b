/*
 * Immutable description of a published app build: version code and name, download url and a size
 * in bytes, with equality, hashing and a labelled string form over those four.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

// Versión de la app publicada en el servidor.
public final class VersionInfo {
    public final long bytes;

    public final int versionCode;
    public final String versionName;
    public final String url;
    /** url under the name ApkDownloader reads. */
    public final String apkPath;

    public VersionInfo(int i, String str, String str2, long j) {
        this.versionCode = i;
        this.versionName = str;
        this.url = str2;
        // apkPath always holds the same string as url and is left out of equals, hashCode and
        // toString.
        this.apkPath = str2;
        this.bytes = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionInfo)) {
            return false;
        }
        VersionInfo versionInfo = (VersionInfo) obj;
        if (this.versionCode != versionInfo.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, versionInfo.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, versionInfo.url)) {
            return false;
        }
        return this.bytes == versionInfo.bytes;
    }

    @Override
    public final int hashCode() {
        // Mixes code, name, url and size with multiplier 31, the same four fields equals compares.
        return Long.hashCode(this.bytes) + (((Integer.hashCode(this.versionCode) * 31 + this.versionName.hashCode()) * 31 + this.url.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "VersionApp(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", url=" + this.url + ", bytes=" + this.bytes + ")";
    }
}
