package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 class that android-all 15 (sdk 35) lacks: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in a signature, so WallpaperManager could not load at all without
 * it (NoClassDefFoundError). Nothing calls it on sdk 35.
 */
public final class WallpaperDescription {
}
