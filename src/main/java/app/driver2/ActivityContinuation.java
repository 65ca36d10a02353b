package app.driver2;

import com.melsalix.chofer.MainActivity;

public final class ActivityContinuation extends Y0.c_2 {

    public final MainActivity activity;

    public Object result;

    public int label;

    public ActivityContinuation(MainActivity activity, Y0.c_2 continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // This stores the resumed value and sets the sign bit of label before calling
        // findBestProvince again with this same object.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.findBestProvince(this.activity, null, this);
    }
}
