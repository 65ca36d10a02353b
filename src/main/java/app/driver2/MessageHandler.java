package app.driver2;

public final class MessageHandler extends f1.f_2 implements e1.l_2 {

    public final int mode;

    public MessageHandler(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.mode = i4;
    }

    @Override
    public final Object f(Object obj) {
        switch (this.mode) {
            case 0:
                // Joins text, mine, failed, id and seen with '|', so a change in any of those five
                // fields gives a different string.
                ChatMessage message = (ChatMessage) obj;
                f1.h_2.e(message, "p0");
                StringBuilder sb = new StringBuilder();
                ((ChatReadStore) this.c).getClass();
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
            // Any other mode hands the Throwable to the target and returns S0.i_2.a.
            default:
                Throwable error = (Throwable) obj;
                ((n1.U_2) this.c).l(error);
                return S0.i_2.a;
        }
    }
}
