/*
 * Builds a fixed, in-memory catalog of overlay images, kept as five arrays of ColorAdjustment
 * entries that each pair a drawable resource ID with seven numeric settings. The constructor fills
 * the groups once, in a set order, and that order alone gives each group its index. getGroupIds
 * turns one group into an array of resource IDs, which the image browser's button listener passes
 * to the grid adapter. locateResource does the reverse, mapping a resource ID back to its group
 * and position. No method here changes the groups after construction, but the list is public, so
 * other code can.
 */
package com.evrivio.genericxymirror;

import android.graphics.Point;

import com.evrivio.mustachemirror.R;

import java.util.ArrayList;

/**
 * Holds no state besides groups, and every entry is given this catalog as its first constructor
 * argument.
 */
public class OverlayCatalog {
	/**
	 * A raw list whose elements are all ColorAdjustment[]. Readers cast each element back, so
	 * adding anything else would make those casts throw ClassCastException. The list index is the
	 * group number used throughout.
	 */
	public ArrayList groups;
	
	/**
	 * The list must exist before the first add. The five arrays are then appended in the order
	 * they are declared, so mustaches is group 0 and historical is group 4.
	 */
	OverlayCatalog() {
		groups = new ArrayList();
		
		// Group 0 has 19 entries: six facial_mustache drawables, facial_cartoon_1 and 2, and
		// eleven facial_beard drawables. An entry's position in its array is both the order the
		// browser grid shows and the index that locateResource reports.
		ColorAdjustment[] mustaches = {
			new ColorAdjustment(this, 0.000f, 0.230f, 0.584f, 0.160f, 0.5f, 0, 0.0f, R.drawable.facial_mustache_1_c50),
			new ColorAdjustment(this, 0.020f, 0.300f, 0.540f, 0.310f, 0.5f, 0, 0.0f, R.drawable.facial_mustache_2_c50),
			new ColorAdjustment(this, 0.010f, 0.250f, 0.531f, 0.170f, 0.5f, 0, 0.0f, R.drawable.facial_mustache_3_c50),
			new ColorAdjustment(this, 0.010f, 0.220f, 0.400f, 0.120f, 0.5f, 0, 0.0f, R.drawable.facial_mustache_4_c50),
			new ColorAdjustment(this, 0.010f, 0.300f, 0.360f, 0.300f, 0.5f, 0, 0.0f, R.drawable.facial_mustache_5_c50),
			new ColorAdjustment(this, 0.000f, 0.290f, 0.360f, 0.260f, 0.5f, 0, 0.0f, R.drawable.facial_mustache_6_c50),
			new ColorAdjustment(this, -0.010f, 0.200f, 0.583f, 0.140f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_1_c50),
			new ColorAdjustment(this, 0.010f, 0.210f, 0.380f, 0.100f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_2_c50),
			new ColorAdjustment(this, 0.000f, 0.380f, 0.567f, 0.520f, 0.5f, 0, 0.0f, R.drawable.facial_beard_1_c50),
			new ColorAdjustment(this, 0.010f, 0.340f, 0.550f, 0.420f, 0.5f, 0, 0.0f, R.drawable.facial_beard_2_c50),
			new ColorAdjustment(this, 0.020f, 0.520f, 0.680f, 0.800f, 0.5f, 0, 0.0f, R.drawable.facial_beard_3_c50),
			new ColorAdjustment(this, -0.000f, 0.670f, 0.555f, 0.980f, 0.5f, 0, 0.0f, R.drawable.facial_beard_4_c50),
			new ColorAdjustment(this, 0.010f, 0.300f, 0.584f, 0.430f, 0.5f, 0, 0.0f, R.drawable.facial_beard_5_c50),
			new ColorAdjustment(this, -0.020f, 0.280f, 0.600f, 0.470f, 0.5f, 0, 0.0f, R.drawable.facial_beard_6_c50),
			new ColorAdjustment(this, 0.000f, 0.300f, 0.600f, 0.450f, 0.5f, 0, 0.0f, R.drawable.facial_beard_7_c50),
			new ColorAdjustment(this, 0.000f, 0.340f, 0.515f, 0.430f, 0.5f, 0, 0.0f, R.drawable.facial_beard_8),
			new ColorAdjustment(this, -0.000f, 0.550f, 0.610f, 0.990f, 0.5f, 0, 0.0f, R.drawable.facial_beard_9),
			new ColorAdjustment(this, -0.000f, 0.400f, 0.650f, 0.600f, 0.5f, 0, 0.0f, R.drawable.facial_beard_10),
			new ColorAdjustment(this, 0.000f, 0.450f, 0.600f, 0.860f, 0.5f, 0, 0.0f, R.drawable.facial_beard_11)
		};
		// Added first, so it is also the group behind the (0, 0) fallback of locateResource.
		groups.add(mustaches);
		
		// Group 1 has 20 entries of hair_medium and hair_short drawables. Positions do not follow
		// the drawable numbers: hair_short_9 is at index 17 and hair_short_12 at index 18.
		ColorAdjustment[] hair = {
			new ColorAdjustment(this, -0.030f, -0.130f, 0.820f, 0.660f, 0.5f, 0, 0.0f, R.drawable.hair_medium_1),
			new ColorAdjustment(this, -0.030f, -0.200f, 0.960f, 0.850f, 0.5f, 0, 0.0f, R.drawable.hair_medium_2),
			new ColorAdjustment(this, -0.010f, -0.160f, 0.750f, 0.760f, 0.5f, 0, 0.0f, R.drawable.hair_medium_3),
			new ColorAdjustment(this, -0.010f, -0.240f, 0.730f, 0.690f, 0.5f, 0, 0.0f, R.drawable.hair_medium_4),
			new ColorAdjustment(this, -0.010f, -0.140f, 0.800f, 0.750f, 0.5f, 0, 0.0f, R.drawable.hair_medium_5),
			new ColorAdjustment(this, 0.020f, -0.200f, 0.680f, 0.670f, 0.5f, 0, 0.0f, R.drawable.hair_medium_6),
			new ColorAdjustment(this, 0.000f, -0.200f, 0.670f, 0.700f, 0.5f, 0, 0.0f, R.drawable.hair_medium_7),
			new ColorAdjustment(this, -0.010f, -0.160f, 0.760f, 0.800f, 0.5f, 0, 0.0f, R.drawable.hair_medium_8),
			new ColorAdjustment(this, -0.010f, -0.150f, 0.750f, 0.780f, 0.5f, 0, 0.0f, R.drawable.hair_medium_9),
			new ColorAdjustment(this, -0.010f, -0.200f, 0.620f, 0.600f, 0.5f, 0, 0.0f, R.drawable.hair_short_1),
			new ColorAdjustment(this, -0.010f, -0.180f, 0.700f, 0.680f, 0.5f, 0, 0.0f, R.drawable.hair_short_2),
			new ColorAdjustment(this, -0.010f, -0.220f, 0.700f, 0.680f, 0.5f, 0, 0.0f, R.drawable.hair_short_3),
			new ColorAdjustment(this, -0.010f, -0.150f, 0.710f, 0.690f, 0.5f, 0, 0.0f, R.drawable.hair_short_4),
			new ColorAdjustment(this, 0.010f, -0.170f, 0.760f, 0.790f, 0.5f, 0, 0.0f, R.drawable.hair_short_5),
			new ColorAdjustment(this, -0.010f, -0.150f, 0.740f, 0.710f, 0.5f, 0, 0.0f, R.drawable.hair_short_6),
			new ColorAdjustment(this, 0.030f, -0.180f, 0.870f, 0.900f, 0.5f, 0, 0.0f, R.drawable.hair_short_7),
			new ColorAdjustment(this, 0.020f, -0.280f, 0.780f, 0.760f, 0.5f, 0, 0.0f, R.drawable.hair_short_8),
			new ColorAdjustment(this, -0.010f, -0.180f, 0.670f, 0.730f, 0.5f, 0, 0.0f, R.drawable.hair_short_9),
			new ColorAdjustment(this, -0.010f, -0.180f, 0.710f, 0.690f, 0.5f, 0, 0.0f, R.drawable.hair_short_12),
			new ColorAdjustment(this, 0.010f, -0.220f, 0.600f, 0.500f, 0.5f, 0, 0.0f, R.drawable.hair_short_13)
		};
		// An entry added to any array here is picked up by getGroupIds and locateResource without
		// other changes in this class.
		groups.add(hair);
		
		// Group 2 is the smallest group, so getGroupIds(2) returns six IDs.
		ColorAdjustment[] hairmoustaches = {
			new ColorAdjustment(this, 0.000f, 0.200f, 0.650f, 1.350f, 0.5f, 0, 0.0f, R.drawable.hair_mustache_1),
			new ColorAdjustment(this, -0.010f, -0.120f, 0.780f, 0.810f, 0.5f, 0, 0.0f, R.drawable.hair_mustache_2),
			new ColorAdjustment(this, -0.010f, -0.100f, 0.640f, 0.960f, 0.5f, 0, 0.0f, R.drawable.hair_mustache_3),
			new ColorAdjustment(this, 0.000f, 0.200f, 0.700f, 1.350f, 0.5f, 0, 0.0f, R.drawable.hair_mustache_4),
			new ColorAdjustment(this, -0.020f, -0.180f, 0.650f, 0.840f, 0.5f, 0, 0.0f, R.drawable.hair_mustache_5),
			new ColorAdjustment(this, 0.000f, -0.130f, 0.620f, 0.740f, 0.5f, 0, 0.0f, R.drawable.hair_mustache_6)
		};
		// Inserting a new add before this one would shift this group and every later group number,
		// including the ones the set buttons map to.
		groups.add(hairmoustaches);
		
		// Group 3 is the largest, with 35 entries: eleven facial_crazy drawables, then
		// facial_cartoon_16, then facial_cartoon_3 to 15 and 17 to 26. Index order therefore
		// differs from drawable numbering; for example, facial_cartoon_3_c50 sits at index 12.
		ColorAdjustment[] facialcartoon = {
			new ColorAdjustment(this, 0.020f, 0.440f, 0.903f, 0.580f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_1_c50),
			new ColorAdjustment(this, -0.008f, 0.380f, 0.617f, 0.400f, 0.4f, 0, 0.0f, R.drawable.facial_crazy_2_c50),
			new ColorAdjustment(this, 0.070f, 0.020f, 0.940f, 0.500f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_3_c50),
			new ColorAdjustment(this, 0.020f, 0.260f, 0.950f, 0.190f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_4_c50),
			new ColorAdjustment(this, 0.030f, 0.250f, 0.862f, 0.300f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_5_c50),
			new ColorAdjustment(this, 0.030f, 0.380f, 0.900f, 0.440f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_6_c50),
			new ColorAdjustment(this, 0.020f, 0.380f, 0.650f, 0.550f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_7),
			new ColorAdjustment(this, 0.020f, 0.370f, 0.700f, 0.650f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_8),
			new ColorAdjustment(this, 0.010f, 0.530f, 0.600f, 0.900f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_9),
			new ColorAdjustment(this, 0.000f, 0.480f, 0.620f, 0.950f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_10),
			new ColorAdjustment(this, 0.030f, 0.410f, 0.700f, 0.600f, 0.5f, 0, 0.0f, R.drawable.facial_crazy_11),
			new ColorAdjustment(this, -0.000f, 0.530f, 0.782f, 0.740f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_16_c50),
			new ColorAdjustment(this, 0.020f, 0.220f, 0.500f, 0.120f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_3_c50),
			new ColorAdjustment(this, 0.020f, 0.250f, 0.400f, 0.160f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_4_c50),
			new ColorAdjustment(this, 0.010f, 0.220f, 0.390f, 0.120f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_5_c50),
			new ColorAdjustment(this, 0.010f, 0.240f, 0.500f, 0.140f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_6_c50),
			new ColorAdjustment(this, 0.010f, 0.230f, 0.460f, 0.130f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_7_c50),
			new ColorAdjustment(this, 0.010f, 0.220f, 0.400f, 0.110f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_8_c50),
			new ColorAdjustment(this, 0.010f, 0.240f, 0.520f, 0.140f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_9_c50),
			new ColorAdjustment(this, -0.000f, 0.220f, 0.450f, 0.090f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_10_c50),
			new ColorAdjustment(this, 0.000f, 0.250f, 0.370f, 0.180f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_11_c50),
			new ColorAdjustment(this, 0.010f, 0.230f, 0.396f, 0.160f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_12_c50),
			new ColorAdjustment(this, 0.010f, 0.210f, 0.337f, 0.110f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_13_c50),
			new ColorAdjustment(this, -0.000f, 0.220f, 0.276f, 0.110f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_14_c50),
			new ColorAdjustment(this, 0.010f, 0.230f, 0.382f, 0.130f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_15_c50),
			new ColorAdjustment(this, 0.010f, 0.400f, 0.381f, 0.450f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_17_c50),
			new ColorAdjustment(this, 0.015f, 0.330f, 0.372f, 0.300f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_18_c50),
			new ColorAdjustment(this, 0.010f, 0.210f, 0.377f, 0.080f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_19_c50),
			new ColorAdjustment(this, 0.015f, 0.240f, 0.360f, 0.140f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_20_c50),
			new ColorAdjustment(this, 0.015f, 0.220f, 0.340f, 0.130f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_21_c50),
			new ColorAdjustment(this, 0.015f, 0.210f, 0.310f, 0.100f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_22_c50),
			new ColorAdjustment(this, 0.015f, 0.190f, 0.380f, 0.120f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_23_c50),
			new ColorAdjustment(this, 0.015f, 0.210f, 0.350f, 0.100f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_24_c50),
			new ColorAdjustment(this, 0.010f, 0.210f, 0.350f, 0.100f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_25),
			new ColorAdjustment(this, 0.015f, 0.210f, 0.350f, 0.100f, 0.5f, 0, 0.0f, R.drawable.facial_cartoon_26)
		};
		groups.add(facialcartoon);
		
		// Group 4 has eleven facial_historical entries, listed out of numeric order (7 comes third
		// and 9 before 8). As a result, locateResource for facial_historical_7_c50 gives Point(4,
		// 2).
		ColorAdjustment[] historical = {
			new ColorAdjustment(this, 0.000f, 0.690f, 0.160f, 0.500f, 0.5f, 0, 0.0f, R.drawable.facial_historical_1_c50),
			new ColorAdjustment(this, -0.000f, 0.700f, 0.206f, 0.550f, 0.5f, 0, 0.0f, R.drawable.facial_historical_2_c50),
			new ColorAdjustment(this, -0.000f, 0.680f, 0.300f, 0.500f, 0.5f, 0, 0.0f, R.drawable.facial_historical_7_c50),
			new ColorAdjustment(this, 0.000f, 0.300f, 0.549f, 0.480f, 0.5f, 0, 0.0f, R.drawable.facial_historical_3_c50),
			new ColorAdjustment(this, 0.000f, 0.350f, 0.566f, 0.500f, 0.5f, 0, 0.0f, R.drawable.facial_historical_4_c50),
			new ColorAdjustment(this, 0.000f, 0.350f, 0.539f, 0.550f, 0.5f, 0, 0.0f, R.drawable.facial_historical_5_c50),
			new ColorAdjustment(this, -0.000f, 0.400f, 0.548f, 0.500f, 0.5f, 0, 0.0f, R.drawable.facial_historical_6_c50),
			new ColorAdjustment(this, 0.010f, 0.390f, 0.581f, 0.550f, 0.5f, 0, 0.0f, R.drawable.facial_historical_9_c50),
			new ColorAdjustment(this, 0.010f, 0.310f, 0.580f, 0.450f, 0.5f, 0, 0.0f, R.drawable.facial_historical_8_c50),
			new ColorAdjustment(this, 0.000f, 0.400f, 0.550f, 0.520f, 0.5f, 0, 0.0f, R.drawable.facial_historical_10_c50),
			new ColorAdjustment(this, 0.000f, 0.380f, 0.550f, 0.510f, 0.5f, 0, 0.0f, R.drawable.facial_historical_11_c50)
		};
		// With these five groups, getGroupCount returns 5, matching the five set buttons that
		// ImgSetButtonListener maps to 0 through 4.
		groups.add(historical);
	}
	
