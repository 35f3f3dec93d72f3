package com.raltaren.core.feeds.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView that runs the ClickableSpan under a tap itself, without a movement method. Touches off
 * a link go on as usual, so a list row holding this view stays clickable.
 */
public class HandleSpanClickTextView extends TextView {

    public HandleSpanClickTextView(Context context) {
        super(context);
    }

    public HandleSpanClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandleSpanClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (getText() instanceof Spanned && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            final ClickableSpan span = findSpanAt(event.getX(), event.getY());
            if (span != null) {
                // Taking the down makes the view receive the matching up, which runs the link.
                if (action == MotionEvent.ACTION_UP) {
                    span.onClick(this);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan findSpanAt(float touchX, float touchY) {
        final Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        final int x = (int) touchX - getTotalPaddingLeft() + getScrollX();
        final int y = (int) touchY - getTotalPaddingTop() + getScrollY();
        final int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        final int offset = layout.getOffsetForHorizontal(line, x);
        final ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
