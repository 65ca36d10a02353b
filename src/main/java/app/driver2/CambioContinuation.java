package app.driver2;

import com.melsalix.chofer.MainActivity;

import W0.Continuation;
import Y0.SuspendLambda;
import e1.Function2;
import n1.CoroutineScope;
import S0.Unit;

public final class CambioContinuation extends SuspendLambda implements Function2 {
    public final f1.o_2 cambio;

    public final MainActivity activity;

    public final Function2 callback;

    public final f1.o_2 cambioResult;

    public CambioContinuation(f1.o_2 cambio, MainActivity activity, Function2 callback, f1.o_2 cambioResult, Continuation completion) {
        super(2, completion);
        this.cambio = cambio;
        this.activity = activity;
        this.callback = callback;
        this.cambioResult = cambioResult;
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        return ((app.driver2.CambioContinuation) i(((Continuation) object1), ((CoroutineScope) object))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Continuation completion, Object value) {
        Function2 function2 = this.callback;
        f1.o_2 offerHolder = this.cambioResult;
        app.driver2.CambioContinuation corutina = new app.driver2.CambioContinuation(this.cambio, this.activity, function2, offerHolder, completion);
        return corutina;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h0.a_2.n(obj);
        f1.o_2 cambio = this.cambio;
        if (cambio.b != null) {
            MapBridge mapBridge = this.activity.callback;
            if (mapBridge != null && mapBridge.pageReady) {
                mapBridge.webView.evaluateJavascript("window.atlasCambio && window.atlasCambio()", null);
            }
        }
        Function2 function2 = this.callback;
        if (function2 != null) {
            function2.invoke(cambio.b, this.cambioResult.b);
        }
        return Unit.INSTANCE;
    }
}
