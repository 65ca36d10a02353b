/*
 * One click listener class serves many buttons. kind selects the action, and first and second
 * carry its two inputs. Their types differ per kind and are cast only at click time, so a wrong
 * pair fails only when the button is clicked. Actions include opening chat for the active trip,
 * saving a map mark, building the safety dialog, sending text through the driver service,
 * uploading a status, starting a delivery photo, running list items, checking alarm volume,
 * toggling queue selection and applying a place to a reducer.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import kotlin.jvm.internal.Ref;

import app.chofer.actions.StateReducer;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickDispatcher2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: { Activity activity = (Activity) first;
                AlertDialog dialog = (AlertDialog) second;
                // The trip is read from the store at click time, not when the listener was made.
                // With no active trip, or an activity that is not a MainActivity, the dialog stays
                // open and nothing happens.
                TripState state = (TripState) RideStore.store.getValue();
                ActiveTrip viaje = state.viaje;
                if (viaje != null && (activity instanceof MainActivity)) {
                    dialog.dismiss();
                    ((MainActivity) activity).openChatForTrip(viaje.tripId);
                }
            break; }
            case 1: { MainActivity activity = (MainActivity) first;
                StreetMark selected = (StreetMark) second;
                activity.saveMapMark(selected.id, true);
            break; }
            case 2: { Ref.ObjectRef holder = (Ref.ObjectRef) first;
                MainActivity activity = (MainActivity) second;
                // The new dialog is stored in the shared holder, so any code holding the same
                // reference can reach it later.
                holder.element = activity.createSafetyDialog();
            break; }
            case 3: { String text = (String) first;
                Button sendButton = (Button) second;
                    ServicioChofer service = ServicioChofer.instance;
                    // With no running service instance the text is not sent, yet the button is
                    // still disabled below.
                    if (service != null) {
                        service.sendText(text);
                    }
                    sendButton.setEnabled(false);
                    sendButton.setAlpha(0.55f);
                    // Re-enables the button after a short pause to avoid double sends.
                    sendButton.postDelayed(new ButtonUpdater(sendButton, 3), 1500);
            break; }
            case 4: { MainActivity activity = (MainActivity) first;
                TripState s = (TripState) second;
                // Passes the state's alertaId to the activity's static status upload, with fixed
                // arguments 0 and 3.
                MainActivity.uploadStatus(activity, 0, s.alertaId, 3);
            break; }
            case 5: { MainActivity activity = (MainActivity) first;
                CierreCuentas state = (CierreCuentas) second;
                // The trip id is stored on the activity before the capture is launched with the
                // "entrega" tag.
                activity.currentAddress = state.viajeId;
                activity.launchPhotoCapture("entrega");
            break; }
            case 6: { ListItem2 item = (ListItem2) first;
                AlertDialog dialog = (AlertDialog) second;
                // Only items marked closes dismiss the dialog; the item's action runs in both
                // cases, after any dismissal.
                if (item.closes) {
                    dialog.dismiss();
                }
                item.action.invoke();
            break; }
            case 7: { Tone tone = (Tone) first;
                MainActivity activity = (MainActivity) second;
                AlarmLevel level = activity.getVolumeLevel();
                MainActivity.checkAlarmVolume(activity, tone.key, level);
            break; }
            case 8: { DriverScreen screen = (DriverScreen) first;
                QueueRow2 ride = (QueueRow2) second;
                // Set.add returns false when the id is already present, so each click toggles: the
                // first click selects the ride, the next removes it, and then the layout is
                // redrawn.
                if (!screen.selectedIds.add(ride.id)) {
                    screen.selectedIds.remove(ride.id);
                }
                screen.refreshLayout();
            break; }
            case 9: { Ref.ObjectRef holder = (Ref.ObjectRef) first;
                Place place = (Place) second;
                // The reducer is read from the holder on each click, so it can be set after this
                // listener is built; while it is still null the click does nothing.
                StateReducer reducer = (StateReducer) holder.element;
                if (reducer != null) {
                    reducer.invoke(place);
                }
            break; }
            default: {
                ((StateReducer) first).invoke((Place) second);
            break; }
        }
    }
}
