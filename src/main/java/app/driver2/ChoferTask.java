/*
 * Runs one of several MainActivity actions, chosen by the task id fixed at construction, so one
 * Runnable type can be posted for many callbacks. Most ids forward to a single activity method. Id
 * 11 reads and parses a bundled JSON catalog from assets and hands the result to the UI thread.
 * Ids from 13 upward, and negative ids, take a branch that recomputes the activity's active state
 * and redraws it. Ids 4 and 12 check the activity lifecycle first.
 */
package app.driver2;

import kotlin.jvm.internal.Ref;

import android.util.Log;
import android.view.View;

import app.driver.ContextHelper;
import app.tasks.DispatchRunnable;
import com.melsalix.chofer.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public final class ChoferTask implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 12 have their own cases; any other value takes the
     * default branch.
     */
    public final int taskId;
    public final MainActivity activity;

    public ChoferTask(MainActivity mainActivity, int i) {
        taskId = i;
        activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                MainActivity mainActivity = activity;
                boolean z = MainActivity.inForeground;
                mainActivity.requestSync(true);
                return;

            case 1:
                MainActivity mainActivity2 = activity;
                boolean z2 = MainActivity.inForeground;
                mainActivity2.showMapErrorPanel();
                return;

            case 2:
                MainActivity mainActivity3 = activity;
                boolean z3 = MainActivity.inForeground;
                ReminderScheduler reminderScheduler = ReminderScheduler.INSTANCE;
                // Reads the time ReminderScheduler reports for the server, then applies a
                // StateTransform3 built with mode 1 and that time to the shared RideStore state.
                long serverTimeMillis = ReminderScheduler.getServerTimeMillis(mainActivity3);
                RideStore.applyUpdate(new StateTransform3(1, serverTimeMillis));
                return;

            case 3:
                MainActivity mainActivity4 = activity;
                ContextHelper autoHideTask = mainActivity4.autoHideTask;
                // The pending auto-hide is cancelled before the banner is hidden. Either field may
                // be null, and that step is then skipped.
                if (autoHideTask != null) {
                    autoHideTask.cancel();
                }

                View view = mainActivity4.bannerLayout;
                if (view != null) {
                    // 8 is View.GONE, so the banner also stops taking layout space.
                    view.setVisibility(8);
                }
                return;

            case 4:
                MainActivity mainActivity5 = activity;
                boolean z5 = MainActivity.inForeground;
                // Skipped once the activity is finishing, so no dialog is attached to a window
                // that is going away.
                if (!mainActivity5.isFinishing()) {
                    mainActivity5.showStyledDialog();
                    return;
                }
                return;

            case 5:
                Ref.ObjectRef dialogState = activity.currentDialogState;
                // The held element is cast to PiecesRefreshTask. When no dialog state is held,
                // nothing happens.
                if (dialogState != null) {
                    ((PiecesRefreshTask) dialogState.element).refresh();
                    return;
                }

                return;

            case 6:
                MainActivity mainActivity6 = activity;
                boolean z6 = MainActivity.inForeground;
                mainActivity6.applyPendingArgs();
                return;

            case 7:
                MainActivity mainActivity7 = activity;
                boolean z7 = MainActivity.inForeground;
                mainActivity7.updateChatReadStatus();
                return;

            case 8:
                MainActivity mainActivity8 = activity;
                boolean z8 = MainActivity.inForeground;
                mainActivity8.updateChatReadStatus();
                return;

            case 9:
                MainActivity mainActivity9 = activity;
                boolean z9 = MainActivity.inForeground;
                mainActivity9.updateChatReadStatus();
                return;

            case 10:
                MainActivity mainActivity10 = activity;
                boolean z10 = MainActivity.inForeground;
                mainActivity10.updateBottomMargins();
                return;

            case 11:
                MainActivity mainActivity11 = activity;
                boolean z11 = MainActivity.inForeground;
                // Stays null if the asset cannot be opened or read, or if it exceeds the size cap.
                // The parser then receives null.
                String jsonText = null;
                try {
                    InputStream inputStream = mainActivity11.getAssets().open("servicios/gasolineras.json");
                    String text;
                    try {
                        Intrinsics.checkNotNull(inputStream);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[16384];

                        // Reads at most one byte past the limit so oversized files can be rejected.
                        while (outputStream.size() < 4000001) {
                            // Each read asks for no more than the remaining room. For example,
                            // with 3,990,000 bytes buffered only 10,001 more are requested, so the
                            // buffer never holds more than 4,000,001 bytes.
                            int read = inputStream.read(buffer, 0, Math.min(16384, 4000001 - outputStream.size()));
                            if (read < 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }

                        byte[] bytes = outputStream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                        // A file of exactly 4,000,000 bytes is decoded as UTF-8. Anything that
                        // reached 4,000,001 bytes yields null instead of truncated JSON.
                        text = bytes.length > 4000000 ? null : new String(bytes, Charsets.UTF_8);
                    } catch (Throwable th) {
                        try {
                            // Closes the stream with the original error attached as suppressed if
                            // close also fails, then rethrows the original error.
                            throw th;
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(inputStream, th);
                            throw th2;
                        }
                    }
                    inputStream.close();
                    jsonText = text;
                } catch (Exception unused) {
                }

                // Starts from the empty catalog, so a parse failure (including one on null text)
                // still logs and publishes a result.
                Catalog catalog = Catalog.EMPTY;
                try {
                    catalog = RideHelpers.parseZoneCatalog(jsonText);
                } catch (Throwable unused2) {

                }

                int size = ((List) catalog.items).size();
                int discardedCount = catalog.discardedCount;
                String version = catalog.version;
                // An empty version is logged as a dash.
                if (version.length() == 0) {
                    version = "—";
                }

                Log.i("MelsaLixGasolineras", new StringBuilder("catálogo: ").append(size).append(" (descartadas ").append(discardedCount).append(", v ").append((Object) version).append(")").toString());
                // The parsed catalog goes to the UI thread through DispatchRunnable action 10.
                mainActivity11.runOnUiThread(new DispatchRunnable(10, mainActivity11, catalog));
                return;

            case 12:
                MainActivity mainActivity12 = activity;
                boolean z12 = MainActivity.inForeground;
                // Rendering is skipped once the activity is finishing or destroyed. Otherwise the
                // current RideStore value is rendered.
                if (!mainActivity12.isFinishing() && !mainActivity12.isDestroyed()) {
                    mainActivity12.renderScreen((TripState) RideStore.store.getValue());
                    return;
                }

                return;

            default:
                MainActivity mainActivity13 = activity;
                // Nothing is recomputed until the options dialog field has been set.
                if (mainActivity13.dialogoOpciones != null) {
                    // Keeps the previous active flag so a switch from inactive to active can be
                    // detected below.
                    boolean z13 = mainActivity13.isActive;
                    boolean active = mainActivity13.computeActive();
                    mainActivity13.isActive = active;
                    mainActivity13.applyScreen((TripState) RideStore.store.getValue());
                    SwitchAction filterSet = mainActivity13.conjuntoFiltro;
                    if (filterSet != null) {
                        filterSet.refresh();
                    }

                    // DispatchMessenger is notified only on the false-to-true transition, not on
                    // every refresh while the activity is already active.
                    if (!z13 && mainActivity13.isActive) {
                        DispatchMessenger dispatchMessenger = DispatchMessenger.INSTANCE;
                        DispatchMessenger.notifyActive(mainActivity13);
                    }
                }
                return;
        }
    }
}
