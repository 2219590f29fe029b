/*
 * Draws a vertical column of index letters along the right or left edge and reports which letter
 * the finger is over. onMeasure shrinks the text until the column fits the height, takes the
 * column width from the widest letter, and computes the touch start area and first baseline that
 * onTouchEvent and onDraw rely on. onTouchEvent turns the finger's Y into an item index and a
 * column-relative Y, notifies the listener while moving or only on release when lazy, and requests
 * a redraw. onDraw then enlarges, fades and pushes inward the items near the finger using
 * getItemScale.
 */
package com.prilanor.dev.activitys.easybar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 1、只能从右到左或者从左到右
 * <p>
 * 2、按住边缘滑动出现最大偏移，手指滑动索引项偏移量逐渐减少
 * <p>
 * 3、功能：设置左右、设置最大偏移量、设置索引项、设置惰性响应、设置文字颜色、设置对齐方式
 * <p>
 */
public class EasySideBar extends View {

    /**
     * In dp; converted to pixels in the constructor and in setMaxOffset.
     */
    private static final int DEFAULT_MAX_OFFSET = 80;//默认最大偏移量
    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int DEFAULT_TEXT_SIZE = 14;


    /**
     * 放在右边
     */
    public static final int POSITION_RIGHT = 0;

    /**
     * 放在左边
     */
    public static final int POSITION_LEFT = 1;

    /**
     * 字体居中
     */
    public static final int TEXT_ALIGN_CENTER = 0;

    /**
     * 字体居左
     */
    public static final int TEXT_ALIGN_LEFT = 1;

    /**
     * 字体居右
     */
    public static final int TEXT_ALIGN_RIGHT = 2;

    /**
     * 索引字母对应View的宽度
     */
    private float mBarWidth;

    /**
     * 索引字母对应View的高度
     */
    private float mBarHeight;

    /**
     * 索引字母项的高度
     */
    private float mIndexItemHeight;

    /**
     * 索引字母项最大偏移量
     */
    private float mMaxOffset;

    /**
     * 当前选择的索引字母
     */
    private int mCurrentIndex = -1;

    /**
     * 当前Y坐标
     */
    private float mCurrentY = -1;

    /**
     * 第一个索引字母项的基线Y坐标
     */
    private float mFirstItemBaseLineY;

    /**
     * 索引字母
     */
    private String[] mIndexItems;

    /**
     * Either POSITION_RIGHT or POSITION_LEFT; setPosition rejects other values.
     */
    private int mSideBarPosition;

    /**
     * 默认的文字颜色
     */
    private int mTextColor;
    private DisplayMetrics mDisplayMetrics;//屏幕信息

    /**
     * Shared by measuring and drawing; onDraw changes its alpha and text size per item and
     * restores them afterwards, so font metrics in onMeasure use the base size.
     */
    private Paint mPaint;
    /**
     * Set in onMeasure; only an ACTION_DOWN inside it starts a gesture.
     */
    private RectF mStartTouchingArea = new RectF();//能开始触摸的区域
    private boolean mStartTouching = false;//标记是否开始触摸

    // 惰性响应，只在松手时触发监听
    private boolean mLazyRespond = false;
    private int mTextAlignment;//文字方向（左、右、中）
    private float mTextSize;//文字大小
    /**
     * Sizes from the last measure specs, used to center the column vertically and to place the
     * right-side touch area.
     */
    private int MaxWidth;
    private int MaxHeight;

    private OnSelectIndexItemListener onSelectIndexItemListener;

    public EasySideBar(Context context) {
        this(context, null);
    }

