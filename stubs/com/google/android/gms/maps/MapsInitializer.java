/*
 * Stand-in for Google Play services' MapsInitializer, which no registry here serves.
 * Written from this app's call: the stand-in map needs no set-up, so it never throws.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class MapsInitializer {

	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
