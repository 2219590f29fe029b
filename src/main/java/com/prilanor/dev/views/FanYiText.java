/*
 * TextView subclass that adds no behavior. Each of its four constructors only forwards its
 * arguments to the matching TextView constructor, so it lays out and draws exactly like TextView.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FanYiText extends TextView{


    public FanYiText(Context context) {
        super(context);
    }

    public FanYiText(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public FanYiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FanYiText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