    public EasySideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are assigned before initPaint because the paint copies color, size and alignment
     * from these fields.
     */
    public EasySideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mTextColor = Color.GRAY;
        mMaxOffset = dp2px(DEFAULT_MAX_OFFSET);
        mSideBarPosition = POSITION_RIGHT;
        mTextAlignment = TEXT_ALIGN_CENTER;
        mTextSize = sp2px(DEFAULT_TEXT_SIZE);
        mIndexItems = DEFAULT_INDEX_ITEMS;
        initPaint();
    }

    private void initPaint() {
        // 抗锯齿
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        switch (mTextAlignment) {
            case TEXT_ALIGN_CENTER:
                mPaint.setTextAlign(Paint.Align.CENTER);
                break;
            case TEXT_ALIGN_LEFT:
                mPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case TEXT_ALIGN_RIGHT:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MaxHeight = MeasureSpec.getSize(heightMeasureSpec);
        MaxWidth = MeasureSpec.getSize(widthMeasureSpec);

        //测量字体
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // One slot is the full font extent from top to bottom, so the column height is slot height
        // times item count.
        mIndexItemHeight = fm.bottom - fm.top;
        mBarHeight = mIndexItemHeight * mIndexItems.length;

        //在布局高度下自适应字体
        while (MaxHeight > 0 && mBarHeight >= MaxHeight) {
            // Shrinks by one pixel until the column is strictly shorter than the view; the
            // MaxHeight > 0 check ends the loop when the height spec size is 0. The reduced size
            // stays in mTextSize, so a later measure starts from it and never grows back.
            mTextSize -= 1f;
            mPaint.setTextSize(mTextSize);

            fm = mPaint.getFontMetrics();
            mIndexItemHeight = fm.bottom - fm.top;
            mBarHeight = mIndexItemHeight * mIndexItems.length;
        }

        // 比较索引字母宽度，以最宽的为宽
        mBarWidth = 0;
        for (String mIndexItem : mIndexItems) {
            mBarWidth = Math.max(mBarWidth, mPaint.measureText(mIndexItem));
        }

        // 可开始触摸的区域（点击时直接响应而不用事先下滑）
        final float leftX;
        // On the left the area starts at x 0 and spans the column plus left padding; on the right
        // it starts at the column's left edge inside the right padding.
        if (mSideBarPosition == POSITION_LEFT) {
            leftX = 0;
        } else {
            leftX = MaxWidth - mBarWidth - getPaddingRight();
        }
        final float rightX = mSideBarPosition == POSITION_LEFT ? leftX + mBarWidth + getPaddingLeft() : 16843096f;
        // Centers the column vertically; MaxHeight / 2 is integer division, so an odd height
        // rounds down, e.g. 1001 gives 500.
        float topY = MaxHeight / 2 - mBarHeight / 2f;
        float bottomY = (topY + mBarHeight);
        mStartTouchingArea.set(leftX, topY, rightX, bottomY);

        // 计算第一个索引项的基线Y坐标
        float startY = MaxHeight / 2 - mIndexItems.length * mIndexItemHeight / 2f + (mIndexItemHeight / 2f - (fm.descent - fm.ascent) / 2);
        // The start Y is the column top plus half the gap between a slot and the glyph's
        // ascent-to-descent box, which centers each glyph in its slot; subtracting the negative
        // ascent moves from the glyph top down to its baseline.
        mFirstItemBaseLineY = startY - fm.ascent;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float curTextCenterY;//索引项的基线Y坐标
        float scale = 0;//每一项根据触摸Y坐标计算缩放大小
        float offset = 0;//设置所有项的偏距
        int alpha = 255;//文字透明度
        float textX = 0;
        for (int i = 0; i < mIndexItems.length; i++) {
            // Baselines step down by one slot height from the first baseline set in onMeasure.
            curTextCenterY = mFirstItemBaseLineY + i * mIndexItemHeight;
            scale = getItemScale(i);

            // 重置画笔
            alpha = i == mCurrentIndex ? 255 : (int) (255 * (1 - scale));
            // The letter under the finger stays opaque while the others fade as they grow, e.g.
            // scale 0.75 gives alpha (int)(255 × 0.25) = 63.
            mPaint.setAlpha(alpha);
            // Text grows up to double the base size at scale 1.
            mPaint.setTextSize(mTextSize + mTextSize * scale);

            // 针对不同的side计算偏移量
            if (mSideBarPosition == POSITION_LEFT) {
                // On the left side the offset is added, pushing letters right toward the view's
                // interior; on the right side it is subtracted. With the default 80 dp and scale
                // 0.5 a letter moves 40 dp.
                switch (mTextAlignment) {
                    case TEXT_ALIGN_CENTER:
                        offset = mMaxOffset * scale;
                        textX = getPaddingLeft() + mBarWidth / 2f + offset;
                        break;
                    case TEXT_ALIGN_LEFT:
                        offset = mMaxOffset * scale;
                        textX = getPaddingLeft() + offset;
                        break;
                    case TEXT_ALIGN_RIGHT:
                        offset = mMaxOffset * scale;
                        textX = getPaddingLeft() + mBarWidth + offset;
                        break;
                }
            } else {
                // 如果是右边，需要根据字体居中方向设置偏移量
                switch (mTextAlignment) {
                    case TEXT_ALIGN_CENTER:
                        offset = mMaxOffset * scale;
                        textX = getWidth() - getPaddingRight() - mBarWidth / 2f - offset;
                        break;
                    case TEXT_ALIGN_LEFT:
                        offset = mMaxOffset * scale;
                        textX = getWidth() - getPaddingRight() - mBarWidth - offset;
                        break;
                    case TEXT_ALIGN_RIGHT:
                        offset = mMaxOffset * scale;
                        textX = getWidth() - getPaddingRight() - offset;
                        break;
                }
            }

            canvas.drawText(mIndexItems[i], textX, curTextCenterY, mPaint);
        }
        // Restores the base alpha and size so the next measure or draw starts from them.
        mPaint.setAlpha(255);
        mPaint.setTextSize(mTextSize);
    }


    private float getItemScale(int itemPosition) {
        //主要是为了求每一项的缩放大小
        float scale = 0;
        if (mCurrentIndex != -1) {
            // Distance from the touch to this item's center, both measured from the column top.
            float y = Math.abs(mCurrentY - (itemPosition * mIndexItemHeight + mIndexItemHeight / 2f));//当前Y坐标和当前索引高度对应中心点的Y坐标
            float x = y / mIndexItemHeight;
            // Falls off quadratically and reaches 0 four slots away: touching item 3's center
            // gives item 3 scale 1, item 5 (two slots away) 1 - 4/16 = 0.75, and item 7 or beyond
            // 0.
            scale = Math.max(1 - x * x / 16, 0);
        }
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items there is no index to select, so the event goes to the default handling.
        if (mIndexItems.length == 0) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        float x = event.getX();
        // Computed for every action before the switch, so the listener always gets the index under
        // the current Y, clamped into range.
        mCurrentIndex = getSelectedIndex(y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mStartTouchingArea.contains(x, y)) {
                    mStartTouching = true;
                    if (!mLazyRespond && onSelectIndexItemListener != null) {
                        onSelectIndexItemListener.onSelectIndexItem(mCurrentIndex, mIndexItems[mCurrentIndex]);
                    }
                    invalidate();
                    return true;
                } else {
                    // Returning false on ACTION_DOWN means this view gets no further events of the
                    // gesture, so moves and release are handled only for gestures that started
                    // inside the area.
                    mCurrentIndex = -1;
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // Moves are reported only after a start inside the area, but the redraw still runs
                // so the scaling follows the finger.
                if (mStartTouching) {
                    if (!mLazyRespond && onSelectIndexItemListener != null) {
                        onSelectIndexItemListener.onSelectIndexItem(mCurrentIndex, mIndexItems[mCurrentIndex]);
                    }
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // In lazy mode this is the only report, made on release or cancel with the index
                // under that last point.
                if (mLazyRespond && onSelectIndexItemListener != null) {
                    onSelectIndexItemListener.onSelectIndexItem(mCurrentIndex, mIndexItems[mCurrentIndex]);
                }
                // Resetting to -1 makes getItemScale return 0 for every item, so the next draw
                // shows the column at rest.
                mCurrentIndex = -1;
                mStartTouching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int getSelectedIndex(float y) {
        // Converts to a column-relative Y with the same vertical centering as onMeasure but using
        // getHeight(); mCurrentY keeps a negative value for the scale math even though the index
        // is clamped to 0.
        mCurrentY = y - (getHeight() / 2 - mBarHeight / 2f);
        if (mCurrentY <= 0) {
            return 0;
        }
        // Example: with a slot height of 20 px and column top at 100 px, a touch at y 165 gives
        // mCurrentY 65 and index 3; anything past the last slot maps to the last item.
        int index = (int) (mCurrentY / mIndexItemHeight);
        if (index >= mIndexItems.length) {
            index = mIndexItems.length - 1;
        }
        return index;
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics);
    }

    private float sp2px(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mDisplayMetrics);
    }

    /**
     * 设置索引字母
     *
     * @param indexItems
     */
    public void setIndexItems(String[] indexItems) {
        this.mIndexItems = indexItems;
        // Item count and letter widths set the column size and touch area, so a new layout pass is
        // needed, not just a redraw.
        requestLayout();
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        this.mTextColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置位置
     *
     * @param position
     */
    public void setPosition(int position) {
        if (position != 0 && position != 1) {
            throw new IllegalArgumentException("the position must be POSITION_RIGHT or POSITION_LEFT");
        }
        mSideBarPosition = position;
        // The touch area depends on the side and is rebuilt only in onMeasure.
        requestLayout();
    }

    /**
     * 设置最大偏移量
     *
     * @param offset
     */
    public void setMaxOffset(int offset) {
        // Only onDraw reads the offset, so a redraw is enough.
        this.mMaxOffset = dp2px(offset);
        invalidate();
    }

    /**
     * 设置惰性响应
     *
     * @param lazyRespond 为true只在松手时触发监听，false实时触发监听
     */
    public void setLazyRespond(boolean lazyRespond) {
        // Takes effect from the next touch event; nothing needs redrawing.
        this.mLazyRespond = lazyRespond;
    }

    /**
     * 设置字体对齐方式
     *
     * @param alignment
     */
    public void setTextAlign(int alignment) {
        if (mTextAlignment == alignment) {
            return;
        }
        // An unknown alignment throws before mTextAlignment changes, so the previous alignment
        // stays in effect.
        switch (alignment) {
            case TEXT_ALIGN_CENTER:
                mPaint.setTextAlign(Paint.Align.CENTER);
                break;
            case TEXT_ALIGN_LEFT:
                mPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case TEXT_ALIGN_RIGHT:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
                throw new IllegalArgumentException("the alignment must be TEXT_ALIGN_CENTER" +
                        ", TEXT_ALIGN_LEFT or TEXT_ALIGN_RIGHT");
        }
        mTextAlignment = alignment;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    public interface OnSelectIndexItemListener {
        /**
         * @param index        选择的索引
         * @param indexItemStr 选择的索引字母
         */
        void onSelectIndexItem(int index, String indexItemStr);
    }

}
