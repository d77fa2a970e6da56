/*
 * Records the click for analytics, then opens a web page. Any exception from starting the activity
 * is swallowed, so on a device with no handler the click has no visible effect.
 */
package com.evrivio.genericxymirror;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GooglePlusClickListener implements View.OnClickListener {
        final HelpActivity activity;

        GooglePlusClickListener(HelpActivity act) {
            this.activity = act;
        }

        public void onClick(View v) {
            Analytics.trackClick(v, activity.getApplication());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+Examplesoft"));
            try {
               activity.startActivity(intent);
            }
            catch(Exception e) {
            }
        }
    }
