/*
 * Shows a cached photo under a StickerView, with two pickers: a horizontal list and a three-column
 * grid, each fed by an EffectAdapter that shares one Mask2ActivityHolder. onCreate binds the views
 * and sizes the four toolbar icons. It loads photo1.jpg from the cache directory when present and
 * wires a MaskToolClickListener, each with its own integer code, to the saving frame and every
 * toolbar button. The sticker view is locked after setup and again on each resume, and
 * getPathFromUri turns a content URI into a file path through MediaStore.
 */
package com.elrotor.animaleyemask

import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import com.elrotor.stickerview.StickerView
import androidx.appcompat.app.AppCompatActivity
import app.mask.BannerLayoutListener
import app.mask.EffectAdapter
import app.mask.Mask2ActivityHolder
import app.mask.MaskToolClickListener
import app.mask.SharedData
import sticker.IconAction
import sticker.StickerIcon
import callback.ActivityResultAction
import com.google.android.gms.ads.AdView
import androidx.core.content.ContextCompat
import java.io.File

class Mask2Activity : AppCompatActivity() {
    lateinit var stickerLayout: LinearLayout
    lateinit var layoutForSaving: FrameLayout
    lateinit var borderLayout: LinearLayout
    lateinit var stickerRecyclerView : RecyclerView
    lateinit var stickerView: StickerView
    lateinit var borderRecyclerView : RecyclerView

    lateinit var borderBtn : LinearLayout
    lateinit var stickerBtn : LinearLayout
    lateinit var textBtn : LinearLayout
    lateinit var saveBtn : LinearLayout

    lateinit var borderIcon : ImageView
    lateinit var stickerIcon : ImageView
    lateinit var textIcon : ImageView
    lateinit var saveIcon : ImageView

    lateinit var photoIV : ImageView
    lateinit var borderIv : ImageView

