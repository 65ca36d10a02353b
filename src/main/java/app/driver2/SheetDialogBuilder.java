package app.driver2;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's dialog builder; theme 0 uses the activity's default dialog theme.
 */
public class SheetDialogBuilder extends AlertDialog.Builder {

    public SheetDialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
