/*
 * Routes clicks on the main driver screen to one of many actions, chosen by an integer kind fixed
 * when the listener is made, so one class can serve every button. Most branches call straight back
 * into the MainActivity it holds. A few read shared state first, such as the TripState in
 * RideStore.store or the ServicioChofer.instance singleton. Some hand the click on to another
 * listener or button. Kinds 0 to 28 each have a branch, and any other kind opens the earnings
 * dialog.
 */
package app.driver2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;
import com.melsalix.chofer.ServicioChofer;

public final class MainClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and several values run the same action: 11 and 12 both open
     * the status dialog, and 7 and 13 both dismiss layoutDialog before showing the retry message.
     */
    public final int kind;
    public final MainActivity activity;

    public MainClickHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns right after its action, so no branch falls through to the next.
        switch (this.kind) {
            case 0: {
                boolean foreground = MainActivity.inForeground;
                // On shift the button does what the menu's shift card that presses it names: pause or resume.
                if (((TripState) RideStore.store.getValue()).enServicio) {
                    new DriverActionListener(2).onClick(view);
                    return;
                }
                this.activity.startShift();
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                // The flag is flipped first so the two refresh calls after it run on the new
                // value; a second click flips it back.
                mainActivity.collectingExtra = !mainActivity.collectingExtra;
                mainActivity.updateExtraTripUi();
                mainActivity.updateFareDisplay();
                return;
            }
            case 2: {
                boolean foreground = MainActivity.inForeground;
                DispatchMessenger.openDialog(this.activity);
                return;
            }
            case 3: {
                View banner = this.activity.bannerLayout;
                // bannerLayout may be null, and then the click does nothing; 8 is View.GONE, so
                // the banner is hidden and gives up its layout space.
                if (banner != null) {
                    banner.setVisibility(8);
                    return;
                }
                return;
            }
            case 4: {
                boolean foreground = MainActivity.inForeground;
                this.activity.createSafetyDialog();
                return;
            }
            case 5: {
                boolean foreground = MainActivity.inForeground;
                // The text is sent only when ServicioChofer.instance is set, and the instance is
                // read once into a local so the null check and the call use the same reference.
                // The field is cleared either way, so text typed while no service is running is
                // dropped.
                EditText editText = (EditText) this.activity.getContainer().findViewById(R.id.campoChat);
                ServicioChofer service = ServicioChofer.instance;
                ServicioChofer currentService = ServicioChofer.instance;
                if (currentService != null) {
                    currentService.sendChatMessage(editText.getText().toString());
                }
                editText.setText("");
                return;
            }
            case 6: {
                boolean foreground = MainActivity.inForeground;
                this.activity.confirmRescue();
                return;
            }
            case 7: {
                MainActivity mainActivity = this.activity;
                Dialog dialog = mainActivity.layoutDialog;
                // layoutDialog can be null when no dialog is open, so dismiss is guarded; the
                // retry message is shown in both cases.
                if (dialog != null) {
                    dialog.dismiss();
                }
                mainActivity.showTryAgainMessage();
                return;
            }
            case 8: {
                MainActivity mainActivity = this.activity;
                boolean foreground = MainActivity.inForeground;
                mainActivity.getClass();
                // The prompt wording depends on whether the driver is on shift; only the positive
                // button has a listener, MainDialogClickListener kind 7, which receives the
                // confirmation.
                boolean onShift = ((TripState) RideStore.store.getValue()).enServicio;
                new SheetDialogBuilder(mainActivity, 0).setMessage(onShift ? "Estás en turno. ¿Terminar el turno y cerrar sesión?" : "¿Cerrar sesión?").setPositiveButton("Sí, salir", new MainDialogClickListener(mainActivity, 7)).setNegativeButton("No", null).show();
                return;
            }
            case 9: {
                MainActivity mainActivity = this.activity;
                boolean foreground = MainActivity.inForeground;
                // Kinds 9 and 10 differ only in the tag string passed to continueSession.
                mainActivity.continueSession("sigue");
                return;
            }
            case 10: {
                MainActivity mainActivity = this.activity;
                boolean foreground = MainActivity.inForeground;
                mainActivity.continueSession("escampo");
                return;
            }
            case 11: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showStatusDialog();
                return;
            }
            case 12: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showStatusDialog();
                return;
            }
            case 13: {
                MainActivity mainActivity = this.activity;
                Dialog dialog = mainActivity.layoutDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                mainActivity.showTryAgainMessage();
                return;
            }
            case 14: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showTryAgainMessage();
                return;
            }
            case 15: {
                boolean foreground = MainActivity.inForeground;
                // Kinds 15 and 24 open the same shift dialog and differ only in the
                // MainActivityAction kind it is given, 8 here and 9 there.
                RideHelpers.showShiftDialog(this.activity, new MainActivityAction(this.activity, 8));
                return;
            }
            case 16: {
                boolean foreground = MainActivity.inForeground;
                this.activity.uploadPushToken();
                return;
            }
            case 17: {
                boolean foreground = MainActivity.inForeground;
                this.activity.handleButtonAction();
                return;
            }
            case 18: {
                boolean foreground = MainActivity.inForeground;
                // Passes the key of the activity's current volume tone and its volume level, both
                // read at click time.
                MainActivity.checkAlarmVolume(this.activity, this.activity.getVolumeTone().clave, this.activity.getVolumeLevel());
                return;
            }
            case 19: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showTryAgainMessage();
                return;
            }
            case 20: {
                boolean foreground = MainActivity.inForeground;
                this.activity.createSafetyDialog();
                return;
            }
            case 21: {
                boolean foreground = MainActivity.inForeground;
                // Kinds 21 and 28 open the same marker picker, each with its own title.
                this.activity.showMarkerPicker("Avisar en el mapa");
                return;
            }
            case 22: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showStyledDialog();
                return;
            }
            case 23: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showReservations();
                return;
            }
            case 24: {
                boolean foreground = MainActivity.inForeground;
                RideHelpers.showShiftDialog(this.activity, new MainActivityAction(this.activity, 9));
                return;
            }
            case 25: {
                // Replays the click on btnSimpleSync so that button's own listener runs; the cast
                // assumes the view exists and is a Button, otherwise a null or a view of another
                // type ends in an exception.
                boolean foreground = MainActivity.inForeground;
                ((Button) this.activity.findViewById(R.id.btnSimpleSync)).performClick();
                return;
            }
            case 26: {
                // Same forwarding, this time to btnAdClick.
                boolean foreground = MainActivity.inForeground;
                ((Button) this.activity.findViewById(R.id.btnAdClick)).performClick();
                return;
            }
            case 27: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showStyledDialog();
                return;
            }
            case 28: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showMarkerPicker("\u00bfQu\u00e9 hay aqu\u00ed?");
                return;
            }
            // Catches kind 29 and above as well as negative kinds, and all of them open the
            // earnings dialog.
            default: {
                boolean foreground = MainActivity.inForeground;
                this.activity.showEarningsDialog();
                return;
            }
        }
    }
}
