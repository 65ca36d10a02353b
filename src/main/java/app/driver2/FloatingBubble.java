/*
 * Places a draggable chat bubble with an unread badge over the activity's content view and keeps
 * it clear of clickable views. The constructor adds a 56dp BadgeButton to the content FrameLayout
 * and wires click, touch and global-layout listeners. setUnreadCount records the count and calls
 * updatePosition, which sets visibility and coordinates. updatePosition gathers blockers with
 * collectClickableRects and isCoveredByWebView, then tries the stored side column and then the
 * opposite one, taking rows until a padded bubble rect misses every blocker. The side and the
 * vertical fraction are read from the "burbuja_chat_posicion" preferences under "derecha" and
 * "fraccion".
 */
package app.driver2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.callbacks.LayoutRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class FloatingBubble {
    public final Activity activity;
    public final MainActivityAction controller;
    public int unreadCount;
    public final SharedPreferences prefs;
    public final FrameLayout root;
    public final BadgeButton bubble;
    public final LayoutRunner layoutRunner;
    public float touchX;
    public float touchY;
    /**
     * True only when the last setUnreadCount call had focus and a positive count. updatePosition
     * hides the bubble while it is false.
     */
    public boolean hasUnread;
    public boolean pendingDrag;
    public boolean moved;
    public boolean dragging;
    public float scale;

    public FloatingBubble(Activity activity, MainActivityAction controller) {
        this.activity = activity;
        this.controller = controller;
        // The content view is cast to FrameLayout, so a content root of any other type throws
        // ClassCastException here.
        View contentView = activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = (FrameLayout) contentView;
        this.root = frameLayout;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences("burbuja_chat_posicion", 0);
        this.prefs = prefs;
        this.scale = 1.0f;
        BadgeButton badge = new BadgeButton(this, activity);
        this.bubble = badge;
        this.layoutRunner = new LayoutRunner(5, this);
        // The bubble is a square of 56dp converted to pixels, and it is added as the last child,
        // so it starts on top.
        frameLayout.addView(badge, new FrameLayout.LayoutParams(dpToPx(56), dpToPx(56)));
        badge.setOnClickListener(new ClickDispatcher(1, this));
        badge.setOnTouchListener(new DragTouchListener(0, this));
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    /**
     * The accessibility text always carries the count, but the bubble shows only when focused is
     * true and the count is above zero. For example, count 3 with focused false hides it.
     */
    public final void setUnreadCount(int count, boolean focused) {
        boolean unread = focused && count > 0;
        this.hasUnread = unread;
        this.unreadCount = count;
        View badge = this.bubble;
        badge.invalidate();
        badge.setContentDescription("Conversaciones, " + count + " mensajes sin leer. Mantén pulsado para mover");
        updatePosition();
    }

    // True when the view is, or contains, a visible WebView taller than half the root.
    public static final boolean isCoveredByWebView(FloatingBubble owner, View view) {
        boolean hasWebView = false;
        if (view.getVisibility() == 0) {
            // A WebView counts only if it is taller than half the root. With a 2000px root, a
            // 1001px WebView counts and a 1000px one does not.
            boolean largeWebView = (view instanceof WebView) && ((WebView) view).getHeight() > owner.root.getHeight() / 2;
            if (!largeWebView) {
                // Any other visible ViewGroup returns true as soon as one child returns true. An
                // empty group, or a group where no child matches, returns false.
                if (view instanceof ViewGroup) {
                    hasWebView = true;
                    ViewGroup group = (ViewGroup) view;
                    IntRange indices = RangesKt.until(0, group.getChildCount());
                    if (indices.isEmpty())
                        return false;
                    Iterator iterator = indices.iterator();
                    do {
                        if (!iterator.hasNext())
                            return false;
                    } while (!isCoveredByWebView(owner, group.getChildAt(((IntIterator) iterator).nextInt())));
                }
            } else {
                hasWebView = true;
            }
        }
        // Invisible views and non-WebView leaves return false.
        return hasWebView;
    }

    /**
     * Walks the subtree, skipping the bubble itself and non-visible views. It collects clickable
     * non-WebView rects in root coordinates and sets gate.element when an "aviso_chat_viaje" view is at
     * least 80% on screen.
     */
    public static final void collectClickableRects(FloatingBubble owner, Ref.BooleanRef gate, int[] location, ArrayList blockers, View view) {
        if (view == owner.bubble || view.getVisibility() != 0)
            return;
        boolean hasAviso = Intrinsics.areEqual(view.getTag(), "aviso_chat_viaje");
        if (hasAviso) {
            Object rectObj = new Rect();
            boolean global = view.getGlobalVisibleRect((Rect) rectObj);
            // The aviso must show at least 80% of its height to set the gate, for example 80px of
            // a 100px view.
            if (global && ((Rect) rectObj).height() >= view.getHeight() * 0.8) {
                gate.element = true;
            }
        }
        boolean clickable = view.isClickable();
        // WebViews never become blockers here. Large ones are covered by the strip that
        // updatePosition adds after isCoveredByWebView.
        boolean hasRuler = !(view instanceof WebView);
        if (clickable && hasRuler) {
            Object rectObj = new Rect();
            boolean visible = view.getGlobalVisibleRect((Rect) rectObj);
            // Rects 70% of the root height or taller are skipped, so full-screen clickable
            // containers do not block every slot; with a 2000px root, a 1400px rect is ignored.
            // Subtracting the root's on-screen location puts kept rects in the same frame as the
            // bubble's x and y.
            if (visible && ((Rect) rectObj).height() < owner.root.getHeight() * 0.7) {
                ((Rect) rectObj).offset(-location[0], -location[1]);
                blockers.add(rectObj);
            }
        }
        // Recursion continues into children even when the parent itself was clickable.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                collectClickableRects(owner, gate, location, blockers, child);
            }
        }
    }

    public final void updatePosition() {
        boolean hasUnread = this.hasUnread;
        View badge = this.bubble;
        if (hasUnread) {
            FrameLayout frameLayout = this.root;
            // Positioning waits until the root has a width and the window has focus. Otherwise
            // control falls through to the final hide.
            if (frameLayout.getWidth() != 0 && frameLayout.hasWindowFocus()) {
                Object rectObj = new Rect();
                frameLayout.getWindowVisibleDisplayFrame((Rect) rectObj);
                int height = ((Rect) rectObj).height();
                android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                // A visible frame under 70% of the display height hides the bubble. On a 2400px
                // display the limit is 1680, so a 1500px frame hides it.
                if (height < metrics.heightPixels * 0.7) {
                    badge.setVisibility(8);
                    return;
                }
                // Bubble size in pixels. The row range keeps the bubble's top between 70dp and the
                // root height minus 140dp.
                int middle = dpToPx(56);
                int bottom = dpToPx(56);
                int lower = dpToPx(70);
                int upper = frameLayout.getHeight() - dpToPx(140);
                // Raising upper to lower keeps the range valid for coerceIn and IntRange on a
                // short root. At density 2 with a 300px root, upper is 20, so it is raised to 140
                // and only row 140 remains.
                if (upper < lower) {
                    upper = lower;
                }
                SharedPreferences prefs = this.prefs;
                List columns;
                // Default is the right side. The first entry is the preferred column and the
                // second is the fallback, both inset 8dp. A 1080px width at density 2 gives 952,
                // then 16.
                if (prefs.getBoolean("derecha", true)) {
                    columns = CollectionsKt.listOf(new Integer[]{Integer.valueOf(frameLayout.getWidth() - middle - dpToPx(8)), Integer.valueOf(dpToPx(8))});
                } else {
                    columns = CollectionsKt.listOf(new Integer[]{Integer.valueOf(dpToPx(8)), Integer.valueOf(frameLayout.getWidth() - middle - dpToPx(8))});
                }
                Ref.BooleanRef gate = new Ref.BooleanRef();
                ArrayList blockers = new ArrayList();
                int[] location = new int[2];
                frameLayout.getLocationOnScreen(location);
                collectClickableRects(this, gate, location, blockers, frameLayout);
                // A large WebView blocks a strip 88dp wide at the right edge, down to the bottom.
                // Its top is the smaller of 60% of the height and the height minus 244dp, clamped
                // at 0, so 2000px at density 2 gives min(1200, 1512) = 1200.
                if (isCoveredByWebView(this, frameLayout)) {
                    int top = Math.min((int) (frameLayout.getHeight() * 0.6f), frameLayout.getHeight() - dpToPx(244));
                    if (top < 0)
                        top = 0;
                    blockers.add(new Rect(frameLayout.getWidth() - dpToPx(88), top, frameLayout.getWidth(), frameLayout.getHeight()));
                }
                // A mostly visible aviso view hides the bubble even when a free slot exists.
                if (gate.element) {
                    badge.setVisibility(8);
                    return;
                }
                // The stored fraction defaults to 0.74 of the root height and is clamped into the
                // row range. For example, 0.74 × 2000 = 1480 lies inside [140, 1720].
                int target = RangesKt.coerceIn((int) (prefs.getFloat("fraccion", 0.74f) * frameLayout.getHeight()), lower, upper);
                List candidates = CollectionsKt.listOf(Integer.valueOf(target));
                IntRange range = new IntRange(lower, upper);
                int step = dpToPx(12);
                // Candidate rows are the target, then every 12dp step from lower to upper, so the
                // target can appear twice. If 12dp truncates to 0 pixels the step becomes 1,
                // because IntRange stepping needs a positive step.
                List combined = CollectionsKt.plus((Collection) candidates, (Iterable) CollectionsKt.toList(RangesKt.step(range, step < 1 ? 1 : step)));
                // Take the first column and the row nearest the stored position whose padded rect hits no blocker.
                Iterator xIter = columns.iterator();
                Pair position;
                while (true) {
                    if (!xIter.hasNext()) {
                        position = null;
                        break;
                    }
                    int x = ((Number) xIter.next()).intValue();
                    // Rows are re-sorted for each column with a DistanceComparator built on
                    // target.
                    Iterator yIter = CollectionsKt.sortedWith(combined, new DistanceComparator(target)).iterator();
                    Object found;
                    search:
                    while (true) {
                        if (!yIter.hasNext()) {
                            found = null;
                            break;
                        }
                        Object candidate;
                        found = candidate = yIter.next();
                        int y = ((Number) candidate).intValue();
                        // With no blockers, the first sorted row is taken at once.
                        if (blockers.isEmpty()) {
                            break;
                        }
                        int size = blockers.size();
                        int index = 0;
                        while (index < size) {
                            Object blocker = blockers.get(index);
                            index++;
                            // The test rect pads the 56dp bubble by 4dp on each side, so a blocker
                            // within 4dp of the bubble also rejects that row.
                            if (Rect.intersects((Rect) blocker,
                                    new Rect(x - dpToPx(4), y - dpToPx(4), dpToPx(4) + (x + middle), dpToPx(4) + (y + bottom)))) {
                                continue search;
                            }
                        }
                        break;
                    }
                    Integer yTop = (Integer) found;
                    if (yTop != null) {
                        Integer xLeft = x;
                        position = new Pair(xLeft, yTop);
                        break;
                    }
                }
                // If neither column has a free row, the bubble is hidden.
                if (position == null) {
                    badge.setVisibility(8);
                    return;
                }
                badge.setX(((Number) position.getFirst()).intValue());
                badge.setY(((Number) position.getSecond()).intValue());
                badge.setVisibility(0);
                // bringToFront runs only when another child was added after the bubble, which
                // keeps the bubble drawn above that child.
                if (frameLayout.indexOfChild(badge) != frameLayout.getChildCount() - 1)
                    badge.bringToFront();
                return;
            }
        }
        // Reached when hasUnread is false, when the root has no width yet, or when the window
        // lacks focus.
        badge.setVisibility(8);
    }

    /**
     * Truncates toward zero: 56dp at density 2.625 gives 147, and 12dp at density 0.75 gives 9.
     */
    public final int dpToPx(int dp) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) ((float) dp * metrics.density);
    }
}
