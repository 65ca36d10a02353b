package app.driver2;

import com.melsalix.chofer.MainActivity;

/**
 * The update banner's download: the published version is fetched from the server and installed,
 * as the update dialog's "Actualizar" does.
 */
public final class AppUpdater {

    public static void download(MainActivity activity, String base, VersionInfo info) {
        new UpdateInstaller(activity).install(activity, base, info);
    }
}