    /**
     * Registered as a property initializer, so registration happens during construction and before
     * the activity reaches STARTED, as the Activity Result API requires; ActivityResultAction
     * receives code 14 and this activity.
     */
    val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultAction(14, this))

    /**
     * One holder instance is handed to both EffectAdapter instances below, so whatever state it
     * keeps is shared by the border list and the sticker grid.
     */
    val adapterState = Mask2ActivityHolder(this)

    @JvmField var pendingFlag = false

    lateinit var adContainerView1: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception during setup is printed and swallowed, so the activity stays open and the
        // remaining steps in this block are skipped.
        try {
            setContentView(R.layout.activity_mask2)

            adContainerView1 = findViewById(R.id.ad_view_container1)
            val adView = AdView(this)
            adContainerView1.addView(adView)
            // The banner and code 2 go to BannerLayoutListener, which runs on global layout, after
            // the container has been measured.
            adContainerView1.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this, adView, 2))

            borderBtn = findViewById(R.id.borderBtn)
            textBtn = findViewById(R.id.textBtn)
            stickerBtn = findViewById(R.id.stickerBtn)
            saveBtn = findViewById(R.id.saveBtn)

            borderIcon = findViewById(R.id.bordericon)
            textIcon = findViewById(R.id.texticon)
            stickerIcon = findViewById(R.id.stickericon)
            saveIcon = findViewById(R.id.saveicon)

            photoIV = findViewById(R.id.photo_iv)
            stickerView = findViewById(R.id.stickerview)
            borderIv = findViewById(R.id.border_iv)

            layoutForSaving = findViewById(R.id.layout_for_saving)

            borderLayout = findViewById(R.id.border_layout)
            stickerLayout = findViewById(R.id.sticker_layout)

            borderRecyclerView= findViewById(R.id.borderRecyclerview)
            stickerRecyclerView= findViewById(R.id.stickerRecyclerview)

            // Integer division: a screenSize of 1080 gives 135 and 1000 gives 125, used as both
            // width and height so every toolbar icon is square; the params are set before the
            // first layout pass, so no extra layout request is needed.
            val iconSize = SharedData.screenSize/8
            borderIcon.layoutParams.width = iconSize
            borderIcon.layoutParams.height = iconSize
            textIcon.layoutParams.width = iconSize
            textIcon.layoutParams.height = iconSize
            stickerIcon.layoutParams.width = iconSize
            stickerIcon.layoutParams.height = iconSize
            saveIcon.layoutParams.width = iconSize
            saveIcon.layoutParams.height = iconSize

            // The photo is read only if photo1.jpg already exists in the cache directory; with no
            // file, the background stays as the layout defines it.
            val photoFile = File(cacheDir.absolutePath+ "/photo1.jpg")
            if(photoFile.exists()){
                photoIV.background = BitmapDrawable(resources, photoFile.absolutePath)
            }

            // postInvalidate queues the redraw through the message queue instead of drawing right
            // away.
            stickerView.isLocked = true
            stickerView.postInvalidate()

            // The frame holding photo, border and stickers gets code 0, while the four toolbar
            // buttons below get codes 1 to 4 on the same listener class.
            layoutForSaving.setOnClickListener(MaskToolClickListener(this, 0))

            // Borders
            borderRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The trailing 0 here and 1 for the sticker grid tell the two adapters apart while
            // both use the same holder.
            borderRecyclerView.adapter = EffectAdapter(this, adapterState, 0)

            //Stickers
            stickerRecyclerView.layoutManager = GridLayoutManager(this, 3)
            stickerRecyclerView.adapter = EffectAdapter(this, adapterState, 1)

            borderBtn.setOnClickListener(MaskToolClickListener(this, 1))
            stickerBtn.setOnClickListener(MaskToolClickListener(this, 2))
            textBtn.setOnClickListener(MaskToolClickListener(this, 3))
            saveBtn.setOnClickListener(MaskToolClickListener(this, 4))

            // Called last, so the icons are set on a stickerView that has already been bound
            // above.
            initStickerIcons()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every return to the foreground, so the unconstrained and locked settings
        // hold even if they changed while the activity was paused.
        stickerView.isConstrained = false
        stickerView.invalidate()

        stickerView.isLocked = true
        stickerView.postInvalidate()
    }

    /**
     * Gives the sticker view three controls: close with DELETE, scale with ZOOM, and flip with a
     * default IconAction; the integer after each drawable goes to StickerIcon as given. Any
     * exception here is ignored, leaving the view's earlier icons in place.
     */
    fun initStickerIcons() {
        try {
            val deleteIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable
                    .sticker_ic_close_white_18dp), 0).apply {
                iconEvent = IconAction(IconAction.DELETE)
            }
            val zoomIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable
                    .sticker_ic_scale_white_18dp), 3).apply {
                iconEvent = IconAction(IconAction.ZOOM)
            }
            val flipIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable
                    .sticker_ic_flip_white_18dp), 1).apply {
                iconEvent = IconAction()
            }
            // Assigning the list replaces whatever icons the view had, in the order delete, zoom,
            // flip.
            stickerView.icons = listOf(deleteIcon, zoomIcon, flipIcon)
            stickerView.isConstrained = false
            stickerView.invalidate()

            stickerView.isLocked = true
            stickerView.postInvalidate()
        } catch (e: Exception) { }
    }

    /**
     * Queries only the MediaStore DATA column and reads it from the first row, so a gallery image
     * URI yields its file path string, or null if that column holds null.
     */
    fun getPathFromUri(contentUri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = contentResolver.query(contentUri, proj, null, null, null)
            // If the resolver returns a null cursor, the !! throws NullPointerException, which
            // reaches the caller after the finally block runs.
            val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(column_index)
        } finally {
            // Closes the cursor on both the return path and the throw path; the safe call does
            // nothing when the query never produced a cursor.
            cursor?.close()
        }
    }
}
