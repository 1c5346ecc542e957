// Stand-in for WheelView (com.cncoderx.wheelview): a vertical picker wheel drawn as a turning drum; entries come from setEntries or the XML attribute wheelEntries.
package com.cncoderx.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

public class Wheel3DView extends View {
    private CharSequence[] entries = new CharSequence[0];
    private int visibleItems = 5;
    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    /* 已滚动的距离，offset / itemHeight 即当前项 */
    private float offset;
    private int currentIndex;
    private OnWheelChangedListener listener;

    public Wheel3DView(Context context) {
        this(context, null);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) dp(40);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(dp(1));
        scroller = new OverScroller(context);
        // This stub reads only wheelEntries from the layout, while the library's wheel also takes
        // attributes such as its item count or text size from XML; here those attributes have no
        // effect, and each wheel is drawn with 5 rows of 40 dp and 18 sp text unless
        // setVisibleItems is called.
        int attr = context.getResources().getIdentifier("wheelEntries", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            CharSequence[] xmlEntries = a.getTextArray(0);
            a.recycle();
            if (xmlEntries != null) {
                entries = xmlEntries;
            }
        }
    }

    public void setEntries(CharSequence... entries) {
        this.entries = entries == null ? new CharSequence[0] : entries;
        scroller.forceFinished(true);
        currentIndex = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public CharSequence getItem(int index) {
        return index >= 0 && index < entries.length ? entries[index] : null;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public interface OnWheelChangedListener {
        void onChanged(Wheel3DView view, int oldIndex, int newIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        for (CharSequence entry : entries) {
            textPaint.setTextSize(textSize);
            width = Math.max(width, (int) textPaint.measureText(entry.toString()) + getPaddingLeft() + getPaddingRight());
        }
        int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // 滚轮半径：可见的半圈正好放下visibleItems项
        float radius = visibleItems * itemHeight / (float) Math.PI;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        for (int i = 0; i < entries.length; i++) {
            double angle = (i * itemHeight - offset) / radius;
            if (Math.abs(angle) >= Math.PI / 2) {
                continue;
            }
            float cos = (float) Math.cos(angle);
            float y = centerY + radius * (float) Math.sin(angle);
            textPaint.setTextSize(textSize * (0.6f + 0.4f * cos));
            textPaint.setColor(i == currentIndex ? 0xFF333333 : 0xFF999999);
            textPaint.setAlpha((int) (255 * (0.3f + 0.7f * cos)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(entries[i].toString(), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entries.length == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setOffset(offset + lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > dp(50)) {
                    scroller.fling(0, (int) offset, 0, -velocity, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /* 停在最近的一项上 */
    private void snap() {
        int target = currentIndex * itemHeight;
        if ((int) offset != target) {
            scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
            postInvalidateOnAnimation();
        }
    }

    private int maxOffset() {
        return Math.max(0, (entries.length - 1) * itemHeight);
    }

    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(maxOffset(), newOffset));
        int index = Math.round(offset / itemHeight);
        if (index != currentIndex) {
            int old = currentIndex;
            currentIndex = index;
            if (listener != null) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
