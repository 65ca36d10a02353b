package app.driver2;

import com.melsalix.chofer.MainActivity;

public final class MainActivityContinuation extends Y0.c_2 {
    public final MainActivity activity;
    public int label;
    public Object result;

    public MainActivityContinuation(MainActivity activity, Y0.c_2 continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        MainActivity activity = this.activity;
        return activity.fetchMapaCajas(null, this);
    }
}
