/*
 * Builds the help list from three resource arrays read at the same index: the loop length comes
 * from the country codes, and the flag and overlay ids for row i are taken from position i of the
 * other two. CountryAdapter draws the rows, and HelpItemClickListener gets the same Country array
 * plus a new OverlayCatalog to act on a tapped row. Each social, home-page and store button gets
 * its own listener holding this activity.
 */
package com.evrivio.genericxymirror;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ListView;

import com.evrivio.mustachemirror.R;

/**
 * Help page: each country's favourite overlay, which can be picked, and links to the publisher's
 * pages and stores.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        Resources res = getResources();
        String[] codes = res.getStringArray(R.array.country_codes);
        TypedArray flags = res.obtainTypedArray(R.array.country_flags);
        TypedArray items = res.obtainTypedArray(R.array.country_items);
        Country[] countries = new Country[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // getResourceId falls back to 0 when the entry at that index is not a resource
            // reference, so such a row carries id 0.
            countries[i] = new Country(codes[i], flags.getResourceId(i, 0), items.getResourceId(i, 0));
        }
        // The typed arrays are recycled only after every id has been copied into a Country, since
        // a recycled TypedArray must not be read again.
        flags.recycle();
        items.recycle();

        ListView list = findViewById(R.id.help_list);
        list.setAdapter(new CountryAdapter(this, R.layout.help_row, countries));
        // The listener gets the same countries array the adapter shows, so a tapped position maps
        // to the row drawn there.
        list.setOnItemClickListener(new HelpItemClickListener(this, new OverlayCatalog(), countries));

        findViewById(R.id.btn_facebook).setOnClickListener(new FacebookClickListener(this));
        findViewById(R.id.btn_googleplus).setOnClickListener(new GooglePlusClickListener(this));
        findViewById(R.id.btn_instagram).setOnClickListener(new InstagramClickListener(this));
        findViewById(R.id.btn_pinterest).setOnClickListener(new PinterestClickListener(this));
        findViewById(R.id.btn_home_page).setOnClickListener(new HomePageClickListener(this));
        findViewById(R.id.btn_market).setOnClickListener(new MarketClickListener(this));
        findViewById(R.id.btn_market_details).setOnClickListener(new MarketDetailsClickListener(this));
    }
}
