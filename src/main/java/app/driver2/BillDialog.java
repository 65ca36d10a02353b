/*
 * Builds and shows a full-screen dialog with a trip's bill, read from a StateFlow whose value is a
 * Pair of an Assignment (or null) and a Boolean pending flag. show() wraps the content column in a
 * ScrollView, draws it once through renderBill, posts a delayed TaskRunner and starts a collector
 * that posts the refresher to the main-thread handler on every state emission. renderBill empties
 * the column and rebuilds every section from the current state value, so repeated calls replace
 * rather than stack views. buildLineItems, createText, roundedBackground, marginParams and dp are
 * the shared view helpers it draws with.
 */
package app.driver2;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlow;

public final class BillDialog {
    /**
     * Supplies the Context for every view, the color resources and the coroutine scope the
     * collector runs in.
     */
    public final MainActivity activity;

    /**
     * Each value is a kotlin Pair: first an Assignment, or null when no bill is stored yet; second
     * a Boolean that renderBill reads as "pending".
     */
    public final StateFlow state;
    /**
     * Screen density, used by dp and roundedBackground to turn dp into pixels.
     */
    public final float density;
    public final Dialog dialog;
    /**
     * Vertical column reused by every redraw; renderBill removes all of its children before adding
     * new ones.
     */
    public final LinearLayout content;
    public final Handler handler;
    /**
     * The Runnable posted to the main handler on each state emission.
     */
    public final TimeoutTask refresher;
    /**
     * Fixed color for the text inside the payment box.
     */
    public final int textColor;
    /** The redraws on state changes while the bill is open; closing cancels them (DismissListener2 0). */
    public kotlinx.coroutines.Job collector;

    public BillDialog(MainActivity mainActivity, StateFlow mainThreadTask) {
        this.activity = mainActivity;
        this.state = mainThreadTask;
        this.density = mainActivity.getResources().getDisplayMetrics().density;
        this.dialog = new Dialog(mainActivity, android.R.style.Theme_Material_NoActionBar);
        LinearLayout layout = new LinearLayout(mainActivity);
        layout.setOrientation(1);
        // Padding is given in dp; at density 2.0 this is 32, 36, 32 and 56 px.
        layout.setPadding(dp(16), dp(18), dp(16), dp(28));
        this.content = layout;
        this.handler = new Handler(Looper.getMainLooper());
        this.refresher = new TimeoutTask(2, this);
        this.textColor = -15324866;
    }

    public final boolean isShowing() {
        return this.dialog.isShowing();
    }

    /**
     * Shows the bill full screen: drawn now, again each time the state changes (the server's bill
     * arrives) and every 15 s while open (TaskRunner 2); closing stops the redraws (DismissListener2 0).
     */
    public final void show() {
        // The ScrollView lets a long bill scroll inside the full-screen dialog.
        android.widget.ScrollView scroll = new android.widget.ScrollView(this.activity);
        scroll.addView(this.content);
        this.dialog.setContentView(scroll);
        // The dismiss listener is set before show so that closing the dialog at any point reaches
        // it.
        this.dialog.setOnDismissListener(new DismissListener2(0, this));
        this.dialog.show();
        renderBill();
        // The first timed redraw runs 15 000 ms after the initial draw.
        this.handler.postDelayed(new TaskRunner(2, this), 15000L);
        // A redraw while closed does nothing (TimeoutTask 2 looks first).
        this.collector = kotlinx.coroutines.flow.FlowKt.launchIn(kotlinx.coroutines.flow.FlowKt.onEach(this.state,
                (valor, c) -> {
                    // Posting to the main-looper handler moves the redraw off the collector's
                    // coroutine and onto the main thread, where Android views may be touched.
                    this.handler.post(this.refresher);
                    return kotlin.Unit.INSTANCE;
                }), this.activity.scope);
    }

    public final Button createCloseButton() {
        MainActivity mainActivity = this.activity;
        Button button = new Button(mainActivity);
        button.setText("Cerrar");
        button.setAllCaps(false);
        button.setTextSize(15.0f);
        button.setTextColor(mainActivity.getColor(R.color.panel));
        button.setBackgroundTintList(ColorStateList.valueOf(mainActivity.getColor(R.color.crimson)));
        // Both minimums are set to 48 dp, the TextView one and the View one, so neither can leave
        // the button shorter.
        button.setMinHeight(dp(48));
        button.setMinimumHeight(dp(48));
        button.setOnClickListener(new ClickDispatcher(4, this));
        return button;
    }

