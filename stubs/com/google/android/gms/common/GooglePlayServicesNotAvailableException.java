/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException, which no registry
 * here serves. Written from this app's call: what MapsInitializer.initialize may throw.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
