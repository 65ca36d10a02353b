/*
 * Looks at the head of a shared string deque without removing it and turns an entry of two parts
 * into a PendingOperation.
 */
package app.messaging;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.regex.Pattern;

public final class PendingQueue {
    public static WeakReference instance;
    public RequestBuilder store;

    public final synchronized PendingOperation peekPending() {
        RequestBuilder requestBuilder = this.store;
        String str;
        // The peek holds the deque's own monitor as well as this object's.
        synchronized ((ArrayDeque) requestBuilder.queue) {
            str = (String) ((ArrayDeque) requestBuilder.queue).peek();
        }
        Pattern pattern = PendingOperation.pattern;
        boolean empty = TextUtils.isEmpty(str);
        PendingOperation pendingOperation = null;
        if (!empty) {
            // entries are stored as "first!second"
            String[] parts = str.split("!", -1);
            // "a!b" gives (a, b), and "a!b!c" gives null; with limit -1, "a!" still gives two
            // parts, the second one empty.
            if (parts.length == 2) {
                pendingOperation = new PendingOperation(parts[0], parts[1]);
            }
        }
        return pendingOperation;
    }
}
