/*
 * Two-argument function whose behaviour is picked by kind. Kinds 0 and 1 download bytes for a path
 * built from prefix, and any other kind removes prefix from the activity's pending set. target is
 * cast by kind, to StopGuard or to MainActivity, so it must match the kind given.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction2 implements Function2 {
    public final int kind;
    public final Object target;
    public final String prefix;

    public DispatchFunction2(int i, Object obj, String str) {
        this.kind = i;
        this.target = obj;
        this.prefix = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        String str = this.prefix;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                String str2 = (String) obj;
                int intValue = ((Integer) obj2).intValue();
                Set set = AtlasCache.SUPPORTED_PROVINCES;
                // The path is prefix, a slash, then the first argument: prefix "p" and argument
                // "q" give "p/q". The second argument is passed through as an int.
                return AtlasCache.downloadBytes((StopGuard) obj3, str + "/" + str2, intValue);
            case 1:
                String str3 = (String) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Set set2 = AtlasCache.SUPPORTED_PROVINCES;
                return AtlasCache.downloadBytes((StopGuard) obj3, str + "/" + str3, intValue2);
            default:
                // These casts throw if the first argument is not a SyncResult2 or the second is
                // not a String, before anything is removed.
                SyncResult2 syncResult2 = (SyncResult2) obj;
                String str4 = (String) obj2;
                ((MainActivity) obj3).pendingSet.remove(str);
                return Unit.INSTANCE;
        }
    }
}
