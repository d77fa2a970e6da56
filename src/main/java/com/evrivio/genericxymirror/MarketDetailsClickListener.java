/*
 * Records the click, then opens this app's details page in the store named by version_for_market.
 * openStoreDetails uses the market details URI for any name it does not know.
 */
package com.evrivio.genericxymirror;

import android.view.View;

import com.evrivio.mustachemirror.R;

class MarketDetailsClickListener implements View.OnClickListener {
        final HelpActivity activity;

        MarketDetailsClickListener(HelpActivity act) {
            this.activity = act;
        }

        public void onClick(View v) {
            Analytics.trackClick(v, activity.getApplication());
            StoreLauncher.openStoreDetails(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.version_for_market));
        }
    }
