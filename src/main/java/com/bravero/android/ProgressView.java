/*
 * An ImageView that reads a step count and a duration from its XML attributes when inflated. It
 * then plays R.anim.progress_anim quantized into discrete jumps instead of a smooth motion.
 */
package com.bravero.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import app.styles.StyleableAttrs;

public class ProgressView extends ImageView {
 
    private void setAnimation(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.progressView);
 
        // parse the attributes
        int steps = a.getInt(1, 12);
        int repeat = a.getInt(0, 1000);
 
        a.recycle();
 
        // play the animation
        playSteppedAnimation(steps, repeat);
    }
 
    public void playSteppedAnimation(final int steps, int repeat) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.progress_anim);
        anim.setDuration(repeat);
        anim.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Holds each value for 1/steps of the run; with 12 steps, input 0.49 gives
                // floor(5.88)/12 = 5/12, and 0.5 gives 6/12.
                return (float) Math.floor(input * steps) / steps;
            }
        });
        startAnimation(anim);
    }
 
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimation(attrs);
    }
}
