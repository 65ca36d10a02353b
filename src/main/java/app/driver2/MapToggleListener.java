/*
 * Click handler that flips a shared expanded flag and resizes the map WebView to match: expanded
 * takes 65% of the screen height, collapsed takes 150 dp, both at full width; the button label
 * follows the flag.
 */
package app.driver2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Ref;

public final class MapToggleListener implements View.OnClickListener {

    /**
     * Held by reference so the flag survives between clicks and stays visible to any other holder
     * of the same Ref.
     */
    public final Ref.BooleanRef expandido;

    public final WebView mapaTactico;

    public final Button botonAjsuta;

    public final float density;

    public MapToggleListener(Ref.BooleanRef expandido, WebView mapaTactico, Button botonAjsuta, float density) {
        this.expandido = expandido;
        this.mapaTactico = mapaTactico;
        this.botonAjsuta = botonAjsuta;
        this.density = density;
    }

    @Override
    public final void onClick(View view) {
        Ref.BooleanRef expandido = this.expandido;
        WebView mapaTactico = this.mapaTactico;
        Button botonAjsuta = this.botonAjsuta;
        float fDensity = this.density;
        boolean z = MainActivity.isActive;
        expandido.element = !expandido.element;
        // Example: a 2000 px tall screen gives 1300 px when expanded; density 2.75 gives (int)
        // 412.5 = 412 px when collapsed.
        mapaTactico.setLayoutParams(new LinearLayout.LayoutParams(-1, expandido.element ? (int) (botonAjsuta.getResources().getDisplayMetrics().heightPixels * 0.65f) : (int) (150 * fDensity)));
        botonAjsuta.setText(expandido.element ? "Reducir mapa" : "Ampliar mapa");
        mapaTactico.requestLayout();
    }
}
