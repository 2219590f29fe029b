/*
 * Horizontal progress bar drawn by hand. onMeasure fixes mWidth and mHeight, setCurrentCount caps
 * the value and asks for a redraw, and onDraw paints a rounded background track and then a
 * gradient bar whose width is currentCount/maxCount of mWidth. The gradient is built once and then
 * reused.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 自定义的进度条
 */
public class CustomizedProgressBar extends View {
    private float maxCount = 100;
    private float currentCount;
    private int mWidth;
    private int mHeight;
    //bgcolor为背景色，一般为无色或者浅灰色。presscolor为进度条颜色
    private int bgcolor = android.R.color.holo_red_dark;
    private int presscolor = android.R.color.holo_red_dark;
    private LinearGradient linearGradient;

    public CustomizedProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    /**
     * Both arguments are color resource ids, which are resolved through getColor at draw time; the
     * cached gradient keeps the presscolor it was first built with.
     */
    public void setcolor(int bgcolor,int presscolor) {
        this.bgcolor = bgcolor;
        this.presscolor = presscolor;
        invalidate();
    }

    private Context mContext;

    private void initView(Context context) {
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //为了右上角和右下角呈圆弧形
        int corner = mHeight / 2;
        //设置外框,颜色
        paint.setColor(getResources().getColor(bgcolor));
        //背景为进度条的背景
        RectF rectf_bg = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(rectf_bg, corner, corner, paint);
        //进度条 画进度条的进度，横向宽度占用总长度的比率
        float round = currentCount / maxCount;
        // With currentCount 25, maxCount 100 and mWidth 400, round is 0.25 and the bar spans x 0
        // to 100.
        RectF rectf_press = new RectF(0, 0, mWidth * round, mHeight);
        Log.e("CustomizedProgressBar", currentCount + "");
        Log.e("CustomizedProgressBar", round + "");
        paint.setColor(getResources().getColor(android.R.color.white));
        paint.setShader(getLinearGradient());
        canvas.drawRoundRect(rectf_press, corner, corner, paint);
        //进度条
        canvas.drawRoundRect(rectf_press, corner, corner, paint);
        //未满时，把进度末端补成直角
        if (maxCount != currentCount) {
            // This square patch covers the bar's right rounded corner, for example x 82 to 100
            // when mHeight is 36 and the radius is 18, so only the left end stays rounded.
            RectF end = new RectF(mWidth * round - corner, 0, mWidth * round, mHeight);
            paint.setShader(getLinearGradient());
            canvas.drawRect(end, paint);
        }
    }

    private LinearGradient getLinearGradient() {
        if (linearGradient == null) {
            // Built on the first call from the width at that moment and shaded from presscolor to
            // holo green dark; later changes to size or color don't rebuild it.
            linearGradient = new LinearGradient(
                    0,
                    0,
                    getWidth(),
                    mHeight,
                    new int[]{mContext.getResources().getColor(presscolor), mContext.getResources().getColor(android.R.color.holo_green_dark)},
                    null,
                    Shader.TileMode.CLAMP);
        }
        return linearGradient;
    }

    /**
     * Converts dp to px by density and adds half a pixel in the value's sign before truncating: 18
     * dp at density 1.5 gives 27.5, stored as 27.
     */
    private int dipToPx(int paramInt) {
        float f = getContext().getResources().getDisplayMetrics().density;
        int i;
        if (paramInt >= 0)
            i = 1;
        else
            i = -1;
        return (int) (paramInt * f + i * 0.5F);
    }

    /**
     * Only stores the limit; a currentCount already above it is not capped again and no redraw is
     * requested.
     */
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Values above maxCount are capped, e.g. 150 with a max of 100 stores 100, which also
        // makes onDraw skip the square end patch.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int layoutWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int layoutHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the spec size for EXACTLY and AT_MOST, and is 0 when the mode is
        // unspecified.
        if ((layoutWidth == MeasureSpec.EXACTLY) || (layoutWidth == MeasureSpec.AT_MOST)) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        // Mode 0 is UNSPECIFIED; in that case and for AT_MOST the height is 18 dp, otherwise it is
        // the exact spec size.
        if ((layoutHeight == MeasureSpec.AT_MOST) || (layoutHeight == 0)) {
            mHeight = dipToPx(18);
        } else {
            mHeight = heightSpecSize;
        }
        this.setMeasuredDimension(mWidth, mHeight);
    }
}
