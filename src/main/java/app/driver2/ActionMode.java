/*
 * Two shared ActionMode instances, DEFAULT and ALTERNATE, that callers choose between.
 */
package app.driver2;

public final class ActionMode extends Action2 {
    public static final ActionMode DEFAULT = new ActionMode();
    public static final ActionMode ALTERNATE = new ActionMode();
}
