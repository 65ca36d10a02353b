package app.driver2;

import android.content.Context;

public final class LoadContinuation2 extends Y0.c_2 {
    /**
     * These fields carry sendMessage's working values across a suspension.
     */
    public Context context;
    public String tag;
    public Object data;
    public Object extra;
    public String message;
    public Object result;
    public int label;
    public final DispatchMessenger owner;

    public LoadContinuation2(DispatchMessenger messenger, Y0.c_2 continuation) {
        super(continuation);
        this.owner = messenger;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the top bit of label, keeping the lower bits, then re-enters sendMessage with this
        // object.
        return this.owner.sendMessage(null, null, null, null, null, this);
    }
}
