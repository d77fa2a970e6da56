// Stand-in for the maker's house-ads library (an ad service not available here).
package com.evrivio.houseads;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

/** Keeps the container holder last set, for the house-ads screens. */
public class HouseAds {
    private static final HouseAds INSTANCE = new HouseAds();
    private static ContainerHolder holder;

    private HouseAds() {
    }

    public static void setContainerHolder(ContainerHolder containerHolder) {
        holder = containerHolder;
    }

    public static HouseAds getInstance() {
        return INSTANCE;
    }

    /** Returns the container of the holder last set, or null if none was set. */
    public Container getContainer() {
        return holder == null ? null : holder.getContainer();
    }
}
