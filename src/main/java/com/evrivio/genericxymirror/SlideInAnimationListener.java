package com.evrivio.genericxymirror;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the view when a slide-in starts, so it is visible while it moves into place.
 */
final class SlideInAnimationListener implements Animation.AnimationListener {
        final View view;

        SlideInAnimationListener(View v) {
            this.view = v;
        }

        public void onAnimationEnd(Animation animation) { }
        public void onAnimationRepeat(Animation animation) { }
        public void onAnimationStart(Animation animation) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
