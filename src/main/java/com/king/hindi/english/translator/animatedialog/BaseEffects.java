package com.king.hindi.english.translator.animatedialog;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

//An entrance animation of NiftyDialogBuilder's dialog; each effect sets its animators up in setupAnimation.
public abstract class BaseEffects {

    protected long mDuration = 700;

    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(View view);

    public void start(View view) {
        setupAnimation(view);
        mAnimatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public BaseEffects setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }
}
