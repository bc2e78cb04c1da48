/*
 * Builds a three-column grid of 42 wallpaper thumbnails and opens DetailActivity for the one
 * tapped. The names diablo_1 to diablo_42 go to WallpaperAdapter, which resolves them to resource
 * ids and calls onClickItem back with the id of the tapped item.
 */
package diablo.four.wallpapper.com

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MainActivity : AppCompatActivity(), WallpaperAdapter.EventOnClick {
    val MAX_LEN = 42
    override fun onClickItem(rsImage: Int) {
        val intent = Intent(this, DetailActivity::class.java)
        // The id travels under INTENT_IMAGE, the key DetailActivity reads it back from.
        intent.putExtra(INTENT_IMAGE, rsImage)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val arr: MutableList<String> = ArrayList()
        // add item to array
        for (i in 0 until MAX_LEN) {
            // Names are 1-based: i = 0 gives "diablo_1", i = 41 gives "diablo_42".
            arr.add("diablo_" + (i + 1))
        }
        val wallpaperAdapter = WallpaperAdapter(this, arr, this)
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvItem).adapter = wallpaperAdapter
    }

    companion object {
        val INTENT_IMAGE = "uri_image"
    }
}
