/*
 * Function1 on a trip id with two modes, both using a now value fixed at construction. Mode 0
 * treats the context as MainActivity and decides, under a lock on its cache, whether to start a
 * fetch for the trip, returning a RideRequest or null. Any other mode treats the context as a
 * ServicioChofer and answers whether the cached timestamp for the id is later than now.
 */
package app.driver2;

import android.content.ContextWrapper;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TripIdFilter implements Function1 {
    public final int mode;
    public final long now;

    public final ContextWrapper context;

    public TripIdFilter(ContextWrapper context, long now, int mode) {
        this.mode = mode;
        this.context = context;
        this.now = now;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean newer = false;
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.context;
                String tripId = (String) obj;
                boolean z = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(tripId, "id");
                FetchState cache = activity.cacheStore;
                RideRequest request;
                synchronized (cache) {
                    boolean sameTrip = Intrinsics.areEqual(tripId, cache.tripId);
                    request = null;
                    // Switching trips clears all cached results and bumps generation, so the
                    // counter differs from every value recorded before the switch.
                    if (!sameTrip) {
                        cache.tripId = tripId;
                        cache.generation += 1L;
                        cache.data = null;
                        cache.error = null;
                        cache.lastFetch = null;
                        cache.loading = false;
                    }
                    // fetch again only when nothing is loaded and the last attempt is at least 30 s old
                    if (cache.data == null) {
                        Number lastFetch = cache.lastFetch;
                        // For example, with lastFetch at 100000 and now at 125000, 25000 ms have
                        // passed, which is under 30000, so no request is made; at now 130000 a
                        // request starts, because exactly 30 s also counts.
                        if (lastFetch == null || this.now - lastFetch.longValue() >= 30000L) {
                            // begin runs inside the same lock as the checks, so no other code
                            // synchronizing on the cache can slip in between the check and the
                            // start.
                            request = cache.begin(this.now, tripId);
                        }
                    }
                }
                return request;
            default:
                ServicioChofer servicioChofer = ServicioChofer.instance;
                String id = (String) obj;
                Intrinsics.checkNotNullParameter(id, "id");
                Long l = (Long) ((ServicioChofer) this.context).cacheEstados.get(id);
                // A missing id counts as 0, so for any non-negative now the answer is false.
                if ((l != null ? l.longValue() : 0L) > this.now) {
                    newer = true;
                }
                return Boolean.valueOf(newer);
        }
    }
}
