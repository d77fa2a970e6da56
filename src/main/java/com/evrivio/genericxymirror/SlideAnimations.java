/*
 * Slides a view out of sight or into place with a TranslateAnimation one full view height or width
 * long. In slideOut, direction 0 moves up, 1 down, 2 left and 3 right. In slideIn, the view enters
 * from the side slideOut would leave by. slideOut sets the view to GONE when the animation ends,
 * and slideIn passes the end to SlideInAnimationListener.
 */
package com.evrivio.genericxymirror;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class SlideAnimations {
    public static void slideOut(View view, int direction, int duration) {
        // Cancels any running animation first, so the new slide starts from the view's layout
        // position.
        view.clearAnimation();
        TranslateAnimation anim = null;
        switch( direction) {
            case 0:
                // Distances come from the view's current size. A view that has not been laid out
                // yet reports 0 and does not visibly move.
                anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -view.getHeight());
                break;
            case 1:
                anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, view.getHeight());
                break;
            case 2:
                anim = new TranslateAnimation(0.0f, -view.getWidth(), 0.0f, 0.0f);
                break;
            case 3:
                anim = new TranslateAnimation(0.0f, view.getWidth(), 0.0f, 0.0f);
                break;
        }
        anim.setDuration(duration);
        anim.setAnimationListener(new HideOnAnimationEnd(view));
        view.startAnimation(anim);
    }

    public static void slideIn(View view, int direction, int duration) {
        // Cancels any running animation first, so the view slides in from a full offset rather
        // than from where an earlier slide had reached.
        view.clearAnimation();
        TranslateAnimation anim = null;
        switch( direction) {
            case 0:
                anim = new TranslateAnimation(0.0f, 0.0f,  -view.getHeight(), 0.0f);
                break;
            case 1:
                anim = new TranslateAnimation(0.0f, 0.0f, view.getHeight(), 0.0f);
                break;
            case 2:
                anim = new TranslateAnimation(-view.getWidth(), 0.0f, 0.0f, 0.0f);
                break;
            case 3:
                anim = new TranslateAnimation(view.getWidth(), 0.0f, 0.0f, 0.0f);
                break;
        }
        anim.setDuration(duration);
        anim.setAnimationListener(new SlideInAnimationListener(view));
        view.startAnimation(anim);
    }
}