	/**
	 * Gets the number of groups in this catalog
	 * @return number of groups
	 */
	public int getGroupCount() {
		// Counts arrays, not images; the groups hold 91 entries in total (19 + 20 + 6 + 35 + 11).
		return groups.size();
	}
	
	/**
	 * Gets an array of Integer ResourceIDs for the ColorAdjustments of the specified group.
	 * @param index The group number to look up
	 * @return A new array of appropriate size, containing the resource Integers.
	 */
	public Integer[] getGroupIds(int index) {
		Integer[] ret;
		ColorAdjustment[] ca;
		
		// ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to
		// getGroupCount()-1, so callers must pass a valid group number. The cast restores the
		// element type that the raw list loses.
		ca = (ColorAdjustment[]) groups.get(index);
		// Sized to the group, so group 2 yields six elements and an empty group would yield an
		// empty array.
		ret = new Integer[ca.length];
		// Copies in array order, so each ID keeps its place and a grid position can be used
		// directly as the index within the group.
		for (int i = 0; i < ca.length; i++)
			ret[i] = ca[i].resourceId;
		
		// A fresh array is built on every call, so replacing its elements does not alter the
		// catalog's groups.
		return ret;
	}
	
	/**
	 * Looks up the position of a resource in the library.
	 * @param id The resource ID to look for.
	 * @return A Point object. X contains the index of the resource's group, or 0 if not found. Y contains the index of the resource within the group, or 0 if not found.
	 */
	public Point locateResource(int id) {
		ColorAdjustment[] ca;
		
		// Scans groups in order, then entries in order, and returns on the first match, so if an
		// ID ever appeared in two groups the earlier group would win.
		for (int g = 0; g < groups.size(); g++) {
			ca = (ColorAdjustment[]) groups.get(g);
			for (int i = 0; i < ca.length; i++) {
				// Only resource IDs are compared. For hair_short_1, the scan passes all 19 entries
				// of group 0 and stops at group 1, index 9, returning Point(1, 9).
				if (ca[i].resourceId == id)
					return new Point(g, i);
			}
		}
		
		// An unknown ID yields (0, 0), the same Point as facial_mustache_1_c50, so the result
		// alone cannot tell an unknown ID from that first entry.
		return new Point(0, 0);
	}
}
