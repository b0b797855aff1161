/*
 * Holds one public static int counter, starting at zero, with no methods of its own.
 */
package beans;

/**
 * Counts screen opens and back presses between interstitial ad requests; shared by every screen.
 */
public class AdCounter {
    public static int ad_cnt_down = 0;
}
