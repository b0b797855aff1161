/*
 * Stand-in for the ad service (not the real ads SDK): it lets the app's code run and serves no ad.
 */
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the real AdView.
 */
public class AdView {
}
