/*
 * Drives a MainActivity started with the front camera through the next and previous buttons and
 * through a round trip to ImgBrowserActivity. After each step, assertShowsEntry checks that the
 * set and entry indexes moved, and that originalBitmap and processedBitmap were rebuilt from that
 * entry's drawable. A last test checks OverlayCatalog's group count and its lookup of a drawable
 * id to a set and index.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;

import com.evrivio.mustachemirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Choosing overlays: next/previous, the overlay browser, and the pick coming back. */
@RunWith(RobolectricTestRunner.class)
public class OverlayChoiceTest {
    /**
     * Rebuilt by startMain before every test, so each test starts on set 0, entry 0, and index
     * changes never carry over.
     */
    private MainActivity main;

    @Before
    public void startMain() {
        main = MirrorTestStart.startWithFrontCamera();
    }

    /** The current entry's overlay is decoded from its resource and adjusted into processedBitmap. */
    private void assertShowsEntry(int set, int index) {
        assertEquals(set, main.imageSetIndex);
        assertEquals(index, main.imageIndex);
        // The cast assumes every group is a ColorAdjustment array; the identity check that follows
        // requires currentSet to be that very array, not a copy.
        ColorAdjustment[] group = (ColorAdjustment[]) main.imageSetList.groups.get(set);
        assertTrue(main.currentSet == group);
        int resId = group[index].resourceId;
        // Robolectric's bitmap shadow records the resource id a bitmap was decoded from, proving
        // the overlay came from this entry.
        assertEquals(resId, shadowOf(main.originalBitmap).getCreatedFromResId());
        Bitmap processed = main.processedBitmap;
        assertEquals(main.originalBitmap.getWidth(), processed.getWidth());
        assertEquals(main.originalBitmap.getHeight(), processed.getHeight());
        // The shadow description of a derived bitmap names its source resource, which ties
        // processedBitmap to this decode; the size checks show the adjustment keeps dimensions.
        assertTrue(shadowOf(processed).getDescription().contains(
                main.getResources().getResourceName(resId)));
    }

    @Test
    public void nextAndPreviousCrossGroupsAndWrapAround() {
        int lastOfGroup0 = main.currentSet.length - 1;
        // Moves straight to group 0's last entry without clicking, so the next click must cross
        // into group 1 at entry 0.
        main.imageIndex = lastOfGroup0;
        main.findViewById(R.id.btl1_imgnext).performClick();
        assertShowsEntry(1, 0);

        main.findViewById(R.id.btl1_imgprevious).performClick();
        assertShowsEntry(0, lastOfGroup0);

        // From the very first entry, previous wraps to the last entry of the last group; set 4
        // matches the five groups counted in the catalog test.
        main.imageIndex = 0;
        main.findViewById(R.id.btl1_imgprevious).performClick();
        int lastGroup = main.imageSetList.getGroupCount() - 1;
        assertShowsEntry(4, ((ColorAdjustment[]) main.imageSetList.groups.get(lastGroup)).length - 1);

        main.findViewById(R.id.btl1_imgnext).performClick();
        assertShowsEntry(0, 0);
    }

    @Test
    public void overlayPickedInBrowserBecomesCurrent() {
        main.findViewById(R.id.btl1_imgbrowse).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The result is later handed back with this same intent, so main sees the request code it
        // started the browser with.
        assertEquals(2, started.requestCode);
        assertEquals(ImgBrowserActivity.class.getName(), started.intent.getComponent().getClassName());
        // The current set travels as currentImgSet, so the browser opens on group 0 with its
        // button selected.
        assertEquals(0, started.intent.getIntExtra("currentImgSet", -1));

        ImgBrowserActivity browser =
                Robolectric.buildActivity(ImgBrowserActivity.class, started.intent).setup().get();
        OverlayCatalog catalog = new OverlayCatalog();
        assertArrayEquals(catalog.getGroupIds(0), browser.imageAdapter.imageIds);
        assertTrue(browser.findViewById(R.id.btnHC0).isSelected());

        browser.findViewById(R.id.btnHC3).performClick();
        assertEquals(3, browser.imageSet);
        assertTrue(browser.findViewById(R.id.btnHC3).isSelected());
        assertFalse(browser.findViewById(R.id.btnHC0).isSelected());
        assertEquals(catalog.getGroupIds(3).length, browser.gridView.getAdapter().getCount());
        assertArrayEquals(catalog.getGroupIds(3), browser.imageAdapter.imageIds);
        // Guards that groups 0 and 3 really differ, otherwise the id check above would prove
        // nothing.
        assertFalse(Arrays.equals(catalog.getGroupIds(0), browser.imageAdapter.imageIds));

        int pick = 5;
        // performItemClick needs a view, so the adapter builds one for position 5 with no view to
        // reuse.
        browser.gridView.performItemClick(
                browser.imageAdapter.getView(pick, null, browser.gridView), pick, 0);
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        Intent data = shadowOf(browser).getResultIntent();
        assertEquals(3, data.getIntExtra(browser.getString(R.string.bundle_imgset), -1));
        assertEquals(pick, data.getIntExtra(browser.getString(R.string.bundle_imgnum), -1));

        // Idling the main looper lets any work posted while handling the result run before the
        // check.
        shadowOf(main).receiveResult(started.intent, shadowOf(browser).getResultCode(), data);
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsEntry(3, pick);
    }

    @Test
    public void catalogCountsGroupsAndLocatesResources() {
        OverlayCatalog catalog = new OverlayCatalog();
        assertEquals(5, catalog.getGroupCount());
        // The lookup returns Point(set, index); an unknown id such as -1 falls back to (0, 0).
        assertEquals(new Point(3, 5), catalog.locateResource(R.drawable.facial_crazy_6_c50));
        assertEquals(new Point(4, 10), catalog.locateResource(R.drawable.facial_historical_11_c50));
        assertEquals(new Point(0, 0), catalog.locateResource(-1));
    }
}
