// Stand-in for the host's Android 16 class, which android-all 15 lacks and Robolectric's
// ShadowWallpaperManager names in its signatures.
package android.app.wallpaper

class WallpaperDescription
