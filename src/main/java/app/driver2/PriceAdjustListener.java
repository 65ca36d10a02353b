package app.driver2;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

/**
 * A step button of the bid sheet: moves the offered price by step within min..max, shows it and
 * says how it stands against the trip's reference price.
 */
public final class PriceAdjustListener implements View.OnClickListener {
    public final Ref.IntRef price;
    public final int step;
    public final int min;
    public final int max;
    public final TextView priceLabel;
    public final TextView note;
    public final RideOffer trip;

    public PriceAdjustListener(Ref.IntRef price, int step, int min, int max, TextView priceLabel, TextView note, RideOffer trip) {
        this.price = price;
        this.step = step;
        this.min = min;
        this.max = max;
        this.priceLabel = priceLabel;
        this.note = note;
        this.trip = trip;
    }

    @Override
    public final void onClick(View view) {
        this.price.element = RangesKt.coerceIn(this.price.element + this.step, this.min, this.max);
        int amount = this.price.element;
        this.priceLabel.setText(String.valueOf(amount));
        // Without a reference price only the currency is shown.
        int reference = this.trip.anchor;
        if (reference <= 0) {
            this.note.setText("CUP");
        } else if (amount == reference) {
            this.note.setText("CUP · igual que la referencia");
        } else if (amount > reference) {
            this.note.setText("CUP · " + (amount - reference) + " más que la referencia");
        } else {
            this.note.setText("CUP · " + (reference - amount) + " menos que la referencia");
        }
    }
}
