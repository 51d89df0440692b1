/*
 * Keeps one view per adapter row and positions them by scrolling the whole strip rather than
 * moving cards. A data change only sets datiCambiati; the cards are rebuilt lazily at the start of
 * the next onMeasure or onLayout, and onLayout then records larghezzaContenuto, which every scroll
 * limit depends on. Touches never reach the cards: dispatchTouchEvent feeds them to the
 * GestureDetector, drags call scrollTo directly, and flings start the Scroller, which
 * computeScroll advances frame by frame. Scroll limits and setSelection are only meaningful after
 * the first layout.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontal strip of adapter views (cards), declared in XML. Every adapter row is built once and
 * laid out left to right in list order, so child i is adapter position i; the strip scrolls with
 * drags and flings, and a tap on a card calls the OnItemClickListener with that position.
 * Each card fills the strip's height; its width comes from its own LayoutParams (a fixed width,
 * match_parent for the full strip, or wrap_content up to the strip width).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * May be null; costruisciCarte then leaves no cards, so adapter is never read while there are
     * no children.
     */
    private ListAdapter adapter;
    /**
     * True when the cards must be rebuilt from the adapter before the next measure or layout.
     */
    private boolean datiCambiati = true;
    /**
     * Total width of the laid-out cards plus the horizontal padding.
     */
    private int larghezzaContenuto = 0;
    /**
     * Runs flings only; its position is read in computeScroll and clamped there.
     */
    private Scroller scroller;
    private GestureDetector rilevatoreGesti;

    /**
     * Rebuilding here would happen outside a layout pass, so the observer only flags the change
     * and asks for a new layout and redraw.
     */
    private final DataSetObserver osservatoreDati = new DataSetObserver() {
        @Override
        public void onChanged() {
            datiCambiati = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated adapter is handled like a change: the next layout rebuilds from
            // whatever getCount now returns, possibly zero cards.
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        rilevatoreGesti = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the finger catches the strip where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only mostly horizontal drags stop the parent from stealing the gesture, so a
                // vertical scroll in a parent still works.
                if (Math.abs(distanceX) > Math.abs(distanceY))
                    getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous minus the current position, so a finger moving 30 px
                // left gives +30: a scroll of 100 becomes 130, capped at scrollMassimo.
                scrollTo(limita(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.forceFinished(true);
                // Velocity is negated because a rightward fling (positive velocityX) must lower
                // scrollX; the Scroller itself keeps the result between 0 and scrollMassimo.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, scrollMassimo(), 0, 0);
                // Forces a draw so computeScroll starts stepping the fling.
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                cartaToccata(e);
                return true;
            }
        });
        setHorizontalFadingEdgeEnabled(true);
        // A ViewGroup skips its own draw by default; without this the horizontal fading edges
        // would not be drawn.
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter nuovoAdapter) {
        // Unregistering first stops the old adapter from triggering rebuilds of the new one's
        // cards.
        if (adapter != null)
            adapter.unregisterDataSetObserver(osservatoreDati);
        adapter = nuovoAdapter;
        if (adapter != null)
            adapter.registerDataSetObserver(osservatoreDati);
        datiCambiati = true;
        scroller.forceFinished(true);
        // Old cards go at once, and the scroll returns to the start, since old offsets mean
        // nothing for new content.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so the card at this position starts at the left edge (as far as the strip allows).
     */
    @Override
    public void setSelection(int position) {
        // Uses laid-out positions, so before the first layout (no children) the call does nothing.
        // Example: card left 400, padding 10 gives scroll 390, then clamped.
        if (position >= 0 && position < getChildCount())
            scrollTo(limita(getChildAt(position).getLeft() - getPaddingLeft()), 0);
    }

    /**
     * Rebuilds all cards from the adapter when the data changed. Cards are not recycled: the
     * lists shown in this game are short.
     */
    private void costruisciCarte() {
        // One rebuild per change, however many measure and layout passes follow.
        if (!datiCambiati)
            return;
        datiCambiati = false;
        removeAllViewsInLayout();
        if (adapter == null)
            return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so every card is a fresh view.
            View carta = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = carta.getLayoutParams();
            if (lp == null)
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // addViewInLayout with preventRequestLayout avoids asking for another layout while
            // already inside measure or layout.
            addViewInLayout(carta, -1, lp, true);
        }
    }

    /**
     * Example with 600 px available: width 200 gives EXACTLY 200, match_parent EXACTLY 600,
     * wrap_content AT_MOST 600. With 0 or less available (unspecified strip, or padding wider than
     * the strip) any non-fixed width is UNSPECIFIED.
     */
    private void misuraCarta(View carta, int larghezzaDisponibile, int specAltezza) {
        ViewGroup.LayoutParams lp = carta.getLayoutParams();
        int specLarghezza;
        if (lp.width > 0)
            specLarghezza = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT && larghezzaDisponibile > 0)
            specLarghezza = MeasureSpec.makeMeasureSpec(larghezzaDisponibile, MeasureSpec.EXACTLY);
        else if (larghezzaDisponibile > 0)
            specLarghezza = MeasureSpec.makeMeasureSpec(larghezzaDisponibile, MeasureSpec.AT_MOST);
        else
            specLarghezza = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        carta.measure(specLarghezza, specAltezza);
    }

    private int specAltezzaCarte(int modoAltezza, int altezzaDisponibile) {
        if (modoAltezza == MeasureSpec.UNSPECIFIED)
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Keeps the parent's mode for the height left after padding; max stops padding from
        // producing a negative size.
        return MeasureSpec.makeMeasureSpec(Math.max(0, altezzaDisponibile), modoAltezza);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        costruisciCarte();

        int modoLarghezza = MeasureSpec.getMode(widthMeasureSpec);
        int larghezza = MeasureSpec.getSize(widthMeasureSpec);
        int modoAltezza = MeasureSpec.getMode(heightMeasureSpec);
        int altezza = MeasureSpec.getSize(heightMeasureSpec);

        int paddingOrizzontale = getPaddingLeft() + getPaddingRight();
        int paddingVerticale = getPaddingTop() + getPaddingBottom();
        // 0 means no width limit for the cards.
        int larghezzaDisponibile = modoLarghezza == MeasureSpec.UNSPECIFIED ? 0 : larghezza - paddingOrizzontale;
        int specAltezza = specAltezzaCarte(modoAltezza, altezza - paddingVerticale);

        int sommaLarghezze = 0;
        int altezzaMassima = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View carta = getChildAt(i);
            misuraCarta(carta, larghezzaDisponibile, specAltezza);
            sommaLarghezze += carta.getMeasuredWidth();
            altezzaMassima = Math.max(altezzaMassima, carta.getMeasuredHeight());
        }

        // Only an unspecified width wraps the cards; AT_MOST and EXACTLY both take the full
        // offered width, so the strip scrolls instead of shrinking.
        int larghezzaFinale = modoLarghezza == MeasureSpec.UNSPECIFIED ? sommaLarghezze + paddingOrizzontale : larghezza;
        int altezzaFinale;
        // Example AT_MOST 300, tallest card 200, vertical padding 20: height 220.
        if (modoAltezza == MeasureSpec.EXACTLY)
            altezzaFinale = altezza;
        else if (modoAltezza == MeasureSpec.AT_MOST)
            altezzaFinale = Math.min(altezza, altezzaMassima + paddingVerticale);
        else
            altezzaFinale = altezzaMassima + paddingVerticale;
        setMeasuredDimension(larghezzaFinale, altezzaFinale);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read before costruisciCarte clears it: true means onMeasure has not run since the
        // rebuild, so the new cards are still unmeasured.
        boolean ricostruite = datiCambiati;
        costruisciCarte();

        int altezzaDisponibile = (bottom - top) - getPaddingTop() - getPaddingBottom();
        int larghezzaDisponibile = (right - left) - getPaddingLeft() - getPaddingRight();
        // Layout re-measures cards with an exact height so each fills the strip even if onMeasure
        // gave AT_MOST or UNSPECIFIED; cards already at that height are not measured again.
        int specAltezza = MeasureSpec.makeMeasureSpec(Math.max(0, altezzaDisponibile), MeasureSpec.EXACTLY);

        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View carta = getChildAt(i);
            if (ricostruite || carta.getMeasuredHeight() != altezzaDisponibile)
                misuraCarta(carta, larghezzaDisponibile, specAltezza);
            int w = carta.getMeasuredWidth();
            carta.layout(x, y, x + w, y + carta.getMeasuredHeight());
            x += w;
        }
        // Example: three 200 px cards, padding 10 each side: x ends at 610, content 620; in a 400
        // px strip scrollMassimo is 220.
        larghezzaContenuto = x + getPaddingRight();

        // Content can shrink after a rebuild or resize; the scroll is pulled back so no blank area
        // shows.
        if (getScrollX() > scrollMassimo())
            scrollTo(scrollMassimo(), 0);
    }

    private int scrollMassimo() {
        // 0 when the content fits, which disables dragging and flinging.
        return Math.max(0, larghezzaContenuto - getWidth());
    }

    private int limita(int x) {
        return Math.max(0, Math.min(x, scrollMassimo()));
    }

    @Override
    public void computeScroll() {
        // Called during drawing; while the fling runs it moves the strip and schedules another
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(limita(scroller.getCurrX()), 0);
            postInvalidate();
        }
    }

    /**
     * Every touch goes to the strip: cards are not interactive by themselves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false lets a disabled strip's touches go elsewhere.
        if (!isEnabled())
            return false;
        // super.dispatchTouchEvent is never called, so cards get no touch events and only a tap
        // through cartaToccata selects one.
        rilevatoreGesti.onTouchEvent(ev);
        int azione = ev.getActionMasked();
        // Gives the parent back the right to intercept once the gesture ends.
        if (azione == MotionEvent.ACTION_UP || azione == MotionEvent.ACTION_CANCEL)
            getParent().requestDisallowInterceptTouchEvent(false);
        return true;
    }

    private void cartaToccata(MotionEvent e) {
        // Card bounds are in content coordinates, so the scroll is added: a tap at x 50 with
        // scroll 390 hits content x 440.
        int x = (int) e.getX() + getScrollX();
        int y = (int) e.getY() + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View carta = getChildAt(i);
            if (x >= carta.getLeft() && x < carta.getRight() && y >= carta.getTop() && y < carta.getBottom()) {
                performItemClick(carta, i, adapter.getItemId(i));
                return;
            }
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // Never smaller than the view, so the scroll math treats short content as exactly filling
        // the strip.
        return Math.max(larghezzaContenuto, getWidth());
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }
}
