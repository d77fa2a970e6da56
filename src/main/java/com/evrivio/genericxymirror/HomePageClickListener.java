/*
 * Records the click, then opens the home page URL from string resources in whichever app handles
 * it.
 */
package com.evrivio.genericxymirror;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evrivio.mustachemirror.R;

class HomePageClickListener implements View.OnClickListener {
        final HelpActivity activity;

        HomePageClickListener(HelpActivity act) {
            this.activity = act;
        }

        public void onClick(View v) {
            Analytics.trackClick(v, activity.getApplication());
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(activity.getResources().getString(R.string.url_home_page)));
                activity.startActivity( i);
            }
            catch(ActivityNotFoundException e) {
                MainActivity.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.error_url), Toast.LENGTH_LONG);
            }
        }
    }
