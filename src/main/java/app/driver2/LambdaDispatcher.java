/*
 * Packs several two-argument callbacks into one class, picked by kind: kind 0 orders provinces by
 * name, kind 1 shows a toast about how the detailed map download ended, and kind 2 and every other
 * kind find the next delimiter in a text from a start index and return its position and length as
 * a Pair, or null when there is none. The captured arg changes type with kind (a Collator, the
 * MainActivity, a char array or a list of strings), so kind and arg must be paired correctly when
 * constructed or the casts in invoke fail.
 */
package app.driver2;

import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.text.Collator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class LambdaDispatcher implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object arg;

    public LambdaDispatcher(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * Builds the kind-0 comparator, ordering provinces by name under the given collator.
     */
    public LambdaDispatcher(Collator collator, MapListLoader picker) {
        this.kind = 0;
        this.arg = collator;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0:
                // Returns negative, zero or positive as the first name sorts before, equal to or
                // after the second under the collator's rules.
                return ((Collator) arg).compare(((Province) a).name, ((Province) b).name)
                ;
            case 1: {
                // Tells how the detailed map download ended
                SyncResult2 result = (SyncResult2) a;
                String reason = (String) b;
                // Message order: a non-null result that is not powered off means ready; a non-null
                // powered-off result means unavailable; a null result with reason "cancelada"
                // means stopped by the user; any other null result means it failed, with what was
                // downloaded kept.
                Toast.makeText((MainActivity) arg,
                        result != null && !result.poweredOff ? "Mapa detallado listo."
                        : result != null ? "El mapa detallado no está disponible ahora."
                        : "cancelada".equals(reason) ? "Se paró: lo bajado se guarda."
                        : "No se pudo terminar: lo bajado se guarda y sigue la próxima vez.",
                        Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            }
            case 2: {
                // Next delimiter char at or after the start index, as (index, length 1)
                int index = StringsKt.indexOfAny((CharSequence) a, (char[]) arg, (Integer) b, false);
                // indexOfAny is case-sensitive and gives -1 when no delimiter follows; e.g. text
                // "a,b" with delimiters {','} from 0 gives (1, 1).
                return index >= 0 ? new Pair(index, 1) : null;
            }
            default: {
                // Next delimiter string at or after the start index, as (index, length)
                List strings = (List) arg;
                CharSequence text = (CharSequence) a;
                int startIndex = (Integer) b;
                Pair found = null;
                if (strings.size() == 1) {
                    int size = strings.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String single = (String) strings.get(0);
                    // With one delimiter string a plain case-sensitive indexOf from the start
                    // index is enough.
                    int index = StringsKt.indexOf(text, single, startIndex, false);
                    if (index >= 0) {
                        found = new Pair(index, single);
                    }
                } else {
                    // A negative start is clamped to 0.
                    int index = startIndex >= 0 ? startIndex : 0;
                    // The range ends at text.length() inclusive, so the position just past the
                    // last character is also tried.
                    IntProgression range = new IntRange(index, text.length());
                    int step = range.getStep();
                    int last = range.getLast();
                    // An IntRange has step 1, so the loop runs only when the start does not exceed
                    // the text length.
                    if (step > 0 && index <= last || step < 0 && last <= index) {
                        search:
                        while (true) {
                            // At each position the candidates are tried in list order and the
                            // first match wins; e.g. ["ab", "a"] on "xab" from 0 fails at 0 and
                            // matches "ab" at 1, giving (1, 2).
                            for (Object o : strings) {
                                String candidate = (String) o;
                                // regionMatches compares the whole candidate against the text at
                                // index, case-sensitively, and is false if the candidate would run
                                // past the end.
                                boolean matches = text instanceof String
                                        ? StringsKt.regionMatches(candidate, 0, (String) text, index, candidate.length(), false)
                                        : StringsKt.regionMatches(candidate, 0, text, index, candidate.length(), false);
                                if (matches) {
                                    found = new Pair(index, candidate);
                                    break search;
                                }
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                    }
                }
                if (found != null) {
                    // The matched string is turned into its length so every delimiter kind returns
                    // the same (index, length) shape.
                    return new Pair(found.getFirst(), ((String) found.getSecond()).length());

                }
                return null;
            }
        }
    }
}
