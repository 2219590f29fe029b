/*
 * Plays a GIF raw resource with the platform Movie decoder, looping by uptime. Each frame picks a
 * position within the duration, draws it scaled to the view, and schedules the next frame while
 * playing and visible. pausedTime holds the current position, so pausing freezes it and resuming
 * continues from it.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 gif 资源的 View：setMovieResource 设资源，setPaused 暂停或继续
 */
public class GifView extends View {
    private Movie movie;
    private boolean paused;
    private long movieStart;
    private int pausedTime;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        if (this.paused && !paused) {
            // Shifts the start back by the frozen position: paused at 300 ms and resumed at uptime
            // 10000 gives movieStart 9700, so the next frame is at 300 ms again.
            movieStart = SystemClock.uptimeMillis() - pausedTime;
        }
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A zero duration is treated as 1000 ms, so the modulo never divides by zero.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            pausedTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(pausedTime);
        canvas.save();
        // Stretches the movie to fill the view; max(…, 1) avoids dividing by a zero size.
        canvas.scale(getWidth() / (float) Math.max(movie.width(), 1), getHeight() / (float) Math.max(movie.height(), 1));
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
