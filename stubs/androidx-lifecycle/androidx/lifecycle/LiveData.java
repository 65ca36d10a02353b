// Stand-in for androidx.lifecycle.LiveData (androidx.lifecycle): a value observers watch. Holds
// the state its postValue runnable reads, under the library's own field names: the lock, the
// observers, the value, the posted value, and the dispatch flags.
package androidx.lifecycle;

import androidx.arch.core.internal.SafeIterableMap;

public abstract class LiveData<T> {
    /** Marks a value slot that holds no value. */
    public static final Object NOT_SET = new Object();

    public final Object mDataLock = new Object();
    public final SafeIterableMap<Object, ObserverWrapper> mObservers = new SafeIterableMap<>();
    public volatile Object mData = NOT_SET;
    public volatile Object mPendingData = NOT_SET;
    public boolean mDispatchingValue;
    public boolean mDispatchInvalidated;

    /** An observer as LiveData keeps it. */
    public abstract static class ObserverWrapper {
    }
}
