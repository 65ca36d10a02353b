/*
 * Arranges its visible children as equal-width cells in one of three modes chosen during
 * measurement. FILA puts all of them in one row, APILADOS gives each its own full-width row, and
 * FILA_Y_PRINCIPAL, used only with exactly three visible children, puts two in the top row and the
 * third full width below. onMeasure decides the mode by testing whether each child's unwrapped
 * text fits its share of the width, then stores the mode in layoutMode and the tallest child's
 * height in rowHeight. onLayout reads both fields, so it relies on a preceding measure pass. Gaps
 * between cells and between rows use one density-scaled spacing value.
 */
package app.driver2;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class FlowLayout extends ViewGroup {

    /** Espacio entre etiquetas contiguas y entre filas. */
    public final int spacing;

    /**
     * El acomodo decidido en la última medición con ancho conocido; la
     * colocación usa el mismo.
     */
    public LayoutMode layoutMode;

    /** La altura de una fila: la de la etiqueta más alta. */
    public int rowHeight;

    public FlowLayout(Context context) {
        super(context);
        // Converts 8 dp to pixels, rounding to the nearest whole pixel. At density 2.75 this gives
        // (int) (22 + 0.5) = 22.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5F);
        // Used until the first measure with a specified width picks a mode.
        layoutMode = LayoutMode.FILA;
    }

    /** Solo las hijas visibles. */
    public final ArrayList<View> visibleChildren() {
        // Gathers every child in index order first and filters afterwards, so the result keeps the
        // children's drawing order.
        int count = getChildCount();
        IntRange range = RangesKt.until(0, count);
        ArrayList<View> views = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator iterator = (IntIterator) range.iterator();
        while (iterator.hasNext()) {
            views.add(getChildAt(iterator.nextInt()));
        }
        ArrayList<View> result = new ArrayList<>();
        for (View child : views) {
            // Only GONE children are dropped. INVISIBLE ones stay in the list and still take up a
            // cell.
            if (child.getVisibility() != View.GONE) {
                result.add(child);
            }
        }
        return result;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ArrayList<View> views = visibleChildren();
        // With nothing visible there is nothing to place; onMeasure has already reported a
        // padding-only height for this case.
        if (views.isEmpty()) {
            return;
        }
        int origin = getPaddingLeft();
        int y = getPaddingTop();
        // Follows the mode left by the last onMeasure, so children are placed the way they were
        // sized.
        switch (layoutMode) {
            case FILA: {
                for (View view : views) {
                    view.layout(origin, y, origin + view.getMeasuredWidth(), y + view.getMeasuredHeight());
                    // Each cell starts after the previous cell's measured width plus spacing. All
                    // cells share the top row at the top padding.
                    origin += view.getMeasuredWidth() + spacing;
                }
                break;
            }
            case APILADOS: {
                for (View view : views) {
                    view.layout(origin, y, origin + view.getMeasuredWidth(), y + view.getMeasuredHeight());
                    // Rows advance by the shared rowHeight rather than each child's own height.
                    // The second measure pass forced every child to rowHeight, so the two values
                    // agree.
                    y += rowHeight + spacing;
                }
                break;
            }
            case FILA_Y_PRINCIPAL: {
                for (View view : (List<View>) CollectionsKt.take(views, 2)) {
                    view.layout(origin, y, origin + view.getMeasuredWidth(), y + view.getMeasuredHeight());
                    origin += view.getMeasuredWidth() + spacing;
                }
                // Despite its name, this is the x position of the third child. Taking it from the
                // left padding aligns the third child with the first cell of the row above.
                int topRowY = getPaddingLeft();
                // The second row starts one row height plus one gap below the first. With top
                // padding 0, rowHeight 48 and spacing 16, it starts at y = 64.
                int lowRowY = y + rowHeight + spacing;
                // Needs at least three visible children; onMeasure picks this mode only when
                // exactly three are visible.
                View principal = views.get(2);
                principal.layout(topRowY, lowRowY, topRowY + principal.getMeasuredWidth(), lowRowY + principal.getMeasuredHeight());
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The reported width is always the spec's size, whatever the spec mode. If that size is 0,
        // segmentWidth turns negative, and makeExactSpec later clamps it to 0.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        ArrayList<View> views = visibleChildren();
        if (views.isEmpty()) {
            // With no visible children, the height is only the vertical padding.
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        // The first pass leaves height unconstrained so each child reports its natural height for
        // the row-height maximum.
        int anySpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Las de la primera fila se reparten el ancho disponible.
        List<View> vn = views.size() == 3 ? CollectionsKt.take(views, 2) : views;
        // Equal share per cell after the gaps. With availableWidth 300, spacing 16 and two cells,
        // this is (300 - 16) / 2 = 142. Integer division drops any remainder, leaving up to
        // vn.size() - 1 pixels unused at the right edge.
        int segmentWidth = (availableWidth - spacing * (vn.size() - 1)) / vn.size();
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width, no fit test is possible, so the previous arrangement is kept
        // unless it no longer matches the number of visible children.
        if (mode != View.MeasureSpec.UNSPECIFIED) {
            int n = views.size();
            boolean fits = true;
            // Every top-row candidate must fit its equal share; a single failure is enough to
            // switch to stacking.
            for (View view : vn) {
                if (!fitsWidth(view, segmentWidth)) {
                    fits = false;
                    break;
                }
            }
            if (fits) {
                // In the three-child case, the third child must also fit the whole available
                // width, because it sits alone on the second row.
                fits = views.size() < 3 || fitsWidth(views.get(2), availableWidth);
            }
            // Recodes the outcome as a number: 0 for one child, 2 for two or more children that do
            // not fit, 1 for three that fit, and 0 otherwise. So three labels that fit take two
            // rows, while two or four that fit share a single row.
            n = n > 1 ? (!fits ? 2 : (n == 3 ? 1 : 0)) : 0;
            layoutMode = n != 0 ? (n != 1 ? (n != 2 ? LayoutMode.FILA : LayoutMode.APILADOS) : LayoutMode.FILA_Y_PRINCIPAL) : LayoutMode.FILA;
        } else if (layoutMode == LayoutMode.FILA_Y_PRINCIPAL && views.size() != 3) {
            layoutMode = LayoutMode.FILA;
        }
        // First pass: widths are exact and heights are free, so the measured heights below are
        // natural text heights at the final widths.
        switch (layoutMode) {
            case APILADOS: {
                for (View view : views) {
                    view.measure(FlowLayout.makeExactSpec(availableWidth), anySpec);
                }
                break;
            }
            default: {
                for (View view : vn) {
                    view.measure(FlowLayout.makeExactSpec(segmentWidth), anySpec);
                }
                if (views.size() == 3) {
                    // When three are visible, the third child is always measured at full width
                    // here, even in FILA. The FILA case is remeasured below with the segment
                    // width.
                    views.get(2).measure(FlowLayout.makeExactSpec(availableWidth), anySpec);
                }
                break;
            }
        }
        Iterator<View> it = views.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        // views is non-empty after the early return, so a first element exists to start the
        // maximum.
        int max = it.next().getMeasuredHeight();
        while (it.hasNext()) {
            int next = it.next().getMeasuredHeight();
            if (max < next) {
                max = next;
            }
        }
        // One height for all rows: a single tall, wrapped label makes every row that tall.
        rowHeight = max;
        int rows;
        switch (layoutMode) {
            case FILA: {
                rows = 1;
                break;
            }
            case FILA_Y_PRINCIPAL: {
                rows = 2;
                break;
            }
            case APILADOS: {
                rows = views.size();
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Second pass: every child is remeasured with the exact rowHeight so all cells have equal
        // height, and onLayout can step rows by rowHeight.
        switch (layoutMode) {
            case FILA: {
                for (View view : views) {
                    view.measure(FlowLayout.makeExactSpec(segmentWidth), FlowLayout.makeExactSpec(rowHeight));
                }
                break;
            }
            case APILADOS: {
                for (View view : views) {
                    view.measure(FlowLayout.makeExactSpec(availableWidth), FlowLayout.makeExactSpec(rowHeight));
                }
                break;
            }
            case FILA_Y_PRINCIPAL: {
                for (View view : vn) {
                    view.measure(FlowLayout.makeExactSpec(segmentWidth), FlowLayout.makeExactSpec(rowHeight));
                }
                views.get(2).measure(FlowLayout.makeExactSpec(availableWidth), FlowLayout.makeExactSpec(rowHeight));
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Total height is the padding plus the rows plus the gaps between them. For
        // FILA_Y_PRINCIPAL with padding 8 top and bottom, rowHeight 48 and spacing 16, this is 8 +
        // 8 + 96 + 16 = 128.
        setMeasuredDimension(width, getPaddingTop() + getPaddingBottom() + rowHeight * rows + spacing * (rows - 1));
    }

    public static final int makeExactSpec(int size) {
        // Negative sizes, which appear when the gaps exceed the available width, are clamped to 0
        // before building an EXACTLY spec.
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, size), View.MeasureSpec.EXACTLY);
    }

    /** ¿Cabe el texto de la vista, con su relleno, en el ancho dado? */
    public static boolean fitsWidth(View view, int maxWidth) {
        // Views other than TextView always count as fitting, so only text labels can push the
        // layout into stacked rows.
        if (!(view instanceof TextView textView)) {
            return true;
        }
        CharSequence text = textView.getText();
        // A null text counts as fitting.
        if (text == null) {
            return true;
        }
        // getDesiredWidth measures the text on one line with the view's own paint, and compound
        // padding adds the padding and any drawables on both sides. The sum is rounded up, so
        // 141.2 becomes 142 and still fits a 142-pixel cell, while 142.1 becomes 143 and does not.
        int measured = (int) (float) Math.ceil(Layout.getDesiredWidth(text, textView.getPaint()) + textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight());
        return measured <= maxWidth;
    }
}
