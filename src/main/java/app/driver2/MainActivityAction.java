/*
 * Bundles many small MainActivity actions into one Function0 and picks the action by an integer
 * kind, so a caller can hold a deferred call to the activity. Several kinds read the current
 * TripState from RideStore.store, then re-render it or open a dialog from it. Kinds 23, 24 and 27
 * build their dialog views in code. Kinds 23 and 24 also launch a coroutine on activity.scope,
 * which shares Ref flags with the dialog's listeners. Apart from those coroutines, every kind runs
 * at once on the caller's thread, and the instance keeps no state beyond its kind and activity.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Collections;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runs one of several activity actions chosen by kind. Most kinds act on the activity and return
 * Unit. Kinds 0, 1, 3, 5, 6, 7, 20 and 22 return the object they build or read.
 */
public final class MainActivityAction implements Function0 {
    /**
     * Selects the switch branch; any value outside 0 to 28, negatives included, falls through to
     * the default branch, which reloads trips.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /** Same as invoke(), the name DriverLocationListener calls it by. */
    public final Object call() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        // Each branch re-reads this.activity, so the fields are the only state shared between
        // calls.
        switch (kind) {
            case 0: {
                final MainActivity activity = this.activity;
                // The flag is set as a side effect before the player is returned, so a caller
                // asking for the player also marks the web view ready.
                activity.webViewReady = true;
                return new AlertSoundPlayer(activity, "prueba");
            }
            case 1: {
                final MainActivity activity = this.activity;
                return new LocationTracker(activity, new MultiFunction(2));
            }
            case 2: {
                final MainActivity activity = this.activity;
                activity.showStatusDialog();
                return Unit.INSTANCE;
            }
            case 3: {
                final MainActivity activity = this.activity;
                return new DraftStore(activity);
            }
            case 4: {
                final MainActivity activity = this.activity;
                // Case 4 picks a chat to open from the current state. If both the client chat and
                // dispatch have unread messages, a sheet lists both counts; for example
                // chatSinLeer 2 and 3 dispatch messages give the items "Tu cliente · 2" and
                // "Despacho … · 3". If only dispatch has unread messages, its dialog opens
                // directly. Otherwise the active trip's chat opens, and with no trip nothing
                // happens.
                final TripState pantalla = (TripState) RideStore.store.getValue();
                if (pantalla.chatSinLeer > 0) {
                    if (DispatchMessenger.unreadCount(activity) > 0) {
                        new SheetDialogBuilder(activity, 0).setTitle("Conversaciones").setItems((CharSequence[]) new String[]{"Tu cliente · " + pantalla.chatSinLeer, "Despacho de Central Ejemplo · " + DispatchMessenger.unreadCount(activity)}, new DialogClickHandler4(5, pantalla, activity)).show();
                        return Unit.INSTANCE;
                    }
                }
                if (DispatchMessenger.unreadCount(activity) > 0) {
                    DispatchMessenger.openDialog(activity);
                    return Unit.INSTANCE;
                }
                final ActiveTrip trip = pantalla.viaje;
                if (trip != null) {
                    activity.openChatForTrip(trip.tripId);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 5: {
                final MainActivity activity = this.activity;
                // checkNotNull throws if the resource cannot be loaded; mutate() gives the
                // drawable its own state, so the tint does not spread to other users of the same
                // resource.
                Drawable drawable = activity.getDrawable(2131165325);
                Intrinsics.checkNotNull(drawable);
                Drawable drawable2 = drawable.mutate();
                Intrinsics.checkNotNullExpressionValue(drawable2, "mutate(...)");
                drawable2.setTint(activity.getColor(2131034146));
                // The inset is 15 dp converted to pixels; at density 2.0 it is 30 px on every
                // side.
                int inset = (int)(activity.getResources().getDisplayMetrics().density * 15.0f);
                return new InsetDrawable(drawable2, inset);
            }
            case 6: {
                final MainActivity activity = this.activity;
                // Returns the boxed fix time only when it is positive and the banner exists and is
                // VISIBLE (0); in every other case it returns null.
                final long gsTimestamp = activity.lastFixTime;
                if (gsTimestamp > 0L) {
                    final View bannerLayout = activity.bannerLayout;
                    if (bannerLayout != null && bannerLayout.getVisibility() == 0) return gsTimestamp;
                }
                return null;
            }
            case 7: {
                final MainActivity activity = this.activity;
                // The bubble receives a kind-4 action, the chat-routing branch above.
                return new FloatingBubble(activity, new MainActivityAction(activity, 4));
            }
            case 8: {
                final MainActivity activity = this.activity;
                // Cases 8 and 9 both just re-render the state currently held by the store.
                activity.renderState((TripState) RideStore.store.getValue());
                return Unit.INSTANCE;
            }
            case 9: {
                final MainActivity activity = this.activity;
                activity.renderState((TripState) RideStore.store.getValue());
                return Unit.INSTANCE;
            }
            case 10: {
                final MainActivity activity = this.activity;
                activity.vibrateBriefly();
                activity.refreshSession();
                return Unit.INSTANCE;
            }
            case 11: {
                final MainActivity activity = this.activity;
                // Only the positive button runs MainDialogClickListener kind 6; Cancel has a null
                // listener and only dismisses.
                new SheetDialogBuilder(activity, 0).setTitle("¿Enviar el aviso SOS?").setMessage("Avisa al despacho y a los choferes en turno, con tu posición.").setNegativeButton("Cancelar", null).setPositiveButton("Enviar SOS", new MainDialogClickListener(activity, 6)).show();
                return Unit.INSTANCE;
            }
            case 12: {
                final MainActivity activity = this.activity;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context)activity, "Para pedir ayuda, desliza el escudo hacia la derecha, hasta el final.", 0).show();
                return Unit.INSTANCE;
            }
            case 13:
                MainActivity.uploadStatus(this.activity, 0, 0, 5);
                return Unit.INSTANCE;
            case 14: {
                final MainActivity activity = this.activity;
                // The flag is set before renderState so that this render already sees it.
                activity.hasPendingDialog = true;
                activity.renderState((TripState) RideStore.store.getValue());
                return Unit.INSTANCE;
            }
            case 15: {
                final MainActivity activity = this.activity;
                // The map view is cleared first, so the render that follows starts from an empty
                // map.
                activity.clearMapView();
                activity.renderState((TripState) RideStore.store.getValue());
                return Unit.INSTANCE;
            }
            case 16: {
                // Case 16 does nothing when no slider exists; otherwise it applies the action
                // produced by finishing the slider's slide state.
                final SosSlider tripState = this.activity.alertDialogBuilder;
                if (tripState != null) {
                    final SosSlider sosSlider = tripState;
                    if (sosSlider != null) sosSlider.applyAction(sosSlider.slideState.finish());
                }
                return Unit.INSTANCE;
            }
            case 17: {
                final MainActivity activity = this.activity;
                final ActiveTrip trip2 = ((TripState) RideStore.store.getValue()).viaje;
                if (trip2 != null) {
                    // Case 17 opens the ride dialog only if none exists or the existing one is
                    // hidden, so dialogs do not stack; case 18 opens one unconditionally, with
                    // different flags.
                    final Dialog rideDialog = activity.alertDialog3;
                    if (rideDialog == null || !rideDialog.isShowing()) {
                        activity.createRideDialog(trip2, true, false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                final MainActivity activity = this.activity;
                final ActiveTrip trip3 = ((TripState) RideStore.store.getValue()).viaje;
                if (trip3 != null) activity.createRideDialog(trip3, true, true);
                return Unit.INSTANCE;
            }
            case 19: {
                final MainActivity activity = this.activity;
                activity.checkOfflineMapOffer();
                return Unit.INSTANCE;
            }
            case 20: {
                final MainActivity activity = this.activity;
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, with an 8 dp top
                // margin converted by dpToPx.
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = activity.dpToPx(8);
                return layoutParams;
            }
            case 21: {
                final MainActivity activity = this.activity;
                activity.showMapErrorPanel();
                return Unit.INSTANCE;
            }
            case 22: {
                final MainActivity activity = this.activity;
                final ChatMessage2 activeDialogData = activity.activeDialogData;
                final View contentLayout = activity.contentLayout;
                // Returns the active dialog data only while contentLayout is VISIBLE, otherwise
                // null.
                return (contentLayout != null && contentLayout.getVisibility() == 0) ? activeDialogData : null;
            }
            case 23: {
                final MainActivity activity = this.activity;
                // Case 23 needs a stored token from the private "chofer" preferences; without one,
                // no dialog is shown.
                final SharedPreferences sharedPreferences = activity.getSharedPreferences("chofer", 0);
                Intrinsics.checkNotNull(sharedPreferences);
                final String string = sharedPreferences.getString("token", null);
                if (string != null) {
                    // These two flags are shared by the text watcher, the coroutine and the save
                    // listener, so each can see what the others have done to the field.
                    final Ref.BooleanRef edited = new Ref.BooleanRef();
                    final Ref.BooleanRef loaded = new Ref.BooleanRef();
                    final EditText view = new EditText((Context)activity.getAppContext());
                    view.setHint((CharSequence)"Kilómetros (0 = sin límite)");
                    // Input type 2 is TYPE_CLASS_NUMBER, so the keyboard offers digits only.
                    view.setInputType(2);
                    view.addTextChangedListener(new PreferenceTextWatcher(loaded, edited, 0));
                    final TextView view2 = new TextView((Context)activity);
                    view2.setText((CharSequence)"Leyendo lo que tienes guardado…");
                    view2.setTextSize(14.0f);
                    view2.setTextColor(activity.getColor(2131034144));
                    final LinearLayout linearLayout = new LinearLayout((Context)activity);
                    linearLayout.setOrientation(1);
                    linearLayout.setPadding(50, 20, 50, 0);
                    linearLayout.addView((View)view);
                    linearLayout.addView((View)view2);
                    // The dialog cannot be cancelled by tapping outside, so only Guardar or
                    // Cancelar closes it; Guardar passes the field, the activity and the token to
                    // DialogClickListener3 kind 6.
                    final AlertDialog dialog = new SheetDialogBuilder(activity, 0).setTitle("Distancia máxima").setCancelable(false).setMessage("No se te ofrecerán viajes más largos que esto. Pon 0 si no tienes límite (ej.: triciclo eléctrico 10 km, de combustión 30 km).").setView((View)linearLayout).setPositiveButton("Guardar", new DialogClickListener3(view, activity, string, 6)).setNegativeButton("Cancelar", null).show();
                    // The coroutine is launched after show() because it takes the shown dialog,
                    // the status text, the field and both flags.
                    BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RangeSaveCoroutine(string, dialog, view2, activity, edited, loaded, view).run(continuation));
                }
                return Unit.INSTANCE;
            }
            case 24: {
                final MainActivity activity = this.activity;
                final SharedPreferences sharedPreferences2 = activity.getSharedPreferences("chofer", 0);
                Intrinsics.checkNotNull(sharedPreferences2);
                final String string2 = sharedPreferences2.getString("token", null);
                if (string2 != null) {
                    final Ref.BooleanRef edited = new Ref.BooleanRef();
                    final Ref.BooleanRef loaded = new Ref.BooleanRef();
                    final NumberPicker numberPicker = new NumberPicker((Context)activity.getAppContext());
                    numberPicker.setMinValue(1);
                    // The picker allows 1 to 14 seats when tipo_vehiculo equals "minibus", and 1
                    // to 10 otherwise, including when no vehicle type is stored; it starts at 4.
                    numberPicker.setMaxValue(Intrinsics.areEqual(sharedPreferences2.getString("tipo_vehiculo", null), "minibus") ? 14 : 10);
                    numberPicker.setValue(4);
                    // With wrap-around off, scrolling past the maximum does not jump back to 1.
                    numberPicker.setWrapSelectorWheel(false);
                    final TextView view3 = new TextView((Context)activity);
                    view3.setText((CharSequence)"Leyendo lo que tienes registrado…");
                    view3.setTextSize(14.0f);
                    view3.setTextColor(activity.getColor(2131034144));
                    view3.setGravity(17);
                    final LinearLayout linearLayout2 = new LinearLayout((Context)activity);
                    linearLayout2.setOrientation(1);
                    linearLayout2.setGravity(17);
                    linearLayout2.setPadding(50, 20, 50, 0);
                    linearLayout2.addView((View)numberPicker);
                    linearLayout2.addView((View)view3);
                    final AlertDialog dialog = new SheetDialogBuilder(activity, 0).setTitle("Pasajeros que lleva mi vehículo").setCancelable(false).setMessage("Los que caben cómodos y con seguridad. Solo se te ofrecerán viajes que quepan (ej.: hay triciclos de 4, 6 y 8).").setView((View)linearLayout2).setPositiveButton("Guardar", null).setNegativeButton("Cancelar", null).show();
                    // getButton(-1) returns the positive button, which exists only after show();
                    // it stays disabled until PickerChangeListener sees the value change.
                    final Button button = dialog.getButton(-1);
                    button.setEnabled(false);
                    numberPicker.setOnValueChangedListener(new PickerChangeListener(edited, button));
                    // Replacing the button's own click listener stops the dialog from closing
                    // automatically on Guardar, so DialogClickListener, which holds the dialog,
                    // decides when it closes.
                    button.setOnClickListener((View.OnClickListener)new DialogClickListener(edited, loaded, numberPicker, dialog, activity, string2));
                    // The sync task receives the same flags, picker and button as the listeners,
                    // so background results and user edits act on one shared state.
                    BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SeatCountSyncTask(string2, dialog, view3, loaded, activity, numberPicker, edited, button).invoke(continuation));
                }
                return Unit.INSTANCE;
            }
            case 25: {
                final MainActivity activity = this.activity;
                activity.showNavigationAppPicker(null);
                return Unit.INSTANCE;
            }
            case 26: {
                final MainActivity activity = this.activity;
                activity.loginWithToken();
                return Unit.INSTANCE;
            }
            case 27: {
                final MainActivity activity = this.activity;
                final SharedPreferences sharedPreferences3 = activity.getSharedPreferences("chofer", 0);
                // All sizes below are dp values scaled by density; at density 2.0 the padding is
                // 40 px sideways and 16 px vertically.
                final float density = activity.getResources().getDisplayMetrics().density;
                final int color = activity.getColor(2131034146);
                final LinearLayout content = new LinearLayout((Context)activity);
                content.setOrientation(1);
                final int horizontalPadding = (int)(20.0f * density);
                final int verticalPadding = (int)(density * 8.0f);
                content.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                final TextView hintView = new TextView((Context)activity);
                hintView.setTextSize(15.0f);
                hintView.setTextColor(activity.getColor(2131034144));
                final int hintTop = (int)(density * 6.0f);
                final int hintBottom = (int)(density * 10.0f);
                hintView.setPadding(0, hintTop, 0, hintBottom);
                // Holds (button, level) pairs so that the click listener and the styling loop
                // below can restyle every level button.
                final ArrayList list = new ArrayList();
                final List levels = ArraysKt.toList(AlarmLevel.values());
                // Level buttons are laid out two per row
                ArrayList rows;
                // Both branches split the levels into rows of two. With 5 levels the capacity is 2
                // + 1 = 3 rows, filled as [0,1], [2,3], [4]; the start >= 0 test stops the loop if
                // start += 2 overflows.
                if (levels instanceof RandomAccess) {
                    int size = levels.size();
                    int fullRows = size / 2;
                    int extraRow = size % 2 == 0 ? 0 : 1;
                    rows = new ArrayList<>(fullRows + extraRow);
                    for (int start = 0; start >= 0 && start < size; start += 2) {
                        int count = size - start;
                        if (2 <= count) {
                            count = 2;
                        }
                        ArrayList row = new ArrayList<>(count);
                        for (int index = 0; index < count; index++) {
                            row.add(levels.get(index + start));
                        }
                        rows.add(row);
                    }
                } else {
                    // Lists that are not RandomAccess are split by chunked(levels, 2) instead; an
                    // empty list gives no rows.
                    rows = new ArrayList<>();
                    final Iterator iterator = levels.iterator();
                    Intrinsics.checkNotNullParameter(iterator, "iterator");
                    Iterator rowIterator;
                    if (!iterator.hasNext()) {
                        rowIterator = Collections.emptyIterator();
                    } else {
                        rowIterator = CollectionsKt.chunked(levels, 2).iterator();
                    }
                    while (rowIterator.hasNext()) {
                        rows.add((List) rowIterator.next());
                    }
                }
                for (final Object rowObject : rows) {
                    final List row = (List) rowObject;
                    final LinearLayout rowLayout = new LinearLayout((Context)activity);
                    rowLayout.setOrientation(0);
                    for (final AlarmLevel level : (List<AlarmLevel>) row) {
                        final Button levelButton = new Button((Context)activity);
                        levelButton.setText(level.label);
                        levelButton.setTextSize(18.0f);
                        levelButton.setMinHeight((int)(density * 56.0f));
                        levelButton.setOnClickListener(new VolumeClickListener(sharedPreferences3, level, list, color, hintView, activity));
                        list.add(new Pair(levelButton, level));
                        // Zero width with weight 1 makes the buttons in a row share its width
                        // equally; a row holding a single button gets the full width.
                        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        final int margin = (int)(density * 4.0f);
                        layoutParams2.setMargins(margin, margin, margin, margin);
                        rowLayout.addView((View)levelButton, (ViewGroup.LayoutParams)layoutParams2);
                    }
                    content.addView((View)rowLayout);
                }
                // Styling waits until every button exists; only the level equal to
                // getVolumeLevel() is drawn as selected.
                for (final Object next : list) {
                    final Pair pair = (Pair)next;
                    MainActivity.styleButton(color, (Button)pair.getFirst(), (AlarmLevel)pair.getSecond() == activity.getVolumeLevel());
                }
                // The hint is filled in before it is added below the level rows.
                MainActivity.updateVolumeHint(hintView, activity);
                content.addView((View)hintView);
                final Button testButton = new Button((Context)activity);
                testButton.setText((CharSequence)"▶  Probar");
                testButton.setTextSize(18.0f);
                testButton.setMinHeight((int)(density * 56.0f));
                // The test button is always styled as selected and plays through MainClickHandler
                // kind 18.
                MainActivity.styleButton(color, testButton, true);
                testButton.setOnClickListener((View.OnClickListener)new MainClickHandler(activity, 18));
                final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                final int spacing = (int)(4.0f * density);
                layoutParams3.setMargins(spacing, 0, spacing, (int)(density * 14.0f));
                content.addView((View)testButton, (ViewGroup.LayoutParams)layoutParams3);
                final TextView toneTitle = new TextView((Context)activity);
                toneTitle.setText((CharSequence)"Tono");
                toneTitle.setTextSize(17.0f);
                toneTitle.setTextColor(color);
                toneTitle.setPadding(spacing, spacing, 0, spacing);
                content.addView((View)toneTitle);
                final ArrayList list2 = new ArrayList();
                // Each tone gets a row holding a name button that takes the remaining width and a
                // fixed 64 dp play button; both are 52 dp tall.
                for (final Tone t : (List<Tone>) AlertConfigs.tones) {
                    final LinearLayout toneRow = new LinearLayout((Context)activity);
                    toneRow.setOrientation(0);
                    final Button toneButton = new Button((Context)activity);
                    toneButton.setText(t.nombre);
                    toneButton.setTextSize(17.0f);
                    final int rowHeight = (int)(density * 52.0f);
                    toneButton.setMinHeight(rowHeight);
                    toneButton.setOnClickListener(new VolumeToneClickListener(sharedPreferences3, t, list2, activity, color));
                    list2.add(new Pair(toneButton, t));
                    final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    final int rowMargin = (int)(density * 3.0f);
                    layoutParams4.setMargins(spacing, rowMargin, spacing, rowMargin);
                    toneRow.addView((View)toneButton, (ViewGroup.LayoutParams)layoutParams4);
                    final Button playButton = new Button((Context)activity);
                    playButton.setText((CharSequence)"▶");
                    playButton.setTextSize(18.0f);
                    playButton.setMinHeight(rowHeight);
                    final int playWidth = (int)(64.0f * density);
                    playButton.setMinWidth(playWidth);
                    // The content description names the tone, so screen readers tell the play
                    // buttons apart.
                    playButton.setContentDescription((CharSequence)"Probar ".concat(t.nombre));
                    MainActivity.styleButton(color, playButton, false);
                    playButton.setOnClickListener(new ClickDispatcher2(7, t, activity));
                    final LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(playWidth, -2);
                    layoutParams5.setMargins(spacing, rowMargin, spacing, rowMargin);
                    toneRow.addView((View)playButton, (ViewGroup.LayoutParams)layoutParams5);
                    content.addView((View)toneRow);
                }
                // Marks as selected only the tone equal to getVolumeTone().
                for (final Object next2 : list2) {
                    final Pair pair2 = (Pair)next2;
                    MainActivity.styleButton(color, (Button)pair2.getFirst(), Intrinsics.areEqual((Tone)pair2.getSecond(), activity.getVolumeTone()));
                }
                final AlertDialog.Builder builder = RideHelpers.buildDialogTitle(new SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("volumen"), "Volumen de los viajes", false);
                // The content is wrapped in a ScrollView so that long tone lists can scroll.
                final ScrollView scrollView = new ScrollView((Context)activity);
                scrollView.addView((View)content);
                // Listo has a null listener and only dismisses; MainDismissListener kind 2 runs on
                // every dismissal, including this one.
                builder.setView((View)scrollView).setPositiveButton("Listo", null).setOnDismissListener(new MainDismissListener(activity, 2)).show();
                return Unit.INSTANCE;
            }
            case 28: {
                final MainActivity activity = this.activity;
                activity.checkBatteryOptimization();
                return Unit.INSTANCE;
            }
            default: {
                final MainActivity activity = this.activity;
                // The default branch reloads trips with false.
                activity.loadTrips(false);
                return Unit.INSTANCE;
            }
        }
    }
}
