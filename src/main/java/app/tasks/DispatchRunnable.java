/*
 * A Runnable that carries one deferred action, chosen by an integer kind, and two untyped
 * arguments that the chosen case casts to the classes it expects. Callers hand instances to
 * executors, handlers or view posts. ConstraintTracker.setCurrentValue queues kind 0 with a
 * snapshot of its listeners. Kind 12 reposts a fresh copy of itself each second. Nothing checks
 * the argument classes when an instance is built, so a kind paired with the wrong objects fails
 * with ClassCastException only when it runs. The fields are final, so running one instance twice
 * repeats the same action with the same arguments.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.concurrent.CustomThreadFactory;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;
import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import androidx.work.impl.constraints.ConstraintListener;

import app.driver2.AlertSoundPlayer;
import app.driver2.Catalog;
import app.driver2.ChoferTask;
import app.driver2.ConsentView;
import app.driver2.CountdownTicker;
import app.driver2.DriverUtils;
import app.driver2.TripState;
import app.driver2.PhoneBrand;
import app.driver2.ReminderScheduler;
import app.driver2.RideHelpers;
import app.driver2.RideStore;
import app.driver2.Assignment;
import app.driver2.ActiveTrip;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // The kind selects which deferred action runs with the two stored arguments.
        switch (i) {
            case 0:
                // Kind 0 reads tracker.currentValue when it runs, not when it was queued. If the
                // value changed again meanwhile, these listeners get the newer value.
                List listenersList = (List) this.first;
                ConstraintTracker tracker = (ConstraintTracker) this.second;
                for (ConstraintListener listener : (Iterable<ConstraintListener>) listenersList) {
                    listener.onConstraintChanged(tracker.currentValue);
                }
                return;
            case 1:
                // Kind 1 cancels the result with interruption if upstream was cancelled; otherwise
                // it binds the result to the follow-up's foreground info future.
                WorkForegroundRunnable continuation = (WorkForegroundRunnable) this.first;
                SettableFuture underlying = (SettableFuture) this.second;
                if (continuation.upstream.isCancelled()) {
                    underlying.cancel(true);
                    return;
                } else {
                    underlying.setFuture(continuation.followUp.getForegroundInfoAsync());
                    return;
                }
            case 2:
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.first;
                ListenableFuture workerResult = (ListenableFuture) this.second;
                // The check and the completion happen under worker.lock, so both branches see the
                // same worker.areConstraintsUnmet.
                synchronized (worker.lock) {
                    // Unmet constraints turn the outcome into a retry; otherwise the worker's
                    // future follows the delegate's result.
                    if (worker.areConstraintsUnmet) {
                        SettableFuture future = worker.future;
                        future.set(ListenableWorker.Result.retry());
                    } else {
                        worker.future.setFuture(workerResult);
                    }
                }
                return;
            // Kind 3 handles the intent in the messaging service on whatever thread runs this.
            case 3:
                ((FirebaseMessagingService) this.first).handleIntent((Intent) this.second);
                return;
            case 4:
                Callable task = (Callable) this.first;
                SettableFuture callback = (SettableFuture) this.second;
                // Any exception from the call goes to the future instead of
                // reaching the executor.
                try {
                    callback.set(task.call());
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            case 5:
                ConsentView consent = (ConsentView) this.first;
                Button btnA = (Button) this.second;
                // Kind 5 only ever enables the button, and only if acceptance is allowed at run
                // time; it never disables it.
                if (consent.acceptEnabled) {
                    btnA.setEnabled(true);
                }
                return;

            case 6:
                Context ctx = (Context) this.first;
                Map data = (Map) this.second;
                // Kind 6 reads the server time when it runs, not when the push arrived.
                DriverUtils.handleCancelacionPush(ctx, data, ReminderScheduler.getServerTimeMillis(ctx));
                return;

            case 7:
                MainActivity activity = (MainActivity) this.first;
                SharedPreferences reg = (SharedPreferences) this.second;
                // Kind 7 shows the card only while the activity is live, no service instance
                // exists, the store is not in service, and "turno_disponible" is stored.
                if (!activity.isFinishing() && ServicioChofer.instance == null
                        && !((TripState) RideStore.INSTANCE.snapshot()).enServicio
                        && reg.contains("turno_disponible")) {
                    int pide = reg.getInt("turno_pide", 0);
                    // The card stays hidden once corte_visto matches turno_pide. Example: pide 3
                    // with visto 3 stays hidden, while visto 2 shows it. With neither key present,
                    // -1 differs from 0 and the card shows.
                    if (reg.getInt("corte_visto", -1) != pide) {
                        long latidoMs = reg.getLong("turno_latido", 0L);
                        // A stored heartbeat of zero or less leaves out the time phrase; a
                        // positive one adds it formatted as "h:mm a".
                        String cuando = latidoMs > 0L
                                ? " hacia las ".concat(RideHelpers.formatTimePR(latidoMs, "h:mm a"))
                                : "";
                        // Any stored "crash" string picks the crash wording over the phone-closed
                        // wording.
                        String motivo = reg.getString("crash", null) != null
                                ? "la app se cerró por un fallo"
                                : "el teléfono cerró la app";
                        boolean aislada = DriverUtils.isBatteryUnrestricted(activity);
                        TextView texto_f = (TextView) activity.findViewById(R.id.homeCorteMsg);
                        String aviso = aislada ? "" : " Para que no vuelva a pasar, toca «Arreglar».";
                        texto_f.setText("Tu turno quedó abierto, pero" + cuando + ' ' + motivo + " y dejaron de llegarte ofertas. No fue tu conexión.\n\nToca «Comenzar turno» para volver." + aviso);
                        // 8 is View.GONE and 0 is View.VISIBLE. The repair button hides only when
                        // battery use is unrestricted and the brand is OTRA.
                        activity.findViewById(R.id.btnArreglarApp).setVisibility(aislada &&
                                DriverUtils.detectOem() == PhoneBrand.OTRA ? 8 : 0);
                        activity.findViewById(R.id.homeCorteCard).setVisibility(0);
                    }
                }
                return;

            case 8:
                ScrollView scroll = (ScrollView) this.first;
                MainActivity homeActivity = (MainActivity) this.second;
                // 130 is View.FOCUS_DOWN, which scrolls to the bottom. ChoferTask 7 is posted
                // afterwards, so it runs on a later pass of the UI queue.
                scroll.fullScroll(130);
                scroll.post(new ChoferTask(homeActivity, 7));
                return;

            case 9:
                View target = (View) this.first;
                ScrollView scroll2 = (ScrollView) this.second;
                int[] tView = new int[2];
                target.getLocationInWindow(tView);
                int[] sView = new int[2];
                scroll2.getLocationInWindow(sView);
                // Kind 9 scrolls by the vertical gap between the view and the scroll container,
                // less 24 px. Example: the target at y 900 and the scroll at y 200 scroll by 676.
                scroll2.smoothScrollBy(0, (tView[1] - sView[1]) - 24);
                return;

            case 10:
                MainActivity mainActivity = (MainActivity) this.first;
                Catalog cat = (Catalog) this.second;
                // Kind 10 treats a null list as empty and clears it before the finishing check, so
                // callbacks queued for a dying activity are dropped unrun.
                Iterable pending = mainActivity.pendingItems;
                if (pending == null) {
                    pending = CollectionsKt.emptyList();
                }
                mainActivity.pendingItems = null;
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                // The catalog is stored before the callbacks run, so each one sees it already set.
                mainActivity.tripQueue = cat;
                for (Function1 next : (Iterable<Function1>) pending) {
                    next.invoke(cat);
                }
                return;

            case 11:
                View decor = (View) this.first;
                CountdownTicker ticker = (CountdownTicker) this.second;
                // Kind 11 runs the ticker only while the decor view is still attached.
                if (decor.isAttachedToWindow()) {
                    ticker.run();
                    return;
                }
                return;

            case 12:
                AlertSoundPlayer soundPlayer = (AlertSoundPlayer) this.first;
                MediaPlayer mp = (MediaPlayer) this.second;
                // Kind 12 repeats every 1000 ms while the same MediaPlayer is current and the
                // player is active or has an enhancer. Swapping players, or both conditions going
                // false, ends the loop.
                if (soundPlayer.player == mp && (soundPlayer.active || soundPlayer.enhancer != null)) {
                    soundPlayer.refreshEffect();
                    soundPlayer.handler.postDelayed(new DispatchRunnable(12,
                            soundPlayer, mp), 1000L);
                }
                return;
            case 13:
                // Kind 13 requests the bill only when the store's current trip matches this id and
                // no assignment for that trip is held yet.
                String tid = ((ActiveTrip) this.first).tripId;
                ServicioChofer servicio = (ServicioChofer) this.second;
                TripState pantalla = (TripState) RideStore.INSTANCE.snapshot();
                ActiveTrip viaje = pantalla.viaje;
                if (Objects.equals(viaje != null ? viaje.tripId : null, tid)) {
                    Assignment cuenta = pantalla.cuenta;
                    if (!(cuenta != null && cuenta.item.tripId.equals(tid))) {
                        cuenta = null;
                    }
                    if (cuenta == null) {
                        servicio.requestBill();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                // Kind 14 passes false, so the job is marked finished without asking for a
                // reschedule.
                service.jobFinished(params, false);
                return;
            case 15:
                Processor processor = (Processor) this.first;
                WorkGenerationalId workSpec = (WorkGenerationalId) this.second;
                // Kind 15 tells each execution listener, while holding the processor lock, that
                // the work ended without a reschedule.
                synchronized (processor.lock) {
                    for (ExecutionListener completionListener : (ArrayList<ExecutionListener>) processor.listeners) {
                        completionListener.onExecuted(workSpec, false);
                    }
                }
                return;
            case 16:
                WorkerWrapper runner = (WorkerWrapper) this.first;
                Future pendingFuture = (ListenableFuture) this.second;
                // Kind 16 cancels the pending future only if the runner's result was cancelled;
                // otherwise it does nothing.
                if (runner.resultFuture.isCancelled()) {
                    pendingFuture.cancel(true);
                    return;
                }
                return;
            case 17:
                TimeLimiter stopper = (TimeLimiter) this.first;
                StartStopToken runId = (StartStopToken) this.second;
                // Kind 17 stops the work for this start token, passing reason code 3.
                stopper.launcher.stopWork(runId, 3);
                return;
            case 18:
                CustomThreadFactory setup = (CustomThreadFactory) this.first;
                Runnable runnable = (Runnable) this.second;
                // Kind 18 applies the priority and, if set, the StrictMode policy to the current
                // thread before running the wrapped task.
                android.os.Process.setThreadPriority(setup.priority);
                StrictMode.ThreadPolicy threadPolicy = setup.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            default:
                // Any other kind runs the callable into the future like kind 4. Whether set
                // succeeded is ignored, and an exception becomes the future's failure.
                Callable callable = (Callable) this.first;
                SettableFuture helper = (SettableFuture) this.second;
                try {
                    Object result = callable.call();
                    if (helper.set(result)) {
                        return;
                    }
                    return;
                } catch (Exception ex) {
                    helper.setException(ex);
                    return;
                }
        }
    }
}
