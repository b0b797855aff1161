package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow names this class, which Android 15
 * (SDK 35, the host here) does not have, so the shadow can't load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
