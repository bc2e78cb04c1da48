/*
 * Drives the wallpaper app under Robolectric with native graphics. It builds MainActivity, checks
 * its grid of forty-two images, follows the intent a thumbnail tap starts into DetailActivity, and
 * answers the confirmation dialog there. After clicks, the main looper is idled so that posted
 * work, dismissals and toasts have run before anything is asserted. Images are compared by the
 * colour of pixel (0, 0) against the decoded resource.
 */
package diablo.four.wallpapper.com

import android.app.WallpaperManager
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperJobsTest {
    /**
     * Decodes the resource directly, giving the reference bitmap that displayed images are
     * compared with.
     */
    private fun bitmap(id: Int) = (getApplication().resources.getDrawable(id) as BitmapDrawable).bitmap

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Waits for Glide, which decodes on its own threads.
    private fun shownColour(view: ImageView): Int {
        // Polls at most 100 times, 50 ms apart, which is about five seconds. If the drawable is
        // still null, the cast below throws and the test fails.
        for (i in 0 until 100) if (view.drawable == null) { Thread.sleep(50); idle() }
        return (view.drawable as BitmapDrawable).bitmap.getPixel(0, 0)
    }

    private fun openDetail(id: Int): DetailActivity {
        // Clicks an id through the main activity, then replays the intent it started, so
        // DetailActivity gets the same extras a real tap gives.
        val main = buildActivity(MainActivity::class.java).setup().get().apply { onClickItem(id) }
        return buildActivity(DetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun confirm(detail: DetailActivity, button: Int) {
        detail.findViewById<View>(R.id.rlBottom).performClick()
        // Clicking the bottom bar must raise an AlertDialog, and the newest dialog is the one this
        // detail screen opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to change Desktop mobile?",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(button).performClick()
        idle()
        // Either button must dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    /**
     * Null means no system wallpaper has been set.
     */
    private fun wallpaper() = shadowOf(WallpaperManager.getInstance(getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM)

    @Test
    fun gridShowsTheFortyTwoWallpapersAndATapOpensOne() {
        val main = buildActivity(MainActivity::class.java).setup().visible().get()
        val grid = main.findViewById<RecyclerView>(R.id.rvItem)
        val adapter = grid.adapter as WallpaperAdapter
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals((1..42).map { "diablo_$it" }, adapter.arrImage)
        // A result of 0 would mean a name with no matching resource.
        assertFalse(adapter.arrImage.any { adapter.getImage(it) == 0 })
        // Position 4 is the fifth item, so it must show diablo_5.
        val thumbnail = grid.findViewHolderForAdapterPosition(4)!!.itemView as ImageView
        assertEquals(bitmap(R.mipmap.diablo_5).getPixel(0, 0), shownColour(thumbnail))
        thumbnail.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component!!.className)
        assertEquals(R.mipmap.diablo_5, started.getIntExtra(MainActivity.INTENT_IMAGE, 0))
    }

    @Test
    fun detailShowsTheChosenImageAndNothingWithoutExtras() {
        val detail = openDetail(R.mipmap.diablo_7)
        assertEquals(bitmap(R.mipmap.diablo_7).getPixel(0, 0), shownColour(detail.findViewById(R.id.imvFullScreen)))
        val empty = buildActivity(DetailActivity::class.java).setup().get()
        // Launched without extras, the detail screen must show no image.
        assertNull(empty.findViewById<ImageView>(R.id.imvFullScreen).drawable)
    }

    @Test
    fun yesSetsTheImageAsWallpaperAndNoLeavesIt() {
        // Declining first proves that No leaves the wallpaper unset. A fresh detail screen is then
        // opened for Yes.
        confirm(openDetail(R.mipmap.diablo_9), DialogInterface.BUTTON_NEGATIVE)
        assertNull(wallpaper())
        confirm(openDetail(R.mipmap.diablo_9), DialogInterface.BUTTON_POSITIVE)
        assertTrue(ShadowToast.showedToast("Wait.... many second"))
        assertEquals("WallPapper Change Success", ShadowToast.getTextOfLatestToast())
        assertTrue(wallpaper()!!.sameAs(bitmap(R.mipmap.diablo_9)))
    }
}
