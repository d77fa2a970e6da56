/*
 * Supplies the browser grid with one square thumbnail per resource ID in imageIds, decoding each
 * drawable at a bounded size whenever its cell is shown.
 */
package com.evrivio.genericxymirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrivio.mustachemirror.R;

public class ImageAdapter extends BaseAdapter {
    // references to our images
    public Integer[] imageIds;
    private Context context;

    public ImageAdapter(Context c) {
        context = c;
    }

    /**
     * imageIds has to be assigned before the adapter is set on a grid, because the count is read
     * from its length.
     */
    public int getCount() {
        return imageIds.length;
    }

    /**
     * Items are addressed by position only; no item object or stable ID is handed out.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {  // if it's not recycled, initialize some attributes
            imageView = new ImageView(context);
            // Cells are browser_itemwidth+5 pixels square while the bitmap is requested at
            // browser_itemwidth-8. With a width of 100, a 105-pixel cell gets a bitmap asked for
            // at 92 by 92, centred without scaling.
            imageView.setLayoutParams(new AbsListView.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.browser_itemwidth)+5, context.getResources().getDimensionPixelSize(R.dimen.browser_itemwidth)+5));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setPadding(2, 2, 2, 2);
        } else {
            // A recycled view keeps its size and padding, so only its bitmap is replaced below.
            imageView = (ImageView) convertView;
        }

        imageView.setImageBitmap(BitmapUtils.decodeResourceScaled(ImgBrowserActivity.sdkLevel,
																  context.getResources(), imageIds[position].intValue(),
																  context.getResources().getDimensionPixelSize(R.dimen.browser_itemwidth)-8,
																  context.getResources().getDimensionPixelSize(R.dimen.browser_itemwidth)-8,
																  Bitmap.Config.RGB_565, true));
        return imageView;
    }
}
