package constraints;

/** Told each new value of a constraint tracker (network state, battery, storage). */
public interface ConstraintListener {
    void onConstraintChanged(Object newValue);
}
