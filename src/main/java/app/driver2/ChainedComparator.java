package app.driver2;

import java.util.Comparator;

/**
 * Modes 0 and 1 forward both arguments to a delegate and use the int value of its result. Any
 * other mode treats delegate as an array of key extractors.
 */
public final class ChainedComparator implements Comparator {

    public final int mode;

    public final Object delegate;

    public ChainedComparator(int mode, Object delegate) {
        super();
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.mode) {
            case 0:
                Number n0 = (Number)((LambdaDispatcher)this.delegate).d(first, second);
                return n0.intValue();
            case 1:
                Number n1 = (Number)((LocationCallback)this.delegate).d(first, second);
                return n1.intValue();
            default:
                int res = 0;
                // Keys are compared in array order, and the first non-zero result decides. If
                // every key ties, or the array is empty, the result is 0.
                int length = ((e1.l_2[])this.delegate).length;
                int index = 0;

                e1.l_2 sel;
                while (index < length) {
                    sel = ((e1.l_2[])this.delegate)[index];
                    Comparable c1 = (Comparable)sel.f(first);
                    Comparable c2 = (Comparable)sel.f(second);
                    int cf = E.f_2.c(c1, c2);
                    if (cf != 0) {
                        res = cf;
                        break;
                    }

                    ++index;
                }
                return res;
        }
    }
}
