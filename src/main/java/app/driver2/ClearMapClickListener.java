package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import java.util.List;

/**
 * Dialog button that deletes a downloaded province map and reports the space it freed. Both id
 * branches do the same thing.
 */
public final class ClearMapClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final MainActivity activity;
    public final MapProvince province;
    public final e1.l_2 sizeFormatter;
    public final DownloadState state;

    public ClearMapClickListener(MainActivity mainActivity, MapProvince mapProvince, e1.l_2 formatter, DownloadState downloadState, int i) {
        this.id = i;
        this.activity = mainActivity;
        this.province = mapProvince;
        this.sizeFormatter = formatter;
        this.state = downloadState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        e1.l_2 formatter = this.sizeFormatter;
        MapProvince mapProvince = this.province;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                DownloadState downloadState = this.state;
                boolean z = MainActivity.running;
                List list = OfflineMaps.catalog;
                OfflineMaps.delete(mainActivity, mapProvince.id);
                // The freed size comes from the DownloadState captured when the dialog was built,
                // formatted by sizeFormatter. It is not measured again after the delete.
                mainActivity.showMapDialog("Mapa borrado", "Liberaste " + formatter.f(downloadState.bytes) + ".");
                break;
            default:
                DownloadState downloadState2 = this.state;
                boolean z2 = MainActivity.running;
                List list2 = OfflineMaps.catalog;
                OfflineMaps.delete(mainActivity, mapProvince.id);
                mainActivity.showMapDialog("Mapa borrado", "Liberaste " + formatter.f(downloadState2.bytes) + ".");
                break;
        }
    }
}
