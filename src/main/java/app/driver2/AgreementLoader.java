package app.driver2;

import android.app.AlertDialog;
import android.widget.Button;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The agreement load as the block DialogClickHandler hands to launch: runs agreementLoader for the
 * dialog, its consent view and the retry button.
 */
public final class AgreementLoader implements Function2 {
    public final AlertDialog dialog;
    public final ConsentView view;
    public final Button button;

    // The last argument is the completion slot of a compiled suspend lambda; launch passes its own.
    public AgreementLoader(AlertDialog dialog, ConsentView view, Button button, Continuation completion) {
        this.dialog = dialog;
        this.view = view;
        this.button = button;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return AgreementLoaderKt.agreementLoader(this.dialog, this.view, this.button, (Continuation) continuation);
    }
}
