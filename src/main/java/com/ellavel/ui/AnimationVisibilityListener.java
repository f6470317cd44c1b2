/*
 * Tracks a bar's hide animation for AnimArticleActivity. barVisible is true while the animation
 * runs. When it ends, the given view is set to GONE and barVisible becomes false.
 */
package com.ellavel.ui;

import android.view.View;
import android.view.animation.Animation;

class AnimationVisibilityListener implements Animation.AnimationListener {
    final AnimArticleActivity activity;
    private final View view;

    AnimationVisibilityListener(AnimArticleActivity animarticleactivity, View view) {
        activity = animarticleactivity;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        activity.barVisible = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        activity.barVisible = true;
    }
}
