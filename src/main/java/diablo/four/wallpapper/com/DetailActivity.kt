/*
 * Shows one drawable full screen and, after the user confirms in a dialog, sets it as the device
 * wallpaper. onCreate reads the resource id from the launching intent into rsImage, loads it with
 * Glide and wires the bottom bar to the confirmation dialog. The dialog's positive button passes
 * the same rsImage to setWallpaper, which takes the resource's bitmap and hands it to
 * WallpaperManager.
 */
package diablo.four.wallpapper.com

import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

class DetailActivity : AppCompatActivity() {
    private var alertDialog: AlertDialog? = null
    /**
     * Resource id of the shown image; stays 0 when the activity starts without extras, and is read
     * again when the user confirms.
     */
    private var rsImage = 0
    private var handler: Handler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        getIntentValue()
        val rlBottom = findViewById<RelativeLayout>(R.id.rlBottom)
        rlBottom.setOnClickListener { confirmSetWallpaper() }
    }

    private fun setImage() {
        Glide.with(this).load(rsImage).into(findViewById<ImageView>(R.id.imvFullScreen))
    }

    private fun getIntentValue() {
        val bundle = intent.extras
        if (bundle != null) {
            // getInt yields 0 if the key is absent; MainActivity puts the id under this same key.
            rsImage = bundle.getInt(MainActivity.INTENT_IMAGE)
            setImage()
        }
    }

    // Ask for confirmation before applying the image as wallpaper
    fun confirmSetWallpaper() {
        // The Material alert theme is only used on API 21 and up; older devices get the default
        // dialog theme.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
        } else {
            AlertDialog.Builder(this)
        }
        alertDialog = builder.setTitle("Wallapper")
            .setMessage("Are you sure you want to change Desktop mobile?")
            .setPositiveButton(android.R.string.yes
            ) { dialog, which ->
                Toast.makeText(this@DetailActivity, "Wait.... many second", Toast.LENGTH_LONG)
                    .show()
                // Dismisses through the field, which holds the dialog returned by show() before
                // any button can be tapped.
                alertDialog?.dismiss()
                setWallpaper(rsImage)
            }
            .setNegativeButton(android.R.string.no
            ) { dialog, which -> dialog.cancel() }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    // Set the given drawable resource as the device wallpaper
    fun setWallpaper(imageDrawable: Int) {
        val myWallpaperManager = WallpaperManager.getInstance(this)
        val drawable = resources.getDrawable(imageDrawable) as BitmapDrawable
        myWallpaperManager.setBitmap(drawable.bitmap)
        Toast.makeText(this, "WallPapper Change Success", Toast.LENGTH_LONG).show()
    }
}
