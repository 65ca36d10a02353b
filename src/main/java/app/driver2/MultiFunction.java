package app.driver2;

import android.location.Location;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import app.chofer.actions.StateReducer;

/**
 * One two-argument function whose behaviour is chosen by kind; any kind above 11 returns its first
 * argument unchanged.
 */
public final class MultiFunction implements e1.p_2 {
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ((Integer) obj).intValue();
                f1.h_2.e((String) obj2, "<unused var>");
                return S0.i_2.a;
            }
            case 1: {
                f1.h_2.e((InputStream) obj, "i");
                f1.h_2.e((OutputStream) obj2, "o");
                a.a_2.f((InputStream) obj, (OutputStream) obj2);
                return S0.i_2.a;
            }
            case 2: {
                LocationState locationState = (LocationState) obj;
                Location location = (Location) obj2;
                boolean inForeground = MainActivity.inForeground;
                f1.h_2.e(locationState, "e");
                ServicioChofer servicioChofer = ServicioChofer.instance;
                // Location reaches the store only while no ServicioChofer instance exists and the
                // state is not enServicio.
                if (ServicioChofer.instance == null && !((TripState) AlertStore.current.g()).enServicio) {
                    AlertStore.submit(new StateReducer(5, locationState, location));
                }
                return S0.i_2.a;
            }
            case 3: {
                QueueRow2 queueRow2 = (QueueRow2) obj;
                QueueRow2 k = (QueueRow2) obj2;
                long finishDate = queueRow2.endTime;
                String finishId = queueRow2.id;
                long kDate = k.endTime;
                String kId = k.id;
                // Kind 3 sorts by endTime descending, then id descending. endTime 200 against 100
                // gives -1, so 200 comes first.
                int comparison = finishDate != kDate ? kDate < finishDate ? -1 : (kDate == finishDate ? 0 : 1) : kId.compareTo(finishId);
                return Integer.valueOf(comparison);
            }
            case 4: {
                URI uri = (URI) obj;
                String scheme = (String) obj2;
                f1.h_2.e(uri, "u");
                f1.h_2.e(scheme, "s");
                // An explicit port wins. Otherwise exactly "https" gives 443 and anything else,
                // including "HTTPS", gives 80.
                return Integer.valueOf(uri.getPort() != -1 ? uri.getPort() : scheme.equals("https") ? 443 : 80);
            }
            case 5: {
                String previous = (String) obj;
                W0.f_2 element = (W0.f_2) obj2;
                f1.h_2.e(previous, "acc");
                f1.h_2.e(element, "element");
                // Kind 5 joins with ", " and puts no separator before the first element: "" then A
                // gives "A", then "A, B".
                return previous.length() == 0 ? element.toString() : previous + ", " + element;
            }
            case 6: {
                W0.h_2 accumulated = (W0.h_2) obj;
                W0.f_2 it = (W0.f_2) obj2;
                W0.h_2 result = it;
                f1.h_2.e(accumulated, "acc");
                f1.h_2.e(result, "element");
                // Kind 6 removes the element's key from acc. If the remainder holds an entry under
                // W0.d_2.b, that entry is moved outermost. If nothing remains, the element alone
                // is the result.
                W0.h_2 merged = accumulated.m(it.getKey());
                if (merged != W0.i_2.b) {
                    W0.d_2 key = W0.d_2.b;
                    W0.e_2 interceptor = (W0.e_2) merged.i(key);
                    if (interceptor == null) {
                        result = new W0.b_2(it, merged);
                    } else {
                        W0.h_2 merged2 = merged.m(key);
                        if (merged2 == W0.i_2.b) {
                            result = new W0.b_2(interceptor, result);
                        } else {
                            result = new W0.b_2(interceptor, new W0.b_2(it, merged2));
                        }
                    }
                }
                return result;
            }
            case 7: {
                // Kinds 7 and 8 are identical.
                W0.h_2 coroutineContext = (W0.h_2) obj;
                return coroutineContext.z((W0.f_2) obj2);
            }
            case 8: {
                W0.h_2 coroutineContext2 = (W0.h_2) obj;
                return coroutineContext2.z((W0.f_2) obj2);
            }
            case 9: {
                // Kind 9 returns the accumulator unchanged.
                Boolean bool = (Boolean) obj;
                bool.booleanValue();
                W0.f_2 element = (W0.f_2) obj2;
                return bool;
            }
            case 10: {
                // Kind 10 acts only on n1.g0_2 elements. An Integer 0 is replaced by the first
                // such element, an Integer n becomes n+1, and any non-Integer becomes 2.
                Object countAccumulator = obj;
                W0.f_2 broadcast = (W0.f_2) obj2;
                if (broadcast instanceof n1.g0_2) {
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
                // Kind 11 keeps the first n1.g0_2 element seen and stays null until one appears.
                n1.g0_2 gparent = (n1.g0_2) obj;
                W0.f_2 elem = (W0.f_2) obj2;
                if (gparent == null) {
                    if (elem instanceof n1.g0_2) {
                        gparent = (n1.g0_2) elem;
                    } else {
                        gparent = null;
                    }
                }
                return gparent;
            }
            default: {
                s1.v_2 state = (s1.v_2) obj;
                W0.f_2 element2 = (W0.f_2) obj2;
                return state;
            }
        }
    }
}
