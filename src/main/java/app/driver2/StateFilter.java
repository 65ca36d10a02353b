/*
 * State function that returns a copy of a TripState built with a marks list. When keepAll is
 * false, every StreetMark with the given id is removed; when keepAll is true, the state's own list
 * is passed as is. Only the marks list is read from the state.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StateFilter implements Function1 {
    public final boolean keepAll;
    public final int itemId;

    public StateFilter(int itemId, boolean keepAll) {
        this.keepAll = keepAll;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean keepAll = this.keepAll;
        int n = this.itemId;
        TripState tripState = (TripState) obj;
        boolean inForeground = MainActivity.inForeground;
        // A null state is rejected with an exception.
        Intrinsics.checkNotNullParameter(tripState, "e");
        List list = tripState.marcas;
        // Example: marks with ids 3, 7, 3 and itemId 3 leave only the 7, while keepAll true keeps
        // all three. Filtering builds a new ArrayList and leaves the state's list untouched.
        if (!keepAll) {
            ArrayList<Object> arrayList = new ArrayList<Object>();
            for (Object next : list) {
                if (((StreetMark) next).id == n) continue;
                arrayList.add(next);
            }
            list = arrayList;
        }
        // The list is the only value passed. The other arguments are placeholders, and the
        // trailing ints are the masks copy$default reads to decide which fields to take from the
        // given state.
        return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
                null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
                false, false, 0L, 0L, list, null, null, false, null, null, -1, -1, -1, 503);
    }
}
