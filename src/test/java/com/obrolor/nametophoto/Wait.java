/*
 * Polls the condition every 20 ms for up to 15 seconds, running posted main-looper work between
 * tries, and fails the test with "timed out" once the time runs out.
 */
package com.obrolor.nametophoto;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper, where AsyncTask and Ion post their results, until a condition holds. */
public class Wait {
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
