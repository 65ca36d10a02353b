package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

/** Button of a map notice; kind 15 (the only one used): «Cómo llegar» guides with the app's own map from now on. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public DialogActionListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.getSharedPreferences("chofer", 0).edit().putString("nav_app", "melsalix").apply();
    }
}
