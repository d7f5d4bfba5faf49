/*
 * Stand-in for the Maps v1 add-on's Overlay, which no registry here serves.
 * Written from this app's calls: what a MapView's overlay list holds. Nothing is drawn.
 */
package com.google.android.maps;

public abstract class Overlay {
}
