/*
 * Immutable snapshot made of seven collections, a charge string, a long sequence, an epoch string
 * and a nullable Long confirmedReview. The no-argument constructor gives the empty start state,
 * and copy derives a changed state from an existing one, choosing each field by bitmask. The
 * constructor stores the passed collections without copying, so mutating a passed ArrayList later
 * changes this state too. equals, hashCode and toString use only the twelve English-named fields.
 * The alias fields always hold the same references as these, and ratings has two aliases.
 */
package app.driver2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewState {
    public final Map gaps;
    public final List hidden;
    public final List pendingQuestions;
    public final List accounts;
    public final List ratings;
    public final List opinions;
    public final Map finals;
    public final String charge;
    public final long sequence;
    public final String epoch;
    public final List pendingConfirmation;
    /**
     * Nullable, and null in the empty state.
     */
    public final Long confirmedReview;
    // The same values under the Spanish names the stored-state code reads.
    public final Map huecos;
    public final List ocultos;
    public final List porPreguntar;
    public final List cuentas;
    public final List calificaciones;
    /** ratings under the name DriverActionClickListener reads. */
    public final List calificar;
    public final List opiniones;
    public final Map finales;
    public final String cobro;
    public final long seq;
    public final String epoca;
    public final List porConfirmar;
    public final Long revisionConfirmada;

    /** Estado inicial vacío. */
    public ReviewState() {
        // Empty collections, null charge, epoch and confirmedReview, and sequence 0. Kotlin's
        // emptyList and emptyMap are read-only, so these collections cannot be changed in place.
        this(MapsKt.emptyMap(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(),
                CollectionsKt.emptyList(), MapsKt.emptyMap(), null, 0L, null, CollectionsKt.emptyList(), null);
    }

    /**
     * Copia con cambios: cada bit de {@code mask} que esté puesto conserva el campo
     * correspondiente del estado original.
     */
    public static ReviewState copy(ReviewState state, Map gaps, List hidden, ArrayList pendingQuestions, List accounts,
            List ratings, List opinions, Map finals, String charge, long sequence, String epoch,
            ArrayList pendingConfirmation, Long confirmedReview, int mask) {
        // Bit values follow parameter order, from 1 for gaps up to 2048 for confirmedReview. Mask
        // 2047 keeps every field except confirmedReview, which takes the passed value, and mask 0
        // takes all passed values. A passed argument whose bit is set is ignored and may be null.
        Map gaps2 = (mask & 1) != 0 ? state.gaps : gaps;
        List hidden2 = (mask & 2) != 0 ? state.hidden : hidden;
        List pendingQuestions2 = (mask & 4) != 0 ? state.pendingQuestions : pendingQuestions;
        List accounts2 = (mask & 8) != 0 ? state.accounts : accounts;
        List ratings2 = (mask & 16) != 0 ? state.ratings : ratings;
        List opinions2 = (mask & 32) != 0 ? state.opinions : opinions;
        Map finals2 = (mask & 64) != 0 ? state.finals : finals;
        String charge2 = (mask & 128) != 0 ? state.charge : charge;
        long sequence2 = (mask & 256) != 0 ? state.sequence : sequence;
        String epoch2 = (mask & 512) != 0 ? state.epoch : epoch;
        List pendingConfirmation2 = (mask & 1024) != 0 ? state.pendingConfirmation : pendingConfirmation;
        Long confirmedReview2 = (mask & 2048) != 0 ? state.confirmedReview : confirmedReview;
        // Null checks run on the chosen values after masking, so a null argument fails only when
        // its bit is clear, and the message names the Spanish field. charge, epoch and
        // confirmedReview are not checked and may be null.
        Intrinsics.checkNotNullParameter(gaps2, "huecos");
        Intrinsics.checkNotNullParameter(hidden2, "ocultos");
        Intrinsics.checkNotNullParameter(pendingQuestions2, "porPreguntar");
        Intrinsics.checkNotNullParameter(accounts2, "cuentas");
        Intrinsics.checkNotNullParameter(ratings2, "calificaciones");
        Intrinsics.checkNotNullParameter(opinions2, "opiniones");
        Intrinsics.checkNotNullParameter(finals2, "finales");
        Intrinsics.checkNotNullParameter(pendingConfirmation2, "porConfirmar");
        // Going through the public constructor sets the aliases again from the chosen values.
        return new ReviewState(gaps2, hidden2, pendingQuestions2, accounts2, ratings2, opinions2,
                finals2, charge2, sequence2, epoch2, pendingConfirmation2, confirmedReview2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReviewState)) return false;
        ReviewState other = (ReviewState) obj;
        // areEqual is a null-safe equals, so maps and lists compare by content.
        if (!Intrinsics.areEqual(gaps, other.gaps)) return false;
        if (!Intrinsics.areEqual(hidden, other.hidden)) return false;
        if (!Intrinsics.areEqual(pendingQuestions, other.pendingQuestions)) return false;
        if (!Intrinsics.areEqual(accounts, other.accounts)) return false;
        if (!Intrinsics.areEqual(ratings, other.ratings)) return false;
        if (!Intrinsics.areEqual(opinions, other.opinions)) return false;
        if (!Intrinsics.areEqual(finals, other.finals)) return false;
        if (!Intrinsics.areEqual(charge, other.charge)) return false;
        // The sequence is a primitive long, so it is compared by value.
        if (sequence != other.sequence) return false;
        if (!Intrinsics.areEqual(epoch, other.epoch)) return false;
        if (!Intrinsics.areEqual(pendingConfirmation, other.pendingConfirmation)) return false;
        return Intrinsics.areEqual(confirmedReview, other.confirmedReview);
    }

    @Override
    public int hashCode() {
        // Requires every collection field to be non-null. Only charge, epoch and confirmedReview
        // fall back to 0.
        int hash = gaps.hashCode() * 31;
        int hashHidden = (hash + hidden.hashCode()) * 31;
        int hashQuestions = (hashHidden + pendingQuestions.hashCode()) * 31;
        int hashAccounts = (hashQuestions + accounts.hashCode()) * 31;
        int hashRatings = (hashAccounts + ratings.hashCode()) * 31;
        int hashOpinions = (hashRatings + opinions.hashCode()) * 31;
        // The operands are summed in a different order than in the other lines, but addition gives
        // the same value.
        int hashFinals = (finals.hashCode() + hashOpinions) * 31;
        int hashSequence = ((hashFinals + (charge == null ? 0 : charge.hashCode())) * 31 + Long.hashCode(sequence)) * 31;
        int hashEpoch = (hashSequence + (epoch == null ? 0 : epoch.hashCode())) * 31;
        int hashPending = (hashEpoch + pendingConfirmation.hashCode()) * 31;
        return hashPending + (confirmedReview != null ? confirmedReview.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints the values of the English-named fields under Spanish labels. calificar is not
        // printed because it holds the same list as ratings.
        return "Rec(huecos=" + gaps + ", ocultos=" + hidden + ", porPreguntar=" + pendingQuestions + ", cuentas=" + accounts + ", calificaciones=" + ratings + ", opiniones=" + opinions + ", finales=" + finals + ", cobro=" + charge + ", seq=" + sequence + ", epoca=" + epoch + ", porConfirmar=" + pendingConfirmation + ", revisionConfirmada=" + confirmedReview + ")";
    }

    /**
     * Nothing is checked here. The only null checks are in copy.
     */
    public ReviewState(Map gaps, List hidden, List pendingQuestions, List accounts,
            List ratings, List opinions, Map finals, String charge, long sequence,
            String epoch, List pendingConfirmation, Long confirmedReview) {
        this.gaps = gaps;
        this.hidden = hidden;
        this.pendingQuestions = pendingQuestions;
        this.accounts = accounts;
        this.ratings = ratings;
        this.opinions = opinions;
        this.finals = finals;
        this.charge = charge;
        this.sequence = sequence;
        this.epoch = epoch;
        this.pendingConfirmation = pendingConfirmation;
        this.confirmedReview = confirmedReview;
        // Aliases are assigned from the same parameters, so each holds exactly the reference of
        // its English field.
        this.huecos = gaps;
        this.ocultos = hidden;
        this.porPreguntar = pendingQuestions;
        this.cuentas = accounts;
        this.calificaciones = ratings;
        this.calificar = ratings;
        this.opiniones = opinions;
        this.finales = finals;
        this.cobro = charge;
        this.seq = sequence;
        this.epoca = epoch;
        this.porConfirmar = pendingConfirmation;
        this.revisionConfirmada = confirmedReview;
    }
}
