package com.evrivio.genericxymirror;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;

import com.evrivio.mustachemirror.R;

/**
 * Shows the overlays of one group in a grid; the group buttons switch the group and a tapped
 * overlay goes back to the caller.
 */
public class ImgBrowserActivity extends Activity {
    /** SDK level handed to BitmapUtils. */
    static final int sdkLevel = Build.VERSION.SDK_INT;
    static final int[] SET_BUTTONS = {R.id.btnHC0, R.id.btnHC1, R.id.btnHC2, R.id.btnHC3, R.id.btnHC4};

    int imageSet;
    OverlayCatalog overlayCatalog;
    ImageAdapter imageAdapter;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);
        imageSet = getIntent().getIntExtra("currentImgSet", 0);
        overlayCatalog = new OverlayCatalog();
        imageAdapter = new ImageAdapter(this);
        imageAdapter.imageIds = overlayCatalog.getGroupIds(imageSet);
        gridView = findViewById(R.id.browser_grid);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new ImgBrowserItemListener(this));
        ImgSetButtonListener setListener = new ImgSetButtonListener(this);
        for (int id : SET_BUTTONS) {
            findViewById(id).setOnClickListener(setListener);
        }
        loadImageSet(imageSet);
    }

    /** Marks the button of the given set. */
    void loadImageSet(int set) {
        for (int i = 0; i < SET_BUTTONS.length; i++) {
            findViewById(SET_BUTTONS[i]).setSelected(i == set);
        }
    }
}
