package com.evrivio.genericxymirror;

/**
 * A row of the help list: a country and its favourite overlay.
 */
public class Country {
    public final String countryCode;
    public final int flagResId;
    public final int itemResId;

    public Country(String countryCode, int flagResId, int itemResId) {
        this.countryCode = countryCode;
        this.flagResId = flagResId;
        this.itemResId = itemResId;
    }
}
