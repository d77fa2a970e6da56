/*
 * Records the click for analytics, then opens a web page. Any exception from starting the activity
 * is swallowed, so on a device with no handler the click has no visible effect.
 */
package com.evrivio.genericxymirror;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InstagramClickListener implements View.OnClickListener {
        final HelpActivity activity;

        InstagramClickListener(HelpActivity act) {
            this.activity = act;
        }

        public void onClick(View v) {
            Analytics.trackClick(v, activity.getApplication());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplesoft/"));
            try {
               activity.startActivity(intent);
            }
            catch(Exception e) {
            }
        }
    }
