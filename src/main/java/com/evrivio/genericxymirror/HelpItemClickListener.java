/*
 * Sends the overlay picked from a list back to the activity that started HelpActivity. The clicked
 * item's resource id is looked up in the catalog, and the resulting set and number go into the
 * result extras under keys read from string resources. The activity then finishes with RESULT_OK.
 */
package com.evrivio.genericxymirror;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evrivio.mustachemirror.R;

class HelpItemClickListener implements AdapterView.OnItemClickListener {

        final OverlayCatalog catalog;
        /**
         * Must be indexed the same way as the list's adapter, because the clicked position picks
         * the item.
         */
        final Country[] items;
        final HelpActivity activity;

        HelpItemClickListener(HelpActivity act, OverlayCatalog catalog, Country[] items) {
            this.activity = act; this.catalog = catalog; this.items = items;
        }

        @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
            Intent result = new Intent();
            Bundle b = new Bundle();

            // x is stored as the set and y as the number within that set, as the two keys below
            // show.
            Point imgpos = catalog.locateResource(items[position].itemResId);
            b.putInt(activity.getResources().getString(R.string.bundle_imgset), imgpos.x);
            b.putInt(activity.getResources().getString(R.string.bundle_imgnum), imgpos.y);

            result.putExtras(b);

            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
