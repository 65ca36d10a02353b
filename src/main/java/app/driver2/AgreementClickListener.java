/*
 * Handles a tap that asks to load the full agreement inside an already open dialog. It hides the
 * tapped button, shows a loading message in the consent view, and starts a coroutine on the
 * activity's scope that runs AgreementLoaderKt.agreementLoader with the same dialog, view and
 * button. All four references are fixed at construction and handed to the loader unchanged.
 */
package app.driver2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AgreementClickListener implements View.OnClickListener {
    public final Button button;
    public final ConsentView status;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public AgreementClickListener(Button button, ConsentView status, MainActivity activity, AlertDialog dialog) {
        this.button = button;
        this.status = status;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Button button = this.button;
        ConsentView status = this.status;
        MainActivity activity = this.activity;
        AlertDialog dialog = this.dialog;

        boolean inForeground = MainActivity.inForeground;

        // GONE takes the button out of both layout and touch handling before the load starts, so
        // it cannot be tapped again while this coroutine is pending.
        button.setVisibility(View.GONE);
        status.setMessage("Cargando el acuerdo completo…");
        // With CoroutineStart.DEFAULT, launch schedules the loader and returns immediately, so
        // onClick does not wait for the agreement. The lambda ignores its scope argument and
        // forwards only the continuation.
        BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> AgreementLoaderKt.agreementLoader(dialog, status, button, cont));
    }
}
