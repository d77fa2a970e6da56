// Stand-in for the maker's house-ads screen (the library is not available here).
package com.evrivio.houseads;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ImageView;
import com.evrivio.mustachemirror.R;

/** Shows the icon of the app chosen by the "selectedApp" extra. */
public class HA_MainActivity extends Activity {
    ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int selectedApp = getIntent().getIntExtra("selectedApp", 0);
        iconView = new ImageView(this);
        setContentView(iconView);
        TypedArray icons = getResources().obtainTypedArray(R.array.icons_values);
        iconView.setImageResource(icons.getResourceId(selectedApp, 0));
        icons.recycle();
    }
}
