/*
 * Binds a list of mipmap resource names to grid cells, loading each image with Glide and reporting
 * taps through EventOnClick. getImage resolves each name to a resource id at bind time, both for
 * loading and again for the click callback, so no ids are stored.
 */
package diablo.four.wallpapper.com

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

class WallpaperAdapter(
    val context: Context,
    val arrImage: List<String>,
    var event: EventOnClick
) : RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false)
        return WallpaperViewHolder(v)
    }

    interface EventOnClick {
        fun onClickItem(rsImage: Int)
    }

    override fun getItemCount(): Int {
        return arrImage.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every item its own view type, so a holder is only reused
        // for the same position.
        return position
    }

    override fun onBindViewHolder(
        holder: WallpaperViewHolder,
        position: Int
    ) {
        Glide.with(context).load(getImage(arrImage[position])).into(holder.imv)
        holder.imv?.setOnClickListener { event.onClickItem(getImage(arrImage[position])) }
    }

    // get image resource
    fun getImage(imageName: String): Int {
        // getIdentifier returns 0 when no mipmap with that name exists in the app package.
        return context.resources.getIdentifier(imageName, "mipmap", context.packageName)
    }

    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imv = itemView.findViewById<ImageView>(R.id.imv)
    }

}
