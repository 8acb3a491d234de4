/*
 * Runs an editing screen: a photo with a half-transparent mask image on top, plus horizontal lists
 * of masks and effects. On create it binds views and sizes the four toolbar icons to an eighth of
 * SharedData.screenSize. It then shows photo.jpg from the cache directory with mask_01, or, when
 * that file is absent, opens the gallery picker through pickImageLauncher. One MaskActivityHolder
 * is shared by the mask touch listener and both EffectAdapter2 lists, and
 * MaskActivityClickListener codes 0 to 3 route the four toolbar buttons.
 */
package com.elrotor.animaleyemask

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.mask.BannerLayoutListener
import app.mask.EffectAdapter2
import app.mask.MaskActivityClickListener
import app.mask.MaskActivityHolder
import app.mask.MaskResultCallback
import app.mask.MaskTouchListener
import app.mask.SharedData
import com.google.android.gms.ads.AdView
import java.io.File

class MaskActivity : AppCompatActivity() {
    /**
     * Both launchers are registered as property initializers, during construction and before the
     * activity starts, as the Activity Result API requires; the same callback class is told apart
     * by 0 here and 1 for effectLauncher.
     */
    @JvmField val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MaskResultCallback(this, 0))
    val effectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MaskResultCallback(this, 1))
    /**
     * One state object shared by the mask touch listener and both adapters, so all three act on
     * the same instance.
     */
    val editState = MaskActivityHolder(this)

    lateinit var photoIV : ImageView
    lateinit var maskIV : ImageView
    lateinit var effectIv : ImageView
    lateinit var layoutForSaving: FrameLayout
    lateinit var effectLayout: LinearLayout
    lateinit var maskLayout: LinearLayout

    lateinit var effectRecyclerView : RecyclerView
    lateinit var maskRecyclerView : RecyclerView

    lateinit var photoBtn : LinearLayout
    lateinit var maskBtn : LinearLayout
    lateinit var effectBtn : LinearLayout
    lateinit var nextBtn : LinearLayout

    lateinit var photoIcon : ImageView
    lateinit var maskIcon : ImageView
    lateinit var effectIcon : ImageView
    lateinit var nextIcon : ImageView

    @JvmField var pendingFlag = false

    lateinit var adContainerView1: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup errors are printed and swallowed instead of ending the activity, and the rest of
        // this block is skipped.
        try {
            setContentView(R.layout.activity_mask)

            adContainerView1 = findViewById(R.id.ad_view_container1)
            val adView = AdView(this)
            adContainerView1.addView(adView)
            // Banner setup waits for global layout of the container and passes code 3, where
            // Mask2Activity passes 2.
            adContainerView1.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this, adView, 3))

            photoBtn = findViewById(R.id.photoBtn)
            maskBtn = findViewById(R.id.maskBtn)
            effectBtn = findViewById(R.id.effectBtn)
            nextBtn = findViewById(R.id.nextBtn)

            photoIcon = findViewById(R.id.photoicon)
            maskIcon = findViewById(R.id.maskicon)
            effectIcon = findViewById(R.id.effecticon)
            nextIcon = findViewById(R.id.nexticon)

            photoIV = findViewById(R.id.photo_iv)
            maskIV = findViewById(R.id.mask_iv)
            effectIv = findViewById(R.id.effect_iv)

            layoutForSaving = findViewById(R.id.layout_for_saving)

            maskLayout = findViewById(R.id.mask_layout)
            effectLayout = findViewById(R.id.effect_layout)

            maskRecyclerView= findViewById(R.id.maskRecyclerview)
            effectRecyclerView= findViewById(R.id.effectRecyclerview)

            // Integer division, e.g. 1080 / 8 = 135, applied to width and height before the first
            // layout pass so the icons come up square.
            val iconSize = SharedData.screenSize/8
            photoIcon.layoutParams.width = iconSize
            photoIcon.layoutParams.height = iconSize
            maskIcon.layoutParams.width = iconSize
            maskIcon.layoutParams.height = iconSize
            effectIcon.layoutParams.width = iconSize
            effectIcon.layoutParams.height = iconSize
            nextIcon.layoutParams.width = iconSize
            nextIcon.layoutParams.height = iconSize


            // Half opacity lets the photo under the mask show through.
            maskIV.alpha = 0.5f

            // This screen reads photo.jpg, whereas Mask2Activity reads photo1.jpg.
            val photoFile = File(cacheDir.absolutePath+ "/photo.jpg")
            if(photoFile.exists()){
                photoIV.background = BitmapDrawable(resources, photoFile.absolutePath)
                maskIV.setImageResource(R.drawable.mask_01)
            }else{
                // With no cached photo the gallery opens at once, and the result goes to
                // MaskResultCallback with code 0; launching from onCreate works because the
                // launcher was registered during construction. The mask image is not set on this
                // path.
                val galleryIntent = Intent(Intent.ACTION_PICK)
                galleryIntent.type = "image/*"
                galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                pickImageLauncher.launch(galleryIntent)
            }

            // The touch listener gets the shared state, so dragging the mask and the list
            // selections work on one holder.
            maskIV.setOnTouchListener(MaskTouchListener(this, editState))

            //Masks
            maskRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The trailing 1 here and 0 for effects tell the two EffectAdapter2 instances apart
            // while both use the same holder.
            maskRecyclerView.adapter = EffectAdapter2(this, editState, 1)

            //Effects
            effectRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            effectRecyclerView.adapter = EffectAdapter2(this, editState, 0)

            // Codes 0 to 3 route the photo, mask, effect and next buttons through one listener
            // class.
            photoBtn.setOnClickListener(MaskActivityClickListener(this, 0))
            maskBtn.setOnClickListener(MaskActivityClickListener(this, 1))
            effectBtn.setOnClickListener(MaskActivityClickListener(this, 2))
            nextBtn.setOnClickListener(MaskActivityClickListener(this, 3))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
