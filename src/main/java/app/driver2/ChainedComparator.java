/*
 * Comparator that chooses its strategy from mode. Mode 0 asks a LambdaDispatcher and mode 1 asks a
 * Function2, each returning a Number. Any other mode walks an array of selector functions in
 * order. The delegate's runtime type must match the mode, or compare throws ClassCastException.
 */
package app.driver2;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.comparisons.ComparisonsKt;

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
                // The dispatcher must return a Number; its intValue is the comparison result.
                Number n0 = (Number)((LambdaDispatcher)this.delegate).invoke(first, second);
                return n0.intValue();
            case 1:
                Number n1 = (Number)((Function2)this.delegate).invoke(first, second);
                return n1.intValue();
            default:
                // With an empty selector array, res stays 0 and the two objects compare equal.
                int res = 0;
                int length = ((Function1[])this.delegate).length;
                int index = 0;

                Function1 sel;
                while (index < length) {
                    sel = ((Function1[])this.delegate)[index];
                    Comparable c1 = (Comparable)sel.invoke(first);
                    Comparable c2 = (Comparable)sel.invoke(second);
                    // compareValues orders null before non-null. The first nonzero selector result
                    // wins. For example, with selectors [a, b], a tying and b giving -1, the
                    // result is -1.
                    int cf = ComparisonsKt.compareValues(c1, c2);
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
