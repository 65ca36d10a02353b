/*
 * Draws the earnings page into the shared DriverSyncScreen body and handles the taps on that page.
 * For action 0 it reads the stored record and stops early with a message when nothing is stored or
 * no days came. Otherwise it picks a current period and a reference period (two single days, or
 * two weeks) and adds the total, two proportional bars, a difference line, an optional per-day
 * list and an optional settlement text to bodyLayout. The status row, the two mode buttons and the
 * two collapsible headers each carry a new EarningsPage with another action code. Those actions
 * flip a flag on the screen and call refreshLayout, or resync. bodyLayout must be set before
 * action 0 runs, because every access throws when it is null.
 */
package app.driver2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Click and render callback bound to one screen. Every button on the page gets a fresh instance
 * with its own action code, so invoke() both draws the page (action 0) and handles the toggles (1,
 * 3, 4, 5) and the resync (2).
 */
public final class EarningsPage implements Function0<Unit> {
    // 0 renders the earnings page; the other values toggle screen state or resync
    public final int action;
    /**
     * Shared screen state: the stored record, the mode and toggle flags, the chosen days and the
     * body layout that every view is added to.
     */
    public final DriverSyncScreen screen;

    public EarningsPage(DriverSyncScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    /**
     * Returns Unit so the instance can be passed wherever a Kotlin no-argument callback is
     * expected. Each action code is one independent branch, and all branches read or write fields
     * of the same screen.
     */
    @Override
    public final Unit invoke() {
        DriverSyncScreen screen = this.screen;
        switch (action) {
            case 0: {
                // Captures the clock once, so the status row, the "updated" suffixes and the day
                // summaries all use the same instant within one render.
                Activity activity = screen.act;
                long now = System.currentTimeMillis();
                CopyRecord stored = screen.stateStore;
                ViewGroup viewGroup = screen.bodyLayout;
                if (viewGroup == null) {
                    // Throws when the lateinit body layout was never assigned; the following throw
                    // null is never reached and only ends the branch for the compiler. The same
                    // guard comes before every later access to bodyLayout.
                    Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                    throw null;
                }
                // The status row is always the first view added. It gets the stored timestamp, or
                // null when nothing is stored, and a callback with action 2, so tapping it runs
                // syncWithToken.
                viewGroup.addView(UiHelpers.createStatusRow(activity, stored != null ? Long.valueOf(stored.timestamp) : null, screen.screenState, now, new EarningsPage(screen, 2)));
                if (stored == null) {
                    ViewGroup viewGroup2 = screen.bodyLayout;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    // With no stored record there is nothing to compare. The text depends on
                    // whether a request is in flight (PIDIENDO), and the method returns before any
                    // mode buttons are added.
                    viewGroup2.addView(UiHelpers.createLabel(activity, screen.screenState == RequestState.PIDIENDO ? "Un momento…" : "Todavía no hay ganancias guardadas en este teléfono.\n\nCuando vuelva la señal, toca «Reintentar» y quedarán guardadas para verlas sin conexión.", 17.0f, 0, 24));
                    return Unit.INSTANCE;
                }
                Earnings e = stored.payload;
                ArrayList days = e.days;
                // Collects only the timestamps of the stored days, presizing the list to the
                // number of days, or to 10 when the size is unknown.
                ArrayList dArrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(days, 10));
                Iterator it = days.iterator();
                while (it.hasNext()) {
                    dArrayList.add(Long.valueOf(((DailyEarnings) it.next()).timestamp));
                }
                // The order comes from the reverse-order comparator. The first element is the
                // default day and the one that gets the "updated" suffix.
                List filteredDays = CollectionsKt.sortedWith(dArrayList, ComparisonsKt.reverseOrder());
                // An empty day list would make the later first() calls throw, so this case stops
                // here with its own message.
                if (filteredDays.isEmpty()) {
                    ViewGroup viewGroup24 = screen.bodyLayout;
                    if (viewGroup24 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    viewGroup24.addView(UiHelpers.createLabel(activity, "El despacho no mandó días esta vez.", 16.0f, 0, 24));
                    return Unit.INSTANCE;
                }
                long currentDay;
                // The current day is the stored choice only when that day is still among the
                // stored days. Otherwise it falls back to the newest day, so a choice left over
                // from an older sync cannot point at a missing day.
                if (screen.lastPollMillis == null) {
                    currentDay = ((Number) CollectionsKt.first(filteredDays)).longValue();
                } else {
                    Long it2 = screen.lastPollMillis;
                    if (!filteredDays.contains(it2)) {
                        it2 = null;
                    }
                    currentDay = it2 != null ? it2.longValue() : ((Number) CollectionsKt.first(filteredDays)).longValue();
                }
                // Day to compare with: the stored choice, else the same weekday a week before, else the next stored day
                long ultimoCuadre;
                // Like the current day, a stored comparison day is discarded when it is no longer
                // in the list.
                Long compared = screen.lastSyncMillis;
                if (compared != null && !filteredDays.contains(compared)) {
                    compared = null;
                }
                if (compared != null) {
                    ultimoCuadre = compared.longValue();
                } else {
                    // Example: with days stored for Tuesday 14 and Tuesday 7, a current day of
                    // Tuesday 14 minus 7 × 86400000 ms lands on Tuesday 7, which is chosen. With
                    // only one stored day, index 1 does not exist and the current day is compared
                    // with itself. Every branch picks a value taken from filteredDays, so the
                    // later indexOf lookups never return -1.
                    long weekBefore = currentDay - 7 * 86400000L;
                    if (filteredDays.contains(weekBefore)) {
                        ultimoCuadre = weekBefore;
                    } else {
                        ultimoCuadre = ((Number) (1 < filteredDays.size() ? filteredDays.get(1) : Long.valueOf(currentDay))).longValue();
                    }
                }
                // The two mode buttons are added whether or not a comparison can be built. "Por
                // día" is shown selected when ready is false; its callback (4) clears ready and
                // the weekly one (5) sets it.
                LinearLayout opciones = new LinearLayout(activity);
                opciones.setOrientation(LinearLayout.HORIZONTAL);
                opciones.addView(DriverSyncScreen.makeOptionButton(activity, "Por día", !screen.ready, new EarningsPage(screen, 4)));
                opciones.addView(DriverSyncScreen.makeOptionButton(activity, "Por semana", screen.ready, new EarningsPage(screen, 5)));
                ViewGroup viewGroup3 = screen.bodyLayout;
                if (viewGroup3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                    throw null;
                }
                viewGroup3.addView(opciones);
                Pair comparison;
                String modeLabel;
                // ready selects the weekly comparison; otherwise two single days are compared.
                if (screen.ready) {
                    List modes = CollectionsKt.listOf(new String[]{"Mismos días cerrados", "Semana en curso y anterior completa"});
                    ViewGroup viewGroup4 = screen.bodyLayout;
                    if (viewGroup4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    // The option label is picked by filterMode.ordinal(), so the order of the
                    // modes list must match the order of the RideFilter constants.
                    viewGroup4.addView(UiHelpers.createSelectorRow(activity, "Comparar", (String) modes.get(screen.filterMode.ordinal()), modes, new FbActions(screen, 2)));
                    RideFilter filterMode = screen.filterMode;
                    Intrinsics.checkNotNullParameter(filterMode, "modo");
                    // lastDayStart gives the start of the newest stored day. When it is null,
                    // comparison stays null and the "first day of the week" message is shown
                    // further down.
                    Long lunes = DriverUtils.lastDayStart(stored);
                    comparison = null;
                    if (lunes != null) {
                        long lunesEstaSemana = lunes.longValue();
                        Long lunesFuente = DriverUtils.lastDayStart(stored);
                        Long lunesAnterior = null;
                        if (lunesFuente != null) {
                            long lunesThisWeek = lunesFuente.longValue();
                            WeekComparison resumen = e.comparison;
                            if (resumen != null) {
                                long week2 = resumen.timestamp;
                                // The week summary's timestamp is used as the week start only if
                                // it lies from 6 days (518400000 ms) before the last day up to the
                                // last day itself.
                                if (lunesThisWeek - 518400000L <= week2 && week2 <= lunesThisWeek) {
                                    lunesAnterior = week2;
                                }
                            }
                            if (lunesAnterior == null) {
                                // Monday of the week that holds the last day
                                Calendar calendar = DriverUtils.calendarAt(43200000L + lunesThisWeek);
                                // The calendar is set 12 hours into the last day so the weekday is
                                // read away from midnight. With DAY_OF_WEEK Sunday = 1 and Monday
                                // = 2, (dow + 5) % 7 gives 0 on Monday and 6 on Sunday, which is
                                // the number of whole days to step back to Monday.
                                lunesAnterior = lunesThisWeek - (calendar.get(7) + 5) % 7 * 86400000L;
                            }
                        }
                        if (lunesAnterior != null) {
                            long lunesAnteriorValor = lunesAnterior.longValue();
                            switch (filterMode.ordinal()) {
                                case 0:
                                    // Closed-days mode runs from the week start up to the last
                                    // day, passed as the end bound. When the last day is the week
                                    // start, the range is empty and comparison stays null. The
                                    // reference is the same range shifted back by 604800000 ms,
                                    // one week.
                                    if (lunesEstaSemana <= lunesAnteriorValor) {
                                        comparison = null;
                                        break;
                                    } else {
                                        PeriodSummary current = DriverUtils.summarizePeriod(stored, lunesAnteriorValor, lunesEstaSemana, DriverUtils.rangeLabel(lunesAnteriorValor, lunesEstaSemana));
                                        long lunesAtras = lunesAnteriorValor - 604800000L;
                                        long p = lunesEstaSemana - 604800000L;
                                        PeriodSummary previous = DriverUtils.summarizePeriod(stored, lunesAtras, p, DriverUtils.rangeLabel(lunesAtras, p));
                                        comparison = new Pair(current, previous);
                                        break;
                                    }
                                case 1:
                                    // Current-week mode extends the end by one day, so the last
                                    // day is included up to its end. Its label adds the "updated"
                                    // text, and the reference is the whole previous week, from
                                    // week start − 7 days to week start, labelled as complete.
                                    long disponibleHasta = lunesEstaSemana + 86400000L;
                                    String s = DriverUtils.rangeLabel(lunesAnteriorValor, disponibleHasta) + " · " + DriverUtils.updatedLabel(stored, now);
                                    PeriodSummary current = DriverUtils.summarizePeriod(stored, lunesAnteriorValor, disponibleHasta, s);
                                    long p2 = lunesAnteriorValor - 604800000L;
                                    PeriodSummary previous = DriverUtils.summarizePeriod(stored, p2, lunesAnteriorValor, DriverUtils.rangeLabel(p2, lunesAnteriorValor) + " · completa");
                                    comparison = new Pair(current, previous);
                                    break;
                                default:
                                    // Reached only if RideFilter gains a constant that has no
                                    // branch here.
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                    PeriodSummary previousPeriod;
                    String previousLabel;
                    // The reference label is trimmed at the first " · ", so the "completa" suffix
                    // from the current-week mode is dropped. A closed-days label has no separator
                    // and is kept whole. When there is no comparison, the text is empty.
                    if (comparison != null && (previousPeriod = (PeriodSummary) comparison.getSecond()) != null && (previousLabel = previousPeriod.label) != null) {
                        modeLabel = StringsKt.substringBefore(previousLabel, " · ", previousLabel);
                    } else {
                        modeLabel = "";
                    }
                } else {
                    // One option text per stored day, newest first. Only the newest day gets the "
                    // · updated" suffix, which matches the suffix used on the current-week label.
                    ArrayList selectOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredDays, 10));
                    Iterator it3 = filteredDays.iterator();
                    while (it3.hasNext()) {
                        long timestamp = ((Number) it3.next()).longValue();
                        String dayText = DriverUtils.dayLabel(timestamp);
                        String suffix;
                        if (timestamp == ((Number) CollectionsKt.first(filteredDays)).longValue()) {
                            suffix = " · " + DriverUtils.updatedLabel(stored, now);
                        } else {
                            suffix = "";
                        }
                        selectOptions.add(dayText + suffix);
                    }
                    ViewGroup viewGroup5 = screen.bodyLayout;
                    if (viewGroup5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    // Both day selectors share the same option list and the same filteredDays.
                    // ListItemSetter receives index 0 for the current day and 1 for the comparison
                    // day, so it writes to a different screen field for each.
                    viewGroup5.addView(UiHelpers.createSelectorRow(activity, "Día", (String) selectOptions.get(filteredDays.indexOf(Long.valueOf(currentDay))), selectOptions, new ListItemSetter(screen, filteredDays, 0)));
                    ViewGroup viewGroup6 = screen.bodyLayout;
                    if (viewGroup6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    viewGroup6.addView(UiHelpers.createSelectorRow(activity, "Comparar con", (String) selectOptions.get(filteredDays.indexOf(Long.valueOf(ultimoCuadre))), selectOptions, new ListItemSetter(screen, filteredDays, 1)));
                    // Both days are summarised against the same now. The difference text then
                    // reads "el <date of the comparison day>".
                    PeriodSummary current = DriverUtils.summarizeDay(stored, currentDay, now);
                    PeriodSummary previous = DriverUtils.summarizeDay(stored, ultimoCuadre, now);
                    comparison = new Pair(current, previous);
                    modeLabel = "el " + DriverUtils.dateLabel(ultimoCuadre);
                }
                if (comparison == null) {
                    ViewGroup viewGroup7 = screen.bodyLayout;
                    if (viewGroup7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    // Reached when weekly closed-days mode has no closed day yet. The mode buttons
                    // and the final note are still drawn, but no totals, bars or trip button are.
                    viewGroup7.addView(UiHelpers.createLabel(activity, "\nHoy es el primer día de la semana: todavía no hay días cerrados para comparar.\n\nElige «Semana en curso y anterior completa» o compara días sueltos en «Por día».", 16.0f, 0, 24));
                } else {
                    PeriodSummary pActual = (PeriodSummary) comparison.getFirst();
                    PeriodSummary pRef = (PeriodSummary) comparison.getSecond();
                    ViewGroup viewGroup8 = screen.bodyLayout;
                    if (viewGroup8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    TextView label = UiHelpers.createLabel(activity, "FACTURADO EN VIAJES", 13.0f, activity.getColor(R.color.textSecondary), 16);
                    label.setPadding(0, UiHelpers.dp(activity, 16), 0, 0);
                    label.setLetterSpacing(0.06f);
                    viewGroup8.addView(label);
                    ViewGroup viewGroup9 = screen.bodyLayout;
                    if (viewGroup9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    Integer total = pActual.total;
                    long actINICIO = pActual.startTime;
                    String label2 = pActual.label;
                    // A missing total is shown as "Sin dato" instead of a number. The content
                    // description spells out the full amount in words for screen readers, rather
                    // than the formatted figure.
                    String total2 = total == null ? "Sin dato" : DriverUtils.formatAmount(total.intValue()) + " CUP";
                    View amountView = UiHelpers.createTextView(activity, total2, 38.0f, activity.getColor(R.color.textPrimary), true);
                    String description = total == null ? "Sin dato guardado" : total.intValue() + " pesos cubanos facturados";
                    amountView.setContentDescription(description);
                    viewGroup9.addView(amountView);
                    ViewGroup viewGroup10 = screen.bodyLayout;
                    if (viewGroup10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    Integer num = pActual.trips;
                    // The trip count prefix is singular only for exactly 1 and is left out
                    // entirely when the count is null. The label follows after the separator.
                    String trips = num == null ? "" : num.intValue() + " " + (num.intValue() == 1 ? "viaje" : "viajes") + " · ";
                    viewGroup10.addView(UiHelpers.createLabel(activity, trips + label2, 15.0f, activity.getColor(R.color.textSecondary), 16));
                    // The bar scale is the larger of the two totals, with null counted as 0 and a
                    // floor of 1. Example: totals of 300 and 600 give a scale of 600, so the first
                    // bar fills half its track. The floor keeps weightSum from being 0 when both
                    // totals are 0 or missing.
                    int actualTotal = total != null ? total.intValue() : 0;
                    Integer refTotal = pRef.total;
                    int maxTotal = Math.max(1, Math.max(actualTotal, refTotal != null ? refTotal.intValue() : 0));
                    Pair actualBar = new Pair(pActual, Integer.valueOf(activity.getColor(R.color.purple500)));
                    Pair refBar = new Pair(pRef, Integer.valueOf(activity.getColor(R.color.textSecondary)));
                    // Draws two rows in a fixed order, current period first in the accent colour
                    // and reference second in the secondary colour.
                    Iterator bars = CollectionsKt.listOf(new Pair[]{actualBar, refBar}).iterator();
                    while (bars.hasNext()) {
                        Pair coordinates = (Pair) bars.next();
                        PeriodSummary period = (PeriodSummary) coordinates.getFirst();
                        int barColor = ((Number) coordinates.getSecond()).intValue();
                        LinearLayout row = new LinearLayout(activity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setPadding(0, UiHelpers.dp(activity, 12), 0, 0);
                        String label3 = period.label;
                        Integer total4 = period.total;
                        View labelG = UiHelpers.createLabel(activity, label3, 14.0f, activity.getColor(R.color.textPrimary), 16);
                        // Width 0 with weight 1 makes the label take all width left over, so the
                        // amount that follows sits at the right edge.
                        labelG.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                        row.addView(labelG);
                        String amountText = total4 != null ? DriverUtils.formatAmount(total4.intValue()) + " CUP" : "sin dato";
                        row.addView(UiHelpers.createTextView(activity, amountText, 15.0f, total4 == null ? activity.getColor(R.color.textDisabled) : activity.getColor(R.color.textPrimary), true));
                        ViewGroup viewGroup11 = screen.bodyLayout;
                        if (viewGroup11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                            throw null;
                        }
                        viewGroup11.addView(row);
                        // A period without a total gets only its text row and no bar track.
                        if (total4 != null) {
                            ViewGroup viewGroup12 = screen.bodyLayout;
                            if (viewGroup12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                                throw null;
                            }
                            int barValue = total4;
                            LinearLayout bar = new LinearLayout(activity);
                            bar.setOrientation(LinearLayout.HORIZONTAL);
                            bar.setBackgroundColor(activity.getColor(R.color.mutedBgLight));
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, UiHelpers.dp(activity, 12));
                            layoutParams2.topMargin = UiHelpers.dp(activity, 4);
                            bar.setLayoutParams(layoutParams2);
                            // The track's weightSum is the shared scale and the fill's weight is
                            // this period's total, so the fill covers total / maxTotal of the
                            // track. A total of 0 or less adds no fill and leaves an empty track.
                            bar.setWeightSum(Math.max(1, maxTotal));
                            if (barValue > 0) {
                                View fill = new View(activity);
                                fill.setBackgroundColor(barColor);
                                fill.setLayoutParams(new LinearLayout.LayoutParams(0, -1, barValue));
                                bar.addView(fill);
                            }
                            viewGroup12.addView(bar);
                        }
                    }
                    Intrinsics.checkNotNullParameter(modeLabel, "referencia");
                    String titulo = null;
                    // A difference line is built only when both totals are known. Example: 1500
                    // against 1200 gives diff 300 and the "más que" text; 1200 against 1500 gives
                    // −300, shown as 300 with "menos que". When either total is null, titulo stays
                    // null and the muted "cannot compare" text is shown instead.
                    if (total != null) {
                        int actualValue = total;
                        Integer num3 = pRef.total;
                        if (num3 != null) {
                            int diff = actualValue - num3.intValue();
                            if (diff == 0) {
                                titulo = "Lo mismo que ".concat(modeLabel);
                            } else if (diff > 0) {
                                titulo = DriverUtils.formatAmount(diff) + " CUP más que " + modeLabel;
                            } else {
                                titulo = DriverUtils.formatAmount(-diff) + " CUP menos que " + modeLabel;
                            }
                        }
                    }
                    ViewGroup viewGroup14 = screen.bodyLayout;
                    if (viewGroup14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    TextView textView = UiHelpers.createTextView(activity, titulo == null ? "Falta algún día en lo guardado: no se puede comparar." : titulo, 15.0f, titulo == null ? activity.getColor(R.color.textDisabled) : activity.getColor(R.color.textPrimary), titulo != null);
                    textView.setPadding(0, UiHelpers.dp(activity, 12), 0, 0);
                    viewGroup14.addView(textView);
                    ViewGroup viewGroup15 = screen.bodyLayout;
                    if (viewGroup15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    // In weekly mode the button names the current period's label up to its first "
                    // · ". In daily mode it names the date of the current period's start. Either
                    // way the action receives the current period.
                    View tripsButton = UiHelpers.createButton(activity, screen.ready ? "Ver los viajes de ".concat(StringsKt.substringBefore(label2, " · ", label2)) : "Ver los viajes del " + DriverUtils.dateLabel(actINICIO), false, new BoundAction(15, screen, pActual));
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
                    buttonParams.topMargin = UiHelpers.dp(activity, 14);
                    tripsButton.setLayoutParams(buttonParams);
                    viewGroup15.addView(tripsButton);
                    ViewGroup viewGroup16 = screen.bodyLayout;
                    if (viewGroup16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    viewGroup16.addView(UiHelpers.createDivider(activity));
                    ViewGroup viewGroup17 = screen.bodyLayout;
                    if (viewGroup17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    // The per-day list is expanded when screen.paused is true. Tapping the header
                    // runs action 1, which flips that flag and redraws.
                    viewGroup17.addView(UiHelpers.createCollapsibleHeader(activity, "Importes por día", screen.paused, new EarningsPage(screen, 1)));
                    if (screen.paused) {
                        // The day stamps for both periods come from these sequence ops and are
                        // then matched against the stored days by timestamp.
                        Sequence actualDays = SequencesKt.takeWhile(SequencesKt.generateSequence(Long.valueOf(actINICIO), new FbActions(screen, 0)), new LimitPredicate(pActual, 0));
                        Sequence refDays = SequencesKt.takeWhile(SequencesKt.generateSequence(Long.valueOf(pRef.startTime), new FbActions(screen, 1)), new LimitPredicate(pRef, 1));
                        Sequence[] agregar = {actualDays, refDays};
                        Sequence porSeparado = SequencesKt.sequenceOf(agregar);
                        Sequence unido = SequencesKt.flatten(porSeparado);
                        Sequence clave = SequencesKt.distinct(unido);
                        List dayStamps = SequencesKt.toList(SequencesKt.sortedWith(clave, ComparisonsKt.reverseOrder()));
                        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(days, 10));
                        // The map is sized for the number of stored days, never below 16. If two
                        // stored days share a timestamp, the later one overwrites the earlier.
                        LinkedHashMap byDay = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                        for (Object day : days) {
                            byDay.put(Long.valueOf(((DailyEarnings) day).timestamp), day);
                        }
                        for (Object stamp : dayStamps) {
                            long key = ((Number) stamp).longValue();
                            DailyEarnings it5 = (DailyEarnings) byDay.get(Long.valueOf(key));
                            LinearLayout dayRow = new LinearLayout(activity);
                            dayRow.setOrientation(LinearLayout.HORIZONTAL);
                            dayRow.setPadding(0, UiHelpers.dp(activity, 6), 0, UiHelpers.dp(activity, 6));
                            View labelF = UiHelpers.createLabel(activity, DriverUtils.dayLabel(key), 15.0f, 0, 24);
                            labelF.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                            dayRow.addView(labelF);
                            // A stamp with no stored day is still listed, showing "sin dato" in
                            // the disabled colour, so gaps in the stored data stay visible.
                            String dayAmount = it5 == null ? "sin dato" : it5.trips + " · " + DriverUtils.formatAmount(it5.total) + " CUP";
                            dayRow.addView(UiHelpers.createLabel(activity, dayAmount, 15.0f, it5 == null ? activity.getColor(R.color.textDisabled) : activity.getColor(R.color.textPrimary), 16));
                            ViewGroup viewGroup19 = screen.bodyLayout;
                            if (viewGroup19 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                                throw null;
                            }
                            viewGroup19.addView(dayRow);
                        }
                    }
                }
                ViewGroup viewGroup20 = screen.bodyLayout;
                if (viewGroup20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                    throw null;
                }
                viewGroup20.addView(UiHelpers.createDivider(activity));
                ViewGroup viewGroup21 = screen.bodyLayout;
                if (viewGroup21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                    throw null;
                }
                // The settlement block is shown only while screen.loading is true. Its header runs
                // action 3, which flips that flag and redraws.
                viewGroup21.addView(UiHelpers.createCollapsibleHeader(activity, "Desde el último cuadre", screen.loading, new EarningsPage(screen, 3)));
                if (screen.loading) {
                    ViewGroup viewGroup22 = screen.bodyLayout;
                    if (viewGroup22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                        throw null;
                    }
                    Account r2 = e.account;
                    String cuadreText;
                    if (r2 == null) {
                        cuadreText = "El despacho no mandó el cuadre esta vez.";
                    } else {
                        int paidWithBalance = r2.paidWithBalance;
                        int billed = r2.billed;
                        int incentiveOwed = r2.incentiveOwed;
                        int settlement = r2.settlement;
                        int tripCount = r2.trips;
                        int commission = r2.commission;
                        // The full breakdown is built only when there are trips, a nonzero
                        // settlement or a positive incentive owed. Otherwise a single "nothing to
                        // settle" sentence is shown.
                        if (tripCount != 0 || settlement != 0 || incentiveOwed > 0) {
                            Long since = r2.since;
                            String desde = since == null ? "Desde el principio" : "Desde el " + DriverUtils.dateLabel(since.longValue());
                            String settleLine;
                            // The sign of the settlement decides the direction. A positive value
                            // is paid by the driver to the dispatcher, zero means nothing is due,
                            // and a negative value is paid to the driver, shown as a positive
                            // amount.
                            if (settlement > 0) {
                                settleLine = "Le entregas al despacho:  " + DriverUtils.formatAmount(settlement) + " CUP";
                            } else if (settlement >= 0) {
                                settleLine = "No hay nada que cuadrar.";
                            } else {
                                settleLine = "El despacho te entrega:  " + DriverUtils.formatAmount(-settlement) + " CUP";
                            }
                            String tripWord = tripCount == 1 ? "viaje" : "viajes";
                            String billedText = DriverUtils.formatAmount(billed);
                            int commissionPct = r2.commissionPercent;
                            String commissionText = DriverUtils.formatAmount(commission);
                            // Earnings are billed minus commission. Example: billed 1000 and
                            // commission 100 show 900. The same commission appears twice, once as
                            // a deduction and once as the amount owed in the settlement.
                            String bruto = DriverUtils.formatAmount(billed - commission);
                            String owedText = DriverUtils.formatAmount(commission);
                            int customerChange = r2.customerChange;
                            String changeLine = customerChange > 0 ? "Vuelto de clientes que llevas encima:  +" + DriverUtils.formatAmount(customerChange) + " CUP (no es tuyo)\n" : "";
                            String adjustLines;
                            // A negative paidWithBalance switches to a single "undercharged trips"
                            // line. Otherwise each adjustment line (own trips, balance payments,
                            // promotion, surcharge, unpaid driver rides) is added only when its
                            // amount is positive.
                            if (paidWithBalance < 0) {
                                int undercharged = r2.underchargedTotal;
                                adjustLines = undercharged > 0 ? "Viajes que cobraste de menos:  −" + DriverUtils.formatAmount(undercharged) + " CUP\n" : "";
                            } else {
                                int ownTrips = r2.ownTrips;
                                String ownLine = ownTrips > 0 ? "Tus viajes como cliente (a tu cuenta):  +" + DriverUtils.formatAmount(ownTrips) + " CUP\n" : "";
                                String balanceLine = paidWithBalance > 0 ? "Viajes que te pagaron con su saldo:  −" + DriverUtils.formatAmount(paidWithBalance) + " CUP\n" : "";
                                int promotion = r2.promotion;
                                String promoLine = promotion > 0 ? "Promoción que pone RutaViva:  −" + DriverUtils.formatAmount(promotion) + " CUP\n" : "";
                                int surcharge = r2.surcharge;
                                String surgeLine = surcharge > 0 ? "Subida de precio que pone RutaViva:  −" + DriverUtils.formatAmount(surcharge) + " CUP\n" : "";
                                int unpaidDriverRides = r2.unpaidDriverRides;
                                adjustLines = ownLine + balanceLine + promoLine + surgeLine + (unpaidDriverRides > 0 ? "Llevaste a un chofer que no pagó en mano:  −" + DriverUtils.formatAmount(unpaidDriverRides) + " CUP\n" : "");
                            }
                            // The incentive owed is mentioned only as a separate note. It is not
                            // part of the settlement figure shown above it.
                            String incentiveLine = incentiveOwed > 0 ? "\n\nAparte, de estímulo te debemos " + DriverUtils.formatAmount(incentiveOwed) + " CUP (lo ves en «Lo que te debemos»)." : "";
                            StringBuilder sb = new StringBuilder();
                            sb.append(desde);
                            sb.append(" · ");
                            sb.append(tripCount);
                            sb.append(" ");
                            sb.append(tripWord);
                            sb.append("\nFacturado:  ");
                            sb.append(billedText);
                            sb.append(" CUP\nComisión (");
                            sb.append(commissionPct);
                            sb.append("%):  −").append(commissionText).append(" CUP\nTU GANANCIA:  ").append(bruto);
                            sb.append(" CUP\n\nCUADRE CON EL DESPACHO\nComisión que le debes:  +").append(owedText).append(" CUP\n").append(changeLine);
                            sb.append(adjustLines).append("\n").append(settleLine).append(incentiveLine);
                            cuadreText = sb.append("\n\nEl cuadre tiene su propio período: no cambia con la gráfica.").toString();
                        } else {
                            cuadreText = "No hay nada que cuadrar desde la última vez.";
                        }
                    }
                    viewGroup22.addView(UiHelpers.createLabel(activity, cuadreText, 15.0f, 0, 24));
                }
                ViewGroup viewGroup23 = screen.bodyLayout;
                if (viewGroup23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                    throw null;
                }
                // This note is the last view on the page and is added whenever stored data and at
                // least one day exist, even when no comparison could be built.
                viewGroup23.addView(UiHelpers.createLabel(activity, "\n«Facturado» es lo que marcaron tus viajes completados, cobrado en efectivo, por transferencia, con promoción o con saldo: no es el efectivo que tienes en la mano. Lo que te queda sale en el cuadre.", 13.0f, activity.getColor(R.color.textSecondary), 16));
                return Unit.INSTANCE;
            }
            case 1:
                // Toggles whether the per-day list is expanded, then rebuilds the page through
                // refreshLayout.
                screen.paused = !screen.paused;
                screen.refreshLayout();
                return Unit.INSTANCE;
            case 2:
                screen.syncWithToken();
                return Unit.INSTANCE;
            case 3:
                // Toggles whether the settlement block is expanded, then rebuilds the page.
                screen.loading = !screen.loading;
                screen.refreshLayout();
                return Unit.INSTANCE;
            case 4:
                // Switches to daily mode. The default branch switches to weekly mode and handles
                // code 5 as well as any other unlisted code.
                screen.ready = false;
                screen.refreshLayout();
                return Unit.INSTANCE;
            default:
                screen.ready = true;
                screen.refreshLayout();
                return Unit.INSTANCE;
        }
    }
}
