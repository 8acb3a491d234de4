/*
 * Shows the app's saved photos as a two-column grid under a banner. onCreate builds the views
 * once. Each onResume rescans the folder, stores the newest-first list of absolute paths in
 * SharedData.savedItems and then installs a new adapter. A file deleted while another screen was
 * open is therefore gone on return.
 */
package com.elrotor.animaleyemask

import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mask.AlbumAdapter
import app.mask.AlbumHolder
import app.mask.BannerLayoutListener
import app.mask.SharedData
import com.google.android.gms.ads.AdView

/**
 * Grid of the photos saved under Pictures/PixelFox/<app name without spaces>, read again on every
 * resume so that a photo deleted on the photo screen is gone.
 */
class AlbumActivity : AppCompatActivity() {
    @JvmField var flag = false

    lateinit var adContainerView1: FrameLayout
    lateinit var albumRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_album)

            adContainerView1 = findViewById(R.id.ad_view_container1)
            val adView = AdView(this)
            adContainerView1.addView(adView)
            // The banner is configured from a global-layout callback, after the container has been
            // measured.
            adContainerView1.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this, adView, 0))

            albumRecyclerView = findViewById(R.id.albumRecyclerview)
            albumRecyclerView.layoutManager = GridLayoutManager(this, 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every space is removed from app_name before the trim, so a name such as "My Mask App"
        // becomes the folder MyMaskApp.
        val folder = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES + "/PixelFox/" + resources.getString(R.string.app_name).replace(" ", "").trim()
        )
        // A missing or unreadable folder gives null, which becomes an empty list. Subfolders are
        // dropped, and the latest modification time sorts first.
        SharedData.savedItems = (folder.listFiles() ?: emptyArray()).filter { it.isFile }
            .sortedByDescending { it.lastModified() }.map { it.absolutePath }.toMutableList()
        // A fresh adapter on every resume binds the grid to the list just built.
        albumRecyclerView.adapter = AlbumAdapter(this, AlbumHolder(this))
    }
}
