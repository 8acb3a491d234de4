/*
 * Binds the saved image paths in SharedData.savedItems to a grid of album items. Each bound holder
 * is sized from SharedData.screenSize, loads its path with Glide and gets an OnClickHandler
 * carrying that path. The item count and the bound path both read the same list, so the list must
 * not change without the adapter being notified.
 */
package app.mask

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrotor.animaleyemask.R

class AlbumAdapter(val context: Context?, @JvmField val navigator: AlbumHolder) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PageViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.album_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pageHolder = holder as PageViewHolder
        // Items are stored untyped and cast to String here; a non-String entry throws, and the
        // catch below then ends the bind for that item.
        val path = SharedData.savedItems[position] as String
        val adapter = pageHolder.adapter
        val itemView = pageHolder.itemView
        try {
            // Item width is derived from the screen width; height keeps a fixed aspect ratio
            val itemWidth = (SharedData.screenSize / 2.05).toInt()
            val albumItem = itemView.findViewById<View>(R.id.albumitem) as RelativeLayout
            val photo = itemView.findViewById<View>(R.id.photo) as ImageView
            albumItem.layoutParams.width = itemWidth
            // Example: screenSize 1080 gives width (1080 / 2.05).toInt() = 526 and height (526 *
            // 1.675).toInt() = 881.
            albumItem.layoutParams.height = (itemWidth * 1.675).toInt()
            val itemHeight = albumItem.layoutParams.height
            photo.layoutParams.width = itemWidth
            photo.layoutParams.height = itemHeight
            Glide.with(adapter.context!!.applicationContext).load(path).into(photo)
            itemView.setOnClickListener(OnClickHandler(adapter, path, 0))
        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int {
        return SharedData.savedItems.size

    }


}
