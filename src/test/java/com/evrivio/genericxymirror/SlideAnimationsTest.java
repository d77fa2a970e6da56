/*
 * Checks the bar slides that MainActivity.applyState(2) starts. With Robolectric's choreographer
 * paused, animation frames advance only when the main looper clock is stepped, in 10 ms steps
 * here. The main bar must stay visible mid-slide and disappear only after its 200 ms slide-out
 * ends. The share bar must stay gone until its slide-in actually begins.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evrivio.mustachemirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** applyState slides MainActivity's bars out and in (200 ms each). */
@RunWith(RobolectricTestRunner.class)
public class SlideAnimationsTest {
    private MainActivity activity;

    @Before
    public void startMirror() {
        activity = MirrorTestStart.startWithFrontCamera();
        // Animation frames then wait for the clock, so a slide can be seen half way.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the clock run in 10 ms steps, one animation frame at a time. */
    private static void idleFor(int millis) {
        // Steps are whole 10 ms units rounded up: idleFor(100) runs 10 steps, and idleFor(25) runs
        // 3 steps, or 30 ms.
        for (int t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void slideOutHidesTheBarWhenItsAnimationEnds() {
        View mainBar = activity.findViewById(R.id.lll1_main);
        assertEquals(View.VISIBLE, mainBar.getVisibility());
        activity.applyState(2);
        // At 100 ms the 200 ms slide is half done, so the animation is still attached.
        idleFor(100);
        assertNotNull("still sliding", mainBar.getAnimation());
        assertEquals(View.VISIBLE, mainBar.getVisibility());
        // 400 ms in total is well past the end, when the bar is set to GONE.
        idleFor(300);
        assertEquals(View.GONE, mainBar.getVisibility());
    }

    @Test
    public void slideInShowsTheBarWhenItsAnimationStarts() {
        View shareBar = activity.shareBar;
        assertEquals(View.GONE, shareBar.getVisibility());
        activity.applyState(2);
        // No frame has run yet, so visibility must not change at the call itself.
        assertEquals("not shown before the slide starts", View.GONE, shareBar.getVisibility());
        idleFor(20);
        assertNotNull("still sliding", shareBar.getAnimation());
        assertEquals(View.VISIBLE, shareBar.getVisibility());
    }
}
