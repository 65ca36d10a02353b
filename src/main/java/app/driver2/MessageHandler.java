/*
 * Function reference whose behaviour is chosen by mode, which is fixed at construction. Mode 0
 * turns a ChatMessage into a pipe-joined key of text, mine, failed, id and seen. Any other mode
 * completes the CompletableDeferred receiver exceptionally with the given Throwable.
 */
package app.driver2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.CompletableDeferred;

public final class MessageHandler extends FunctionReferenceImpl implements Function1 {

    public final int mode;

    public MessageHandler(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2);
        this.mode = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ChatMessage message = (ChatMessage) obj;
                Intrinsics.checkNotNullParameter(message, "p0");
                // Example: text hola, mine true, failed false, id 7, seen false gives
                // hola|true|false|7|false.
                StringBuilder sb = new StringBuilder();
                ((ChatReadStore) this.receiver).getClass();
                sb.append(message.text);
                sb.append("|");
                sb.append(message.mine);
                sb.append("|");
                sb.append(message.failed);
                sb.append("|");
                sb.append(message.id);
                sb.append("|");
                sb.append(message.seen);
                return sb.toString();
            // Any other mode hands the Throwable to the target and returns Unit.INSTANCE.
            default:
                // The argument must be a Throwable, and the receiver must be a
                // CompletableDeferred. Otherwise the casts throw ClassCastException.
                Throwable error = (Throwable) obj;
                ((CompletableDeferred) this.receiver).completeExceptionally(error);

                return Unit.INSTANCE;
        }
    }
}
