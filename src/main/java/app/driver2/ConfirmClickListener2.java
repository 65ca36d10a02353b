/*
 * Dialog click handler that runs one of two follow-ups, chosen by the constructor that built it.
 * The first reopens the map dialog for a JSON object and a province. The second launches a
 * coroutine that runs MapSelectTask with the clicked index. The generic fields data, extra and
 * extraList hold different types in each mode, and onClick casts them back according to mode.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Object data;
    public final Object extra;
    public final boolean flag;
    public final Serializable extraList;

    /**
     * Mode 1: data is the coroutine scope, extra is the label and extraList is the item list, all
     * three handed to MapSelectTask.
     */
    public ConfirmClickListener2(CoroutineScope data, MainActivity activity, String extra, ArrayList extraList, boolean flag) {
        this.mode = 1;
        this.data = data;
        this.activity = activity;
        this.extra = extra;
        this.extraList = extraList;
        this.flag = flag;
    }

    /**
     * Mode 0: data is the JSON object, extra is the province and extraList is an optional Long,
     * all forwarded to showMapDialog.
     */
    public ConfirmClickListener2(MainActivity activity, JSONObject data, Province extra, boolean flag, Long extraList) {
        this.mode = 0;
        this.activity = activity;
        this.data = data;
        this.extra = extra;
        this.flag = flag;
        this.extraList = extraList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The casts below only hold if the fields were filled by the matching constructor; mode is
        // final, so the pairing cannot drift after construction.
        switch (this.mode) {
            case 0:
                final JSONObject json = (JSONObject) this.data;
                final Province mapProvince = (Province) this.extra;
                final Long extraLong = (Long) this.extraList;
                MainActivity.showMapDialog(activity, json, mapProvince, flag, true, extraLong, null, 136);
                break;
            default:
                CoroutineScope compositeHandle = (CoroutineScope) this.data;
                MainActivity mainActivity = this.activity;
                String label = (String) this.extra;
                ArrayList items = (ArrayList) this.extraList;
                // which is passed to MapSelectTask unchanged. The coroutine starts in the given
                // scope with an empty extra context and the default start mode.
                BuildersKt.launch(compositeHandle, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MapSelectTask(mainActivity, label, items, which, flag).invoke(continuation));
                break;
        }
    }
}
