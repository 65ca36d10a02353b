/*
 * A single two-argument function whose behaviour is chosen by kind, fixed at construction. Each
 * branch casts its two arguments to the types it expects, so wrong types throw ClassCastException.
 * The kinds cover a no-op callback, a stream copy, a location handler that updates RideStore, a
 * QueueRow2 comparator, a default-port lookup and several fold steps over CoroutineContext
 * elements. Any kind above 11 returns its first argument unchanged.
 */
package app.driver2;

import android.location.Location;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import app.chofer.actions.StateReducer;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlinx.coroutines.ThreadContextElement;

public final class MultiFunction implements Function2 {
    /**
     * Selects the branch in invoke; values 0 to 11 have their own behaviour.
     */
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ((Integer) obj).intValue();
                Intrinsics.checkNotNullParameter((String) obj2, "<unused var>");
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((InputStream) obj, "i");
                Intrinsics.checkNotNullParameter((OutputStream) obj2, "o");
                // Copies with an 8192-byte buffer until end of input. Neither stream is closed
                // here.
                ByteStreamsKt.copyTo((InputStream) obj, (OutputStream) obj2, 8192);
                return Unit.INSTANCE;
            }
            case 2: {
                RideState locationState = (RideState) obj;
                Location location = (Location) obj2;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(locationState, "e");
                ServicioChofer servicioChofer = ServicioChofer.instance;
                // The reducer runs only when no ServicioChofer instance exists and the current
                // trip state is not enServicio. With a service present or enServicio set, this
                // branch drops the location.
                if (ServicioChofer.instance == null && !((TripState) RideStore.store.getValue()).enServicio) {
                    RideStore.update(new StateReducer(5, locationState, location));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                QueueRow2 queueRow2 = (QueueRow2) obj;
                QueueRow2 k = (QueueRow2) obj2;
                long finishDate = queueRow2.endTime;
                String finishId = queueRow2.id;
                long kDate = k.endTime;
                String kId = k.id;
                // Sorts by endTime descending, then id descending. With endTimes 200 and 100 it
                // returns -1, putting the 200 row first; equal endTimes compare the second id to
                // the first.
                int comparison = finishDate != kDate ? kDate < finishDate ? -1 : (kDate == finishDate ? 0 : 1) : kId.compareTo(finishId);
                return Integer.valueOf(comparison);
            }
            case 4: {
                URI uri = (URI) obj;
                String scheme = (String) obj2;
                Intrinsics.checkNotNullParameter(uri, "u");
                Intrinsics.checkNotNullParameter(scheme, "s");
                // An explicit port wins. Otherwise the separate scheme argument decides: "https"
                // gives 443 and any other value 80, so a port-less URI with "http" yields 80.
                return Integer.valueOf(uri.getPort() != -1 ? uri.getPort() : scheme.equals("https") ? 443 : 80);
            }
            case 5: {
                String previous = (String) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                Intrinsics.checkNotNullParameter(previous, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Joins element strings with ", ": acc "" and element A give "A", then acc "A" and
                // element B give "A, B".
                return previous.length() == 0 ? element.toString() : previous + ", " + element;
            }
            case 6: {
                CoroutineContext accumulated = (CoroutineContext) obj;
                CoroutineContext.Element it = (CoroutineContext.Element) obj2;
                CoroutineContext result = it;
                Intrinsics.checkNotNullParameter(accumulated, "acc");
                Intrinsics.checkNotNullParameter(result, "element");
                // Kind 6 removes the element's key from acc. If the remainder holds an entry under
                // ContinuationInterceptor.Key, that entry is moved outermost. If nothing remains,
                // the element alone is the result. plus() builds the combined contexts.
                CoroutineContext merged = accumulated.minusKey(it.getKey());
                if (merged != EmptyCoroutineContext.INSTANCE) {
                    ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) merged.get(key);
                    if (interceptor == null) {
                        result = merged.plus(it);
                    } else {
                        CoroutineContext merged2 = merged.minusKey(key);
                        if (merged2 == EmptyCoroutineContext.INSTANCE) {
                            // Here the remainder held only the interceptor, so the element comes
                            // first and the interceptor is added last.
                            result = result.plus(interceptor);
                        } else {
                            result = merged2.plus(it).plus(interceptor);
                        }
                    }
                }
                return result;
            }
            case 7: {
                CoroutineContext coroutineContext = (CoroutineContext) obj;
                // Kinds 7 and 8 are identical: plain context concatenation.
                return coroutineContext.plus((CoroutineContext.Element) obj2);
            }
            case 8: {
                CoroutineContext coroutineContext2 = (CoroutineContext) obj;
                return coroutineContext2.plus((CoroutineContext.Element) obj2);
            }
            case 9: {
                Boolean bool = (Boolean) obj;
                bool.booleanValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Returns the Boolean unchanged and ignores the element.
                return bool;
            }
            case 10: {
                // Kind 10 acts only on ThreadContextElement elements. An Integer 0 is replaced by the first
                // such element, an Integer n becomes n+1, and any non-Integer becomes 2.
                Object countAccumulator = obj;
                CoroutineContext.Element broadcast = (CoroutineContext.Element) obj2;
                // Trace for three ThreadContextElements T1, T2, T3 starting from 0: T1, then 2,
                // then 3. Other elements leave the accumulator as it is.
                if (broadcast instanceof ThreadContextElement) {
                    Integer count = countAccumulator instanceof Integer ? (Integer) countAccumulator : null;
                    int intValue = count != null ? count.intValue() : 1;
                    if (intValue == 0) {
                        countAccumulator = broadcast;
                    } else {
                        countAccumulator = Integer.valueOf(intValue + 1);
                    }
                }
                return countAccumulator;
            }
            case 11: {
                // Kind 11 keeps the first ThreadContextElement seen and stays null until one appears.
                ThreadContextElement gparent = (ThreadContextElement) obj;
                CoroutineContext.Element elem = (CoroutineContext.Element) obj2;
                // Once set, the accumulator is returned unchanged for every later element.
                if (gparent == null) {
                    if (elem instanceof ThreadContextElement) {
                        gparent = (ThreadContextElement) elem;
                    } else {
                        gparent = null;
                    }
                }
                return gparent;
            }
            default: {
                Object state = obj;

                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                // Unknown kinds pass the accumulator through untouched.
                return state;
            }
        }
    }
}
