/*
 * Deletes one province's stored map in response to a dialog button, then tells the user how much
 * space was freed. On click it calls MapRepository.clearProvince with the activity and the
 * province id, then opens a dialog whose message passes the DownloadState's byte count through the
 * formatter. The id given at construction selects a switch branch, and both branches run these
 * same steps.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ClearMapClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final MainActivity activity;
    public final Province province;
    /**
     * The formatter receives downloadState.bytes, and string concatenation turns its result into
     * the text of the "Liberaste ..." message.
     */
    public final Function1 sizeFormatter;
    public final DownloadState state;

    public ClearMapClickListener(MainActivity mainActivity, Province province, Function1 formatter, DownloadState downloadState, int i) {
        this.id = i;
        this.activity = mainActivity;
        this.province = province;
        this.sizeFormatter = formatter;
        this.state = downloadState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        Function1 formatter = this.sizeFormatter;
        Province province = this.province;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                DownloadState downloadState = this.state;
                boolean z = MainActivity.running;
                // The map is cleared before the dialog opens, and the message reads bytes from the
                // DownloadState given at construction rather than measuring anything after the
                // deletion.
                MapRepository.clearProvince(mainActivity, province.id);
                mainActivity.showMapDialog("Mapa borrado", "Liberaste " + formatter.invoke(downloadState.bytes) + ".");
                break;
            default:
                DownloadState downloadState2 = this.state;
                boolean z2 = MainActivity.running;
                MapRepository.clearProvince(mainActivity, province.id);
                mainActivity.showMapDialog("Mapa borrado", "Liberaste " + formatter.invoke(downloadState2.bytes) + ".");
                break;
        }
    }
}
