package app.driver2;

import android.content.Context;

/**
 * The name some callers give the app's dialog builder: it is AlertBuilder, the bottom-sheet one.
 */
public class SheetDialogBuilder extends AlertBuilder {

    public SheetDialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
