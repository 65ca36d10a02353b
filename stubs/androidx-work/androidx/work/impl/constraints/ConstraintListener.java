// Stand-in for androidx.work.impl.constraints.ConstraintListener (WorkManager 2.x): told each new
// value of the constraint tracker it listens to.
package androidx.work.impl.constraints;

public interface ConstraintListener<T> {
    void onConstraintChanged(T newValue);
}