    /**
     * The radius is in dp and is scaled as a float without truncation: 18 at density 2.5 gives
     * 45.0 px.
     */
    public final GradientDrawable roundedBackground(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius * this.density);
        return gradientDrawable;
    }

    public final int secondaryTextColor() {
        return this.activity.getColor(R.color.text);
    }

    /**
     * Full width (-1 is MATCH_PARENT) and wrapped height (-2 is WRAP_CONTENT), with the bottom
     * margin converted from dp.
     */
    public final LinearLayout.LayoutParams marginParams(int bottomDp) {
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dp(bottomDp);
        return layoutParams;
    }

    /**
     * The cast truncates toward zero: dp(18) at density 2.75 is 49.5, which gives 49 px.
     */
    public final int dp(int i) {
        return (int) (i * this.density);
    }

    // La cuenta del viaje en pantalla: líneas, total, lo que toca cobrar, comisión y nota de espera.
    public final void renderBill() {
        LinearLayout linearLayout = this.content;
        linearLayout.removeAllViews();
        // The state is read once, so every section of this draw comes from the same Pair.
        Pair pair = (Pair) this.state.getValue();
        Assignment _accountData = (Assignment) pair.getFirst();
        boolean _accountPending = (Boolean) pair.getSecond();
        long _currentTime = System.currentTimeMillis();
        MainActivity mainActivity = this.activity;

        linearLayout.addView(createText(
            "La cuenta del viaje", 21.0f, mainActivity.getColor(R.color.panel), true));

        linearLayout.addView(
            createText(
                "Calculada por Movilo · el cliente ve lo mismo"
                            + (_accountData != null && _accountData.account.isFinal ? " · viaje cerrado" : ""),
                13.5f, secondaryTextColor(), false
            ),
            marginParams(14)
        );

        // With no stored bill there is only a short message and the close button. The message is
        // "Pidiendo la cuenta…" while pending and the no-signal text otherwise.
        if (_accountData == null) {
            String str = "Sin señal y todavía sin cuenta guardada: vuelve a mirar cuando haya señal.";
            if (_accountPending) {
                str = "Pidiendo la cuenta…";
            }
            linearLayout.addView(
                createText(str, 14.0f, secondaryTextColor(), false), marginParams(12));
            linearLayout.addView(createCloseButton());
            return;
        }

        long calculatedAt = _accountData.calculatedAt;
        TripAccount trip = _accountData.account;
        boolean closed = trip.isFinal;
        RunState course = trip.course;
        DriverBalance driverBalance = trip.driver;
        ArrayList _lines = trip.lines;

        // Only lines whose part is "viaje" go into the first list; "pago" lines are gathered
        // separately further down.
        ArrayList tripLines = new ArrayList();
        int lineCount = _lines.size();
        for (int i = 0; i < lineCount; i++) {
            Object line = _lines.get(i);
            if (((InvoiceLine) line).part.equals("viaje")) {
                tripLines.add(line);
            }
        }
        ArrayList tripRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(tripLines, 10));
        int tripLineCount = tripLines.size();
        for (int i = 0; i < tripLineCount; i++) {
            InvoiceLine line = (InvoiceLine) tripLines.get(i);
            String type = line.type;
            // slotCount is the line's amount in CUP.
            int amount = line.slotCount;
            String value = "0 CUP";
            String tone;
            // "tarifa" rows show the unsigned amount with no tone. Other rows are signed with tone
            // "mas": 15 gives "+15 CUP", -20 gives "−20 CUP" and 0 stays "0 CUP".
            if (type.equals("tarifa")) {
                value = Math.abs(amount) + " CUP";
                tone = "";
            } else {
                if (amount > 0) {
                    value = "+" + amount + " CUP";
                } else if (amount < 0) {
                    value = "−" + -amount + " CUP";
                }
                tone = "mas";
            }
            // The highlight flag is true only for a non-"tarifa" line whose id equals trip.last.
            tripRows.add(new ListRow(
                line.tag, line.detail, value, tone,
                !type.equals("tarifa") && line.id.equals(trip.last)));
        }
        // The trip list is added even when no "viaje" line exists, leaving an empty rounded box.
        LinearLayout tripList = buildLineItems(tripRows);
        linearLayout.addView(tripList, marginParams(12));

        // Con el viaje abierto no es "el total del viaje" sino hasta dónde va.
        LinearLayout totalBox = new LinearLayout(mainActivity);
        totalBox.setOrientation(0);
        totalBox.setBackground(roundedBackground(mainActivity.getColor(R.color.celeste), 18));
        totalBox.setPadding(dp(16), dp(14), dp(16), dp(14));
        // The weighted label takes the remaining width, which pushes the total to the right edge.
        totalBox.addView(
            createText(closed ? "Total del viaje" : "Vamos por", 16.0f, secondaryTextColor(), false),
            new LinearLayout.LayoutParams(0, -2, 1.0f));
        // The total is shown unsigned, from Math.abs of trip.price.
        totalBox.addView(
            createText(Math.abs(trip.price) + " CUP", 26.0f, mainActivity.getColor(R.color.panel), true));
        linearLayout.addView(totalBox, marginParams(12));

        // Líneas "pago": en rojo lo que resta, en ámbar lo que suma.
        ArrayList paymentLines = new ArrayList();
        int allLineCount = _lines.size();
        for (int i = 0; i < allLineCount; i++) {
            Object line = _lines.get(i);
            if (((InvoiceLine) line).part.equals("pago")) {
                paymentLines.add(line);
            }
        }
        ArrayList paymentRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(paymentLines, 10));
        int paymentLineCount = paymentLines.size();
        for (int i = 0; i < paymentLineCount; i++) {
            InvoiceLine line = (InvoiceLine) paymentLines.get(i);
            String title = line.tag;
            int amount = line.slotCount;
            String detail = line.detail;
            String value = "0 CUP";
            if (amount > 0) {
                value = "+" + amount + " CUP";
            } else if (amount < 0) {
                value = "−" + -amount + " CUP";
            }
            // Negative amounts get tone "menos"; zero and positive amounts get "mas".
            paymentRows.add(new ListRow(title, detail, value, amount < 0 ? "menos" : "mas", false));
        }
        // The payment list appears only when at least one "pago" line exists.
        if (!paymentRows.isEmpty()) {
            LinearLayout paymentList = buildLineItems(paymentRows);
            linearLayout.addView(paymentList, marginParams(12));
        }

        // Lo que toca cobrar en mano: en otra moneda se muestra lo pactado y su equivalente aproximado en CUP.
        String _customerCurrency = trip.currency;
        int _customerAmount = trip.charged;
        // Conversion applies only when a currency text is present and the charged amount is
        // positive.
        boolean zConvertido = !StringsKt.isBlank(_customerCurrency) && _customerAmount > 0;

        String payment_method = trip.payment;

        String paymentHeader = "No le cobras en mano";

        // With charged at 0 or below the header stays "No le cobras en mano". Otherwise it depends
        // on whether payment equals "transfer" and on whether the amount is converted.
        if (_customerAmount > 0) {
            if (!zConvertido) {
                paymentHeader = payment_method.equals("transfer")
                    ? "El cliente te transfiere" : "El cliente te da en efectivo";
            } else {
                paymentHeader = payment_method.equals("transfer")
                    ? "Lo pactado, por transferencia" : "El cliente te da lo pactado";
            }
        }

        String summary = "";
        // A positive teDebe takes precedence. Otherwise the first "a_cuenta" line sets the account
        // note. With neither, the footer stays empty.
        if (driverBalance != null && driverBalance.teDebe > 0) {
            summary = "Movilo te debe " + driverBalance.teDebe + " CUP de este viaje";
        } else {
            int lineTotal = _lines.size();
            for (int i = 0; i < lineTotal; i++) {
                if (((InvoiceLine) _lines.get(i)).type.equals("a_cuenta")) {
                    summary = "Va a la cuenta del cliente (es chofer)";
                    break;
                }
            }
        }

        Payment summaryB;

        // When converted, the large figure is the currency text and the small line is "≈ N CUP":
        // charged 4800 gives "≈ 4800 CUP". Otherwise the large figure is "N CUP" and there is no
        // small line.
        if (zConvertido) {
            String converted = "≈ " + Math.abs(_customerAmount) + " CUP";
            summaryB = new Payment(paymentHeader, _customerCurrency, summary, converted);

        } else {
            summaryB = new Payment(paymentHeader, Math.abs(_customerAmount) + " CUP", summary, "");
        }

        LinearLayout paymentBox = new LinearLayout(mainActivity);
        paymentBox.setOrientation(1);
        paymentBox.setBackground(roundedBackground(mainActivity.getColor(R.color.mustard_bright), 18));
        paymentBox.setPadding(dp(16), dp(16), dp(16), dp(16));

        paymentBox.addView(createText(summaryB.title, 19.0f, this.textColor, true));
        paymentBox.addView(createText(summaryB.amount, 36.0f, this.textColor, true));

        String convertedText = summaryB.approximate;
        // Blank approximate or footer texts are left out, so the box holds two to four lines.
        if (!StringsKt.isBlank(convertedText)) {
            paymentBox.addView(createText(convertedText, 13.5f, this.textColor, false));
        }
        String noteLine = summaryB.footer;
        if (!StringsKt.isBlank(noteLine)) {
            paymentBox.addView(createText(noteLine, 13.5f, this.textColor, false));
        }
        linearLayout.addView(paymentBox, marginParams(12));

        // Comisión (sellada, estimada o mes gratis) y lo que le queda al chofer.
        if (driverBalance != null) {
            ListRow row = null;
            // The commission row exists only for a positive comision. mesGratis is checked before
            // comisionSellada, so a free month wins even on a sealed commission.
            if (driverBalance.comision > 0) {
                int percent = driverBalance.comisionPct;
                String commissionNote;
                if (driverBalance.mesGratis) {
                    commissionNote = "Mes gratis: no pagas comisión";
                } else if (driverBalance.comisionSellada) {
                    commissionNote = "Sellada al cerrar (" + percent + " %)";
                } else {
                    commissionNote = "Estimada (" + percent + " %): se sella al cerrar";
                }
                row = new ListRow(
                    "Comisión de Movilo", commissionNote,
                    Math.abs(driverBalance.comision) + " CUP", "", false);
            }
            // listOfNotNull drops a missing commission row, so this list holds one or two rows,
            // always ending with the driver's net amount.
            linearLayout.addView(
                buildLineItems(new ArrayList(CollectionsKt.listOfNotNull(new ListRow[]{
                    row,
                    new ListRow(
                        "Para ti en total", "",
                        Math.abs(driverBalance.neto) + " CUP", "", false) }))),
                marginParams(12));
        }

        // Con una espera en curso, cuánto lleva y qué se cobra; si no, y con el viaje abierto, la regla de paradas.
        String noteText = "";
        if (course != null) {
            String labelSuffix = course.phase.equals("recogida") ? "Espera en la recogida" : "Parada en curso";
            long _waitSeconds = course != null ? course.elapsedSeconds : 0L;
            // The server's elapsed seconds are advanced by the seconds since calculatedAt, clamped
            // at zero if the clock is behind, then divided by 60 as integers: 250 s plus 95 s is
            // 345 s, shown as 5 min.
            long _currentWaitMin = (_waitSeconds + Math.max(0L, (_currentTime - calculatedAt) / 1000)) / 60;
            int _graceMin = course.graceMinutes;
            int _blockCup = course.blockCount;
            int _blockMin = course.blockMinutes;
            StringBuilder sb = new StringBuilder();
            sb.append(labelSuffix);
            sb.append(": lleva ");
            sb.append(_currentWaitMin);
            sb.append(" min · después de los ");
            sb.append(_graceMin).append(" min, ").append(_blockCup).append(" CUP por cada ");
            sb.append(_blockMin);
            sb.append(" min.");
            noteText = sb.toString();
        } else if (trip.rule != null && !closed) {
            WaitRule reglaB = trip.rule;
            int stopCup = reglaB.paradaCup;
            int waitMin = reglaB.graciaMin;
            if (waitMin > 0) {
                noteText = " con " + waitMin + " min de espera";
            }
            noteText =
                "Cada parada: " + stopCup + " CUP"
                    + noteText + "; después, " + reglaB.bloqueCup + " CUP por cada " + reglaB.bloqueMin + " min.";
        }

        if (!StringsKt.isBlank(noteText)) {
            linearLayout.addView(
                createText(noteText, 13.0f,
                    course != null ? mainActivity.getColor(R.color.ambar) : secondaryTextColor(), false),
                marginParams(8));
        }
        String stampText;
        // Only a pending state whose calculation is at most 90 000 ms old gets the plain
        // "Calculada" stamp. A non-pending state, or one older than 90 s, gets the no-signal
        // wording.
        if (_accountPending && _currentTime - calculatedAt <= 90000L) {
            stampText = "Calculada " + RideHelpers.minutesAgo(calculatedAt, _currentTime) + ".";
        } else {
            stampText = "Sin señal: es la última cuenta, calculada " + RideHelpers.minutesAgo(calculatedAt, _currentTime) + ".";
        }
        linearLayout.addView(
            createText(stampText, 13.0f,
                (!_accountPending || _currentTime - calculatedAt > 90000) ? mainActivity.getColor(R.color.oro) : secondaryTextColor(), false),
                marginParams(8));
        // The close button is always the last child, both here and in the no-bill branch.
        linearLayout.addView(createCloseButton());
    }

    /**
     * Stacks ListRow items into one rounded box, each row holding a text column and a
     * right-aligned value. A 1 dp divider separates rows, except before the first row and before a
     * highlighted row.
     */
    public final LinearLayout buildLineItems(ArrayList rows) {
        MainActivity mainActivity = this.activity;
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(1);
        linearLayout.setBackground(roundedBackground(mainActivity.getColor(R.color.celeste), 18));
        linearLayout.setPadding(dp(16), dp(6), dp(16), dp(6));
        int index = 0;

        for (Object it : rows) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ListRow row = (ListRow) it;
            if (index > 0 && !row.isNew) {
                View view = new View(mainActivity);
                view.setBackgroundColor(mainActivity.getColor(R.color.panel_border));
                linearLayout.addView(view, new LinearLayout.LayoutParams(-1, dp(1)));
            }
            LinearLayout rowLayout = new LinearLayout(mainActivity);
            rowLayout.setOrientation(0);
            boolean latest = row.isNew;
            String subtitle = row.detail;
            // Highlighted rows get 8 dp of side padding, offset by the -8 dp margins set below.
            // Their crimson background therefore reaches the box edges while their text stays
            // aligned with the other rows.
            rowLayout.setPadding(dp(latest ? 8 : 0), dp(11), dp(latest ? 8 : 0), dp(11));
            if (latest) {
                rowLayout.setBackground(roundedBackground(mainActivity.getColor(R.color.crimson), 10));
            }
            LinearLayout textColumn = new LinearLayout(mainActivity);
            textColumn.setOrientation(1);
            if (latest) {
                TextView latestLabel = createText("LO ÚLTIMO QUE SE AGREGÓ", 11.5f, mainActivity.getColor(R.color.ambar), false);
                latestLabel.setLetterSpacing(0.05f);
                textColumn.addView(latestLabel);
            }
            textColumn.addView(createText(row.title, 16.0f, mainActivity.getColor(R.color.panel), false));
            if (!StringsKt.isBlank(subtitle)) {
                textColumn.addView(createText(subtitle, 13.0f, secondaryTextColor(), false));
            }
            // The weighted text column fills the width left over after the value.
            rowLayout.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
            String tone = row.color;
            TextView valueView =
                createText(
                    row.figure,
                    16.0f,
                    tone.equals("mas") ? mainActivity.getColor(R.color.ambar)
                        : tone.equals("menos") ? mainActivity.getColor(2131034147)
                        : mainActivity.getColor(R.color.panel),
                    true);
            // The 12 dp left padding keeps a long title from touching the value.
            valueView.setPadding(dp(12), 0, 0, 0);
            rowLayout.addView(valueView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            if (latest) {
                layoutParams.leftMargin = -dp(8);
                layoutParams.rightMargin = -dp(8);
            }
            linearLayout.addView(rowLayout, layoutParams);
            index = next;
        }
        return linearLayout;
    }

    public final TextView createText(String text, float sp, int color, boolean bold) {
        MainActivity mainActivity = this.activity;
        TextView textView = new TextView(mainActivity);
        textView.setText(text);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale; style 1
        // below is Typeface.BOLD.
        textView.setTextSize(2, sp);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(null, 1);
        }
        return textView;
    }
}
