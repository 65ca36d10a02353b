/*
 * Coroutine body that reports a change both to the map page and to a caller. If cambio holds a
 * value and the activity's map bridge has a loaded page, it runs the page's atlasCambio hook. It
 * then passes both held values to the optional callback. The two ObjectRef holders are shared with
 * whoever created the coroutine, so their contents are read when the body runs, not when it is
 * built.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class CambioContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef cambio;

    public final MainActivity activity;

    public final Function2 callback;

    public final Ref.ObjectRef cambioResult;

    public CambioContinuation(Ref.ObjectRef cambio, MainActivity activity, Function2 callback, Ref.ObjectRef cambioResult, Continuation completion) {
        super(2, completion);
        this.cambio = cambio;
        this.activity = activity;
        this.callback = callback;
        this.cambioResult = cambioResult;
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        // create makes a fresh instance bound to the same four references, and that instance's
        // body runs once with Unit as input.
        return ((app.driver2.CambioContinuation) create(object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Function2 function2 = this.callback;
        Ref.ObjectRef offerHolder = this.cambioResult;
        app.driver2.CambioContinuation corutina = new app.driver2.CambioContinuation(this.cambio, this.activity, function2, offerHolder, completion);
        return corutina;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        Ref.ObjectRef cambio = this.cambio;
        if (cambio.element != null) {
            MapBridge mapBridge = this.activity.callback;
            if (mapBridge != null && mapBridge.pageReady) {
                // The script calls atlasCambio only if window.atlasCambio exists, so a page
                // without the hook does nothing; the null callback discards the script's result.
                mapBridge.webView.evaluateJavascript("window.atlasCambio && window.atlasCambio()", null);
            }
        }
        Function2 function2 = this.callback;
        if (function2 != null) {
            // The callback runs even when cambio is null and no script was sent; it receives
            // cambio first, then cambioResult.
            function2.invoke(cambio.element, this.cambioResult.element);
        }
        return Unit.INSTANCE;
    }
}
