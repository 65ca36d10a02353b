/*
 * Click handler shared by the reservation dialogs: the action number fixed at construction decides
 * what a press does with the stored activity and ride, and the dialog and button index passed to
 * onClick are never read. Some actions open a follow-up sheet whose positive button is another
 * instance of this class, so dialogs chain: action 2 leads to 8 and action 4 to 6. Action 5 builds
 * a price picker whose amount lives in a holder shared by its buttons, while the remaining actions
 * hand the ride straight to an activity method.
 */
package app.driver2;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

// Acciones de los botones de los diálogos de reservas.
public final class OfferDialogClick implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 7 have their own cases; every other value, including the 8 built by the
     * departure confirmation, sends the "salir" request.
     */
    public final int action;
    public final MainActivity activity;
    public final ScheduledRide offer;

    public OfferDialogClick(MainActivity mainActivity, ScheduledRide scheduledRide, int i) {
        this.action = i;
        this.activity = mainActivity;
        this.offer = scheduledRide;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            // Actions 0 and 3 behave the same, both opening the advance notice dialog.
            case 0:
                MainActivity mainActivity = this.activity;
                ScheduledRide scheduledRide = this.offer;
                boolean z = MainActivity.inForeground;
                mainActivity.showAdvanceNoticeDialog(scheduledRide);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                ScheduledRide scheduledRide2 = this.offer;
                boolean z2 = MainActivity.inForeground;
                mainActivity2.submitStatus(scheduledRide2, 0);
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                ScheduledRide scheduledRide3 = this.offer;
                boolean z3 = MainActivity.inForeground;
                mainActivity3.getClass();
                // The pickup text gains a warning line only when originManual is set; confirming
                // builds action 8, which falls to the default branch, and the negative button has
                // no listener.
                new SheetDialogBuilder(mainActivity3, 0).setTitle("¿Sales ya para allá?").setMessage(RideHelpers.formatTimePR(scheduledRide3.scheduledAt, "EEE d MMM · h:mm a") + " · " + scheduledRide3.passenger + "\nRecogida · " + scheduledRide3.originLabel() + (scheduledRide3.originManual ? "\n⚠️ Punto puesto a mano, sin GPS — llámalo antes de llegar" : "") + "\n\nEl viaje empieza ahora y dejas de recibir otras ofertas.").setPositiveButton("Sí, voy saliendo", new OfferDialogClick(mainActivity3, scheduledRide3, 8)).setNegativeButton("Todavía no", null).show();
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                ScheduledRide scheduledRide4 = this.offer;
                boolean z4 = MainActivity.inForeground;
                mainActivity4.showAdvanceNoticeDialog(scheduledRide4);
                return;
            case 4:
                MainActivity mainActivity5 = this.activity;
                ScheduledRide scheduledRide5 = this.offer;
                boolean z5 = MainActivity.inForeground;
                mainActivity5.getClass();
                // Confirming builds action 6, which sends "soltar"; the negative button has no
                // listener.
                new SheetDialogBuilder(mainActivity5, 0).setTitle("¿Soltar esta reserva?").setMessage(RideHelpers.formatTimePR(scheduledRide5.scheduledAt, "EEE d MMM · h:mm a") + " · " + scheduledRide5.passenger + "\n\nVuelve a ofrecerse a los demás choferes. NO te cuenta como falta: mejor soltarlo a tiempo que dejar al cliente plantado.").setPositiveButton("Sí, soltarlo", new OfferDialogClick(mainActivity5, scheduledRide5, 6)).setNegativeButton("No, me lo quedo", null).show();
                return;
            case 5:
                MainActivity mainActivity6 = this.activity;
                ScheduledRide scheduledRide6 = this.offer;
                boolean z6 = MainActivity.inForeground;
                // A minimum of 0 or less falls back to 50, and a maximum of 0 or less means no
                // upper limit. For example, minimum 0, maximum 0, myBid 0 and anchor 300 give
                // bounds of 50 to Integer.MAX_VALUE, with 300 as the starting value passed to
                // RangesKt.j.
                int i2 = scheduledRide6.minimum;
                if (i2 <= 0) {
                    i2 = 50;
                }
                int i3 = scheduledRide6.maximum;
                int i4 = i3 <= 0 ? Integer.MAX_VALUE : i3;
                // The amount sits in one IntRef so all three step buttons and the confirm listener
                // work on the same value instead of separate copies.
                Ref.IntRef holder = new Ref.IntRef();
                int i5 = scheduledRide6.myBid;
                // Starts from the driver's own earlier bid when positive, else the anchor, then
                // clamps it into the bounds: myBid 0, anchor 30 and minimum 50 start at 50. A
                // positive maximum below the minimum makes coerceIn throw.
                holder.element = RangesKt.coerceIn(i5 <= 0 ? scheduledRide6.anchor : i5, i2, i4);
                // First row is horizontal and centred: −50, the amount, +50.
                LinearLayout linearLayout = new LinearLayout(mainActivity6);
                linearLayout.setOrientation(0);
                linearLayout.setGravity(17);
                linearLayout.setPadding(40, 30, 40, 10);
                TextView textView = new TextView(mainActivity6.getAppContext());
                textView.setText(String.valueOf(holder.element));
                textView.setTextSize(34.0f);
                textView.setGravity(17);
                textView.setTextColor(mainActivity6.getColor(2131034146));
                // Width 0 with weight 1 lets the amount fill the space left between the two
                // buttons.
                textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                Button button = new Button(mainActivity6);
                button.setText("−50");
                button.setTextSize(22.0f);
                // Each step button receives the shared holder, its own step, both bounds and the
                // amount view.
                button.setOnClickListener(new CounterClickListener2(holder, -50, i2, i4, textView));
                linearLayout.addView(button);
                linearLayout.addView(textView);
                Button button2 = new Button(mainActivity6);
                button2.setText("+50");
                button2.setTextSize(22.0f);
                button2.setOnClickListener(new CounterClickListener2(holder, 50, i2, i4, textView));
                linearLayout.addView(button2);
                LinearLayout linearLayout2 = new LinearLayout(mainActivity6);
                linearLayout2.setOrientation(1);
                linearLayout2.addView(linearLayout);
                LinearLayout linearLayout3 = new LinearLayout(mainActivity6);
                linearLayout3.setGravity(17);
                Button button3 = new Button(mainActivity6);
                button3.setText("+100");
                button3.setTextSize(18.0f);
                button3.setOnClickListener(new CounterClickListener2(holder, 100, i2, i4, textView));
                linearLayout3.addView(button3);
                linearLayout2.addView(linearLayout3);
                TextView textView2 = new TextView(mainActivity6.getAppContext());
                textView2.setText("CUP — el cliente ve tu precio y decide");
                textView2.setGravity(17);
                textView2.setPadding(0, 0, 0, 20);
                linearLayout2.addView(textView2);
                // ChoiceClickListener receives the holder itself, not the current number, so
                // changes made with the buttons before confirming reach it.
                new SheetDialogBuilder(mainActivity6, 0).setTitle("¿Por cuánto vas?").setView(linearLayout2).setPositiveButton("Ofrecer", new ChoiceClickListener(mainActivity6, scheduledRide6, holder, 1)).setNegativeButton("Cancelar", null).show();
                return;
            case 6:
                MainActivity mainActivity7 = this.activity;
                ScheduledRide scheduledRide7 = this.offer;
                boolean z7 = MainActivity.inForeground;
                // Reached from the release confirmation built by action 4.
                mainActivity7.sendRequest(scheduledRide7, "soltar");
                return;
            case 7:
                MainActivity mainActivity8 = this.activity;
                ScheduledRide scheduledRide8 = this.offer;
                boolean z8 = MainActivity.inForeground;
                // Action 7 sends "reservar" directly, with no confirmation sheet in this class.
                mainActivity8.sendRequest(scheduledRide8, "reservar");
                return;
            default:
                MainActivity mainActivity9 = this.activity;
                ScheduledRide scheduledRide9 = this.offer;
                boolean z9 = MainActivity.inForeground;
                // Reached by action 8 and by any other unknown action value.
                mainActivity9.sendRequest(scheduledRide9, "salir");
                return;
        }
    }
}
