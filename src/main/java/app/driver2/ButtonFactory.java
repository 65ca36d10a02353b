/*
 * Builds one styled Button from four untyped arguments passed to Function4 invoke: the text, a
 * background color, a text color and a no-argument click callback. The scale held at construction
 * converts the 48dp minimum height to pixels.
 */
package app.driver2;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/** Botón con colores de fondo y de texto dados, texto de 15sp en negrita y
 *  alto mínimo de 48dp. */
public final class ButtonFactory implements Function4 {
    public final MainActivity activity;
    public final float scale;

    public ButtonFactory(MainActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    /**
     * Arguments are cast in that order, so a wrong type throws ClassCastException and a null color
     * throws on unboxing. A null text or callback fails the not-null checks before any view is
     * created.
     */
    @Override
    public final Object invoke(Object textArg, Object backgroundArg, Object textColorArg, Object callbackArg) {
        MainActivity activity = this.activity;
        float scale = this.scale;
        String texto = (String) textArg;
        int colorFondo = (Integer) backgroundArg;
        int colorTexto = (Integer) textColorArg;
        final Function0 alTocar = (Function0) callbackArg;
        boolean inForeground = MainActivity.inForeground;
        Intrinsics.checkNotNullParameter(texto, "texto");
        Intrinsics.checkNotNullParameter(alTocar, "alTocar");
        Button btn = new Button(activity);
        btn.setText(texto);
        btn.setAllCaps(false);
        btn.setTextSize(15.0f);
        btn.setTextColor(colorTexto);
        btn.setTypeface(null, Typeface.BOLD);
        btn.setBackgroundTintList(ColorStateList.valueOf(colorFondo));
        // The product is truncated toward zero, so scale 2.75 gives 132 px. Both setters are
        // applied because TextView's minimum height and View's minimum height are separate
        // constraints.
        int minH = (int) (48 * scale);
        btn.setMinHeight(minH);
        btn.setMinimumHeight(minH);
        btn.setOnClickListener(new ActionClickListener3(alTocar, 9));
        return btn;
    }
}
