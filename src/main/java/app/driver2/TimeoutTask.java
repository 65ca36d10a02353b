package app.driver2;

/**
 * Runnable posted on a dialog's handler. Kind 2 redraws an open BillDialog, so the wait minutes
 * and the age of the account stay current; a closed bill is left alone.
 */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public TimeoutTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            BillDialog bill = (BillDialog) this.target;
            if (bill.isShowing()) {
                bill.renderBill();
            }
        }
    }
}
