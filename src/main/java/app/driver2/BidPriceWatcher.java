/*
 * Re-renders a bid's result list each time the text of a price input changes. The constructor
 * captures the container, input, item list, formatter, the two price bounds, the host, the text
 * size and the callback. afterTextChanged hands all of them to ClockSource.showResults, so every
 * edit rebuilds the list from the current text with the same fixed inputs.
 */
package app.driver2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import app.chofer.actions.StateReducer;
import app.trip.ui.ClockSource;

public final class BidPriceWatcher implements TextWatcher {

    public final LinearLayout container;
    public final EditText input;

    public final List items;

    public final ClockSource formatter;

    /**
     * The bounds are boxed Doubles that are passed on as they are; this class never reads,
     * compares or checks them.
     */
    public final Double minPrice;
    public final Double maxPrice;
    public final MarginsProvider host;

    public final float textSize;
    public final StateReducer callback;

    public BidPriceWatcher(LinearLayout linearLayout, EditText input, List list, ClockSource formatter, Double d, Double d2, MarginsProvider host, float f, StateReducer callback) {
        this.container = linearLayout;
        this.input = input;
        this.items = list;
        this.formatter = formatter;
        this.minPrice = d;
        this.maxPrice = d2;
        this.host = host;
        this.textSize = f;
        this.callback = callback;
    }

    /**
     * Left empty so the work runs once per edit, after the Editable already holds its final text,
     * rather than in the middle of a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each finished edit passes every captured field to ClockSource.showResults. The bounds, list, host and
     * callback are fixed when the watcher is built, so changing them takes a new watcher.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        ClockSource.showResults(this.container, this.input, this.items, this.formatter, this.minPrice, this.maxPrice, this.host, this.textSize, this.callback);
    }
}
