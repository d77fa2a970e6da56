/*
 * Records the click, then opens a store search page chosen by StoreLauncher.openStoreForName from
 * the version_for_market string resource.
 */
package com.evrivio.genericxymirror;

import android.view.View;

import com.evrivio.mustachemirror.R;

class MarketClickListener implements View.OnClickListener {

    final HelpActivity activity;

    MarketClickListener(HelpActivity act) {
        this.activity = act;
    }

    public void onClick(View v) {
        Analytics.trackClick(v, activity.getApplication());
        StoreLauncher.openStoreForName(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.version_for_market));
    }
}
