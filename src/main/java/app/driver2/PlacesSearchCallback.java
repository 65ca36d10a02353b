/*
 * Receives the place search result and then redraws the results list. Every value the redraw needs
 * is captured at construction, so one instance serves one search. showResults always gets the
 * stored places list, not the list handed to invoke.
 */
package app.driver2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trip.ui.ClockSource;

import java.util.List;

import app.chofer.actions.StateReducer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// El buscador respondió: si no hubo lista se avisa; en ambos casos se muestran los resultados.
public final class PlacesSearchCallback implements Function1 {
  public final TextView messageView;
  public final LinearLayout container;
  public final EditText searchBox;
  public final List places;
  public final ClockSource options;
  public final Double originLat;
  public final Double originLng;
  public final MarginsProvider picker;
  public final float scale;
  public final StateReducer onResult;

  public PlacesSearchCallback(
     TextView messageView,
     LinearLayout container,
     EditText searchBox,
     List places,
     ClockSource options,
     Double originLat,
     Double originLng,
     MarginsProvider picker,
     float scale,
     StateReducer onResult) {

        this.messageView = messageView;
        this.container = container;
        this.searchBox = searchBox;
        this.places = places;
        this.options = options;
        this.originLat = originLat;
        this.originLng = originLng;
        this.picker = picker;
        this.scale = scale;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke (Object obj) {
        List list = (List) obj;
        // A null list means the search could not load its places. The message tells the driver to
        // pick from recent places or nearby ones, and the stored results are still shown below it.
        if (list == null) {
            TextView textView = this.messageView;
            textView.setText("El buscador no pudo abrir sus lugares: elige de tus últimos o de «Cerca de ti».");
            textView.setVisibility(View.VISIBLE);
        }
        // This runs for null and non-null results alike, so the list is redrawn after every
        // answer.
        ClockSource.showResults(this.container, this.searchBox, this.places, this.options, this.originLat, this.originLng, this.picker, this.scale, this.onResult);
        return Unit.INSTANCE;
    }

}
