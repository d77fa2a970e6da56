/*
 * Hides a view once its animation ends; SlideAnimations.slideOut uses it.
 */
package com.evrivio.genericxymirror;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEnd implements Animation.AnimationListener {
        final View view;

        HideOnAnimationEnd(View v) {
            this.view = v;
        }

        /**
         * A view animation does not move the view's layout, so without GONE the view would show
         * again in its old place.
         */
        public void onAnimationEnd(Animation animation) {
            this.view.setVisibility(View.GONE);
        }
        public void onAnimationRepeat(Animation animation) { }
        public void onAnimationStart(Animation animation) { }
    }
