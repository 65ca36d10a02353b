/*
 * Handles taps on the driver agreement dialogs, choosing behaviour by the action code given at
 * construction. Code 0 closes the current dialog and opens a non-cancelable agreement sheet whose
 * full text is loaded by a coroutine on the activity scope; the sheet's back button gets a new
 * handler with code 2. Code 1 closes the dialog, drops the head of the activity's dialog queue,
 * resets the layout helper, stops the driver service and tells the driver no shift was started.
 * Any other code closes the dialog and reopens the agreement dialog from the current ride state.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickHandler implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final MainActivity activity;

    public DialogClickHandler(AlertDialog alertDialog, MainActivity mainActivity, int i) {
        this.action = i;
        this.dialog = alertDialog;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AlertDialog dialog = this.dialog;
                MainActivity mainActivity = this.activity;
                boolean z = MainActivity.inForeground;
                dialog.dismiss();
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("chofer", 0);
                Intrinsics.checkNotNull(sharedPreferences);
                // The two labels become the sheet's buttons in this order, so index 0 is back and
                // index 1 is retry below.
                ConsentView consentView = new ConsentView(mainActivity, false, CollectionsKt.listOf(new String[]{"Volver", "Reintentar"}), null);
                consentView.setMessage("Cargando el acuerdo completo…");
                AlertDialog alertDialogShow = new SheetDialogBuilder(mainActivity, 0).setTitle("Acuerdo del chofer").setView(consentView.root).setCancelable(false).show();
                Button button = (Button) consentView.buttons.get(0);
                Button button2 = (Button) consentView.buttons.get(1);
                button.setOnClickListener(new DialogClickHandler(alertDialogShow, mainActivity, 2));
                button2.setOnClickListener(new AgreementClickListener(button2, consentView, mainActivity, alertDialogShow));
                // Retry starts hidden while the text loads; the same button is passed to both
                // AgreementClickListener and AgreementLoader.
                button2.setVisibility(8);
                consentView.setMessage("Cargando el acuerdo completo…");
                // Launched on the activity's scope with the default start, so the load follows
                // that scope's lifetime rather than the dialog's.
                BuildersKt.launch(mainActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AgreementLoader(alertDialogShow, consentView, button2, null));
                return;
            case 1:
                AlertDialog dialog2 = this.dialog;
                MainActivity mainActivity2 = this.activity;
                boolean z2 = MainActivity.inForeground;
                dialog2.dismiss();
                // Clears the showing flag since this dialog is gone; the default branch does the
                // same before it reopens the agreement.
                mainActivity2.consentDialogShowing = false;
                // removeFirstOrNull does nothing on an empty queue, so a decline with nothing
                // queued does not throw.
                CollectionsKt.removeFirstOrNull(mainActivity2.dialogQueue);
                MainActivity.LayoutHelper layoutHelper = mainActivity2.layoutHelper;
                layoutHelper.a = 0;
                layoutHelper.b = null;
                ServicioChofer servicioChofer = ServicioChofer.instance;
                DriverHelpers.stopDriverService(mainActivity2);
                Toast.makeText(mainActivity2, "No iniciaste turno. Para trabajar, acepta el acuerdo.", 1).show();
                return;
            default:
                AlertDialog dialog3 = this.dialog;
                MainActivity mainActivity3 = this.activity;
                boolean z4 = MainActivity.inForeground;
                dialog3.dismiss();
                mainActivity3.consentDialogShowing = false;
                // Casts the ride store's current value to TripState, so the store must hold a
                // TripState at this point.
                mainActivity3.showAgreementDialog((TripState) RideStore.store.getValue());
                return;
        }
    }
}
