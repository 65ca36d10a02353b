/*
 * Reducer applied to a TripState when a chat message arrives. It returns the state unchanged if a
 * stored message already has the same nonzero id. Otherwise it looks for a pending entry (id 0)
 * whose messageId equals the token and stamps it with the incoming id. If none matches, it appends
 * a new message, sets the shared BooleanRef and recomputes the unread count from the stored read
 * ids.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RideUpdateFunction implements Function1 {
    public final String token;
    public final Ref.BooleanRef state;
    public final long stopId;
    public final boolean seen;
    public final String text;
    public final ServicioChofer service;
    public final String phone;

    public RideUpdateFunction(String str, Ref.BooleanRef gate, long j, boolean z, String str2, ServicioChofer servicioChofer, String str3) {
        this.token = str;
        this.state = gate;
        this.stopId = j;
        this.seen = z;
        this.text = str2;
        this.service = servicioChofer;
        this.phone = str3;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.token;
        Ref.BooleanRef s = this.state;
        long j = this.stopId;
        boolean z = this.seen;
        String str2 = this.text;
        ServicioChofer service = this.service;
        String phone = this.phone;
        TripState st = (TripState) obj;
        ServicioChofer servicioChofer = ServicioChofer.instance;
        Intrinsics.checkNotNullParameter(st, "it");
        List<ChatMessage> list = st.chat;
        // The duplicate scan only runs on a non-empty list. A stored id of 0 never counts as a
        // duplicate, so an incoming id of 0 always falls through.
        if (list == null || !list.isEmpty()) {
            Iterator<ChatMessage> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ChatMessage m = (ChatMessage) it.next();
                // Example: with stored ids 0 and 17 and an incoming stopId of 17, st is returned
                // untouched, so a repeated delivery changes nothing.
                if (m.id != 0 && m.id == j) {
                    return st;
                }
            }
        }
        int indexOfFirst = -1;
        // A null token skips the pending lookup and goes straight to appending. The loop counts
        // positions until it hits a pending entry with a matching messageId; reaching the end
        // resets the index to -1. Example: stored entries id 5, then id 0 with messageId a, plus
        // token a, give index 1.
        if (str != null) {
            indexOfFirst = 0;
            Iterator<ChatMessage> iterator = list.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    ChatMessage i = iterator.next();
                    if (i.id == 0 && Intrinsics.areEqual(i.messageId, str)) {
                        break;
                    }
                    indexOfFirst++;
                } else {
                    indexOfFirst = -1;
                    break;
                }
            }
        }
        if (indexOfFirst >= 0) {
            ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) list);
            // Mask 62 keeps author, text, messageId, failed and seen, and replaces only the id
            // with stopId. The change is made on a mutable copy, so the original list is not
            // modified.
            arrayList.set(indexOfFirst, ChatMessage.copyWith((ChatMessage) arrayList.get(indexOfFirst), j, 62));
            return TripState.copy(st, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, arrayList, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -67108865, -1, -1, 511);
        }
        // The flag is set only when a message is actually appended, which lets the caller tell a
        // new arrival from a confirmation.
        s.element = true;
        Intrinsics.checkNotNull(str2);
        // The seen field is what fills the new message's mine flag. The new entry is never failed,
        // and mask 48 forces its seen flag to false. plus builds a new list and leaves the old one
        // intact.
        List arrayList2 = CollectionsKt.plus((java.util.Collection) list, new ChatMessage(j, z, str2, str, false, 48));
        // The unread count is recomputed over the extended list against the read ids stored for
        // this phone.
        int countUnread = ChatReadStore.countUnread(arrayList2, ChatReadStore.getReadIds(service, phone));
        return TripState.copy(st, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, arrayList2, countUnread, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -201326593, -1, -1, 511);
    }
}
