/*
 * Holds the alert tone catalogue and maps an alarm level to an AlarmPlan. configFor picks a plan
 * from the level's ordinal and the muted flag. findTone resolves a stored tone key to a Tone and
 * falls back to the "pulso" entry.
 */
package app.driver2;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;


public abstract class AlertConfigs {
    /**
     * findTone searches in this order. Each key appears once, so the first match is the only
     * match.
     */
    public static final List tones = CollectionsKt.listOf(new Tone[]{new Tone("campana", "Campana"), new Tone("alerta", "Alerta"), new Tone("claxon", "Claxon"), new Tone("pulso", "Pulso"), new Tone("marimba", "Marimba"), new Tone("radar", "Radar"), new Tone("dindon", "Din don")});
    /**
     * Same values that configFor returns for ordinal 2 when not muted.
     */
    public static final AlarmPlan defaultConfig = new AlarmPlan(1.0f, true, 0);
    public static final Set headsetDeviceTypes = SetsKt.setOf(new Integer[]{3, 4, 7, 8, 22, 23, 26});

    /**
     * The first AlarmPlan value rises 0.35, 0.65, 1.0 with the ordinal. Muting only changes
     * ordinals 2 and 3, and 800 appears only at ordinal 3 unmuted, so ordinal 3 with muted true
     * gives (1.0, false, 0).
     */
    public static AlarmPlan configFor(AlarmLevel nivel, boolean muted) {
        Intrinsics.checkNotNullParameter(nivel, "nivel");
        switch (nivel.ordinal()) {
            case 0:
                return new AlarmPlan(0.35f, false, 0);
            case 1:
                return new AlarmPlan(0.65f, false, 0);
            case 2:
                return new AlarmPlan(1.0f, !muted, 0);
            case 3:
                return new AlarmPlan(1.0f, !muted, muted ? 0 : 800);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * A null key matches no stored key, because equals is called on the stored key, so it also
     * reaches the fallback.
     */
    public static Tone findTone(String key) {
        Iterator iterator = tones.iterator();
        Tone tone;
        while (true) {
            if (!iterator.hasNext()) {
                tone = null;
                break;
            }
            Tone next = (Tone) iterator.next();
            if (next.key.equals(key)) {
                tone = next;
                break;
            }
        }
        if (tone != null) {
            return tone;
        }
        // Unknown key: fall back to the "pulso" tone
        Iterator it = tones.iterator();
        while (true) {
            if (!it.hasNext()) {
                // Not reached with the tones list above, which contains "pulso".
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            Object next2 = it.next();
            if (((Tone) next2).key.equals("pulso")) {
                return (Tone) next2;
            }
        }
    }
}
