/*
 * Lets the user frame the photo picked earlier before editing. temp.jpg from the cache folder is
 * shown in an image view, and a touch listener moves it. The done button renders the framing
 * layout to photo.jpg in the same folder and finishes with RESULT_OK. No intent data is returned,
 * so the file alone carries the result.
 */
package com.elrotor.animaleyemask

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.mask.AdSizeListener
import app.mask.CropActivityHolder
import app.mask.PhotoTouchListener
import com.google.android.gms.ads.AdView
import java.io.File
import java.io.FileOutputStream

/**
 * Shows the picked cache/temp.jpg to drag, zoom and rotate; done writes what is shown to
 * cache/photo.jpg and returns RESULT_OK.
 */
class CropActivity : AppCompatActivity() {
    @JvmField var flag = false

    lateinit var adView: AdView
    lateinit var adContainerView: FrameLayout
    lateinit var photo: ImageView
    lateinit var layoutForSaving: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_crop)

            adContainerView = findViewById(R.id.ad_view_container1)
            adView = AdView(this)
            adContainerView.addView(adView)
            adContainerView.viewTreeObserver.addOnGlobalLayoutListener(AdSizeListener(this))

            photo = findViewById(R.id.photo)
            layoutForSaving = findViewById(R.id.layout_for_saving)
            // If temp.jpg is missing or cannot be decoded, decodeFile returns null and the image
            // view stays empty.
            photo.setImageBitmap(BitmapFactory.decodeFile(File(cacheDir, "temp.jpg").absolutePath))
            photo.setOnTouchListener(PhotoTouchListener(this, CropActivityHolder(this)))

            findViewById<View>(R.id.doneBtn).setOnClickListener { saveCrop() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveCrop() {
        // The snapshot matches layoutForSaving's pixel size, so it holds exactly what that frame
        // shows, clipped to its bounds. createBitmap throws if either size is still 0, as it is
        // before layout.
        val bitmap = Bitmap.createBitmap(layoutForSaving.width, layoutForSaving.height, Bitmap.Config.ARGB_8888)
        // draw() paints the layout and all its children into the bitmap, including the photo in
        // its moved position.
        layoutForSaving.draw(Canvas(bitmap))
        // use closes the stream even if compress throws. Quality is 90 of 100, and any earlier
        // photo.jpg is overwritten.
        FileOutputStream(File(cacheDir, "photo.jpg")).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(RESULT_OK)
        finish()
    }
}
