/*
 * Holds one list row's child views so a recycled row skips findViewById.
 */
package com.evrivio.genericxymirror;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
        ImageView flagImage;
        ImageView itemImage;
        TextView countryCodeText;
    }
