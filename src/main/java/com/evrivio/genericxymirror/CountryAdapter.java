/*
 * Fills list rows with a country code, a flag and an item image, one row per entry of the Country
 * array. A recycled row keeps its child views in a ViewHolder stored as the row's tag, so they are
 * looked up only when a row is first inflated. The item image is decoded again on every getView
 * call.
 */
package com.evrivio.genericxymirror;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evrivio.mustachemirror.R;

public class CountryAdapter extends ArrayAdapter<Country> {
    /**
     * Cast to Activity when a row is inflated, so the adapter must be built with an Activity, not
     * an application context.
     */
    Context context;
    int layoutId;
    Country[] countries = null;

    public CountryAdapter(Context context, int layoutId, Country[] countries) {
        super(context, layoutId, countries);
        this.layoutId = layoutId;
        this.context = context;
        this.countries = countries;
    }
    @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            // A null convertView means there is no row to reuse. The inflated layout must contain
            // imgFlag, imgItem and strCountryCode.
            if(row == null) {
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent, false);

                holder = new ViewHolder();
                holder.flagImage = row.findViewById(R.id.imgFlag);
                holder.itemImage = row.findViewById(R.id.imgItem);
                holder.countryCodeText = row.findViewById(R.id.strCountryCode);

                row.setTag(holder);
            }
            else {
                holder = (ViewHolder)row.getTag();
            }

            final Country country = countries[position];
            holder.countryCodeText.setText(country.countryCode);
            holder.flagImage.setImageResource(country.flagResId);

            // Decoded in RGB_565 as a square whose side is the toplist_itemwidth dimension minus 8
            // pixels.
            holder.itemImage.setImageBitmap(
                        BitmapUtils.decodeResourceScaled(ImgBrowserActivity.sdkLevel, context.getResources(), country.itemResId,
                                    context.getResources().getDimensionPixelSize(R.dimen.toplist_itemwidth)-8,
                                    context.getResources().getDimensionPixelSize(R.dimen.toplist_itemwidth)-8,
                                    Bitmap.Config.RGB_565, true));
           return row;
        }
    }
