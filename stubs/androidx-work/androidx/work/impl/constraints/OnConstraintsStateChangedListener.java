// Stand-in for androidx.work.impl.constraints.OnConstraintsStateChangedListener (WorkManager 2.9,
// internal): told each new constraints state of a work spec. The method takes the name its callers use.
package androidx.work.impl.constraints;

import androidx.work.impl.model.WorkSpec;

public interface OnConstraintsStateChangedListener {
    void onStateChanged(WorkSpec workSpec, ConstraintsState state);
}
