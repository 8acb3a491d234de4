/*
 * Shows one saved photo, whose file path comes in the "path" intent extra, with its action buttons
 * and ads. onCreate sizes the views from SharedData.screenSize, gives each button a
 * PhotoActionListener with its own index, and starts an interstitial load that reports to
 * InterstitialAdSetter. getShareUri turns the same path into a shareable Uri. When interstitialAd
 * is set, back press or showInterstitialAd shows a non-cancelable loading dialog and posts
 * PhotoActivityRunnable after 2.5 seconds; otherwise back press finishes. loading_ad_Dialog is
 * assigned last in onCreate, so showInterstitialAd depends on onCreate having run to the end.
 */
package com.elrotor.animaleyemask

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import app.mask.BannerLayoutListener
import app.mask.DismissAction
import app.mask.InterstitialAdSetter
import app.mask.PhotoActionListener
import app.mask.PhotoActivityRunnable
import app.mask.SharedData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import androidx.appcompat.app.AppCompatActivity
import y.FileProviderPaths
import java.io.File
import java.io.IOException

@Suppress("UNUSED_PARAMETER")
class PhotoActivity : AppCompatActivity() {

    lateinit var photo: ImageView
    lateinit var deleteBtn: ImageView
    lateinit var setasBtn: ImageView
    lateinit var whatsappBtn: ImageView
    lateinit var fbBtn: ImageView
    lateinit var shareBtn: ImageView
    lateinit var homeBtn: ImageView
    lateinit var backBtn: ImageView
    lateinit var loading_ad_Dialog: AlertDialog
    @JvmField var adShown = false

    lateinit var adContainerView1: FrameLayout
    /**
     * Null means no ad is ready; onBackPressed and showInterstitialAd both branch on this.
     */
    @JvmField var interstitialAd: InterstitialAd? = null

    @JvmField var orientationMode = 1
    /**
     * onBackPressed clears this before it chooses between the ad and finish().
     */
    @JvmField var showAdOnBack = true

    /**
     * Returns null when the file is missing. Throws IllegalArgumentException when the canonical
     * path cannot be resolved or no configured root contains it.
     */
    fun getShareUri(): Uri? {
        // The "path" extra must be present, because File's constructor rejects a null string.
        val file = File(intent.getStringExtra("path"))
        var l_entry: Map.Entry<*, *>? = null
        var l_shareUri: Uri? = null
        if (file.exists()) {
            // API 23 and later get a content Uri built from the configured roots, and API 22 and
            // earlier get a plain file Uri.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                val l_authority = getString(R.string.file_provider_authorities)
                val l_paths = FileProviderPaths.parse(0, this, l_authority)
                // Resolving symlinks and ".." first keeps the prefix test against the roots
                // meaningful.
                val l_canonicalPath: String = try {
                    file.canonicalPath
                } catch (e: IOException) {
                    throw IllegalArgumentException("Failed to resolve canonical path for $file")
                }
                // Use the deepest configured root that contains the file
                for (l_candidate in l_paths.roots.entries) {
                    val l_candidatePath = (l_candidate.value as File).path
                    // With roots "/data/files" and "/data/files/photos" and file
                    // "/data/files/photos/a.jpg", both roots match and the longer one wins.
                    if (FileProviderPaths.isUnder(l_canonicalPath, l_candidatePath)
                        && (l_entry == null || l_candidatePath.length > (l_entry.value as File).path.length)
                    ) {
                        l_entry = l_candidate
                    }
                }
                if (l_entry == null) {
                    throw IllegalArgumentException("Failed to find configured root that contains $l_canonicalPath")
                }
                val l_rootPath = (l_entry.value as File).path
                // This skips the root plus its separator: for root "/data/files/photos" (18
                // chars), substring(19) of "/data/files/photos/a.jpg" gives "a.jpg".
                val l_relativePath = l_canonicalPath.substring(
                    if (l_rootPath.endsWith("/")) l_rootPath.length else l_rootPath.length + 1
                )
                // The root name is fully escaped, but "/" is kept in the relative part so
                // subfolders stay separate segments, for example "photos/a%20b.jpg".
                val l_encodedPath =
                    Uri.encode(l_entry.key as String) + "/" + Uri.encode(l_relativePath, "/")
                l_shareUri = Uri.Builder().scheme("content").authority(l_paths.authority)
                    .encodedPath(l_encodedPath).build()
            } else {
                l_shareUri = Uri.fromFile(file)
            }
        }
        return l_shareUri
    }

    override fun onBackPressed() {
        showAdOnBack = false

        if (interstitialAd != null) {
            showInterstitialAd()
        } else {
            finish()
        }
    }

    override fun onCreate(p_savedInstanceState: android.os.Bundle?) {
        super.onCreate(p_savedInstanceState)
        try {
            setContentView(R.layout.activity_photo)

            adContainerView1 = findViewById(R.id.ad_view_container1)
            val l_adView = AdView(this)
            adContainerView1.addView(l_adView)

            adContainerView1.viewTreeObserver.addOnGlobalLayoutListener(
                BannerLayoutListener(
                    this,
                    l_adView,
                    4
                )
            )

            homeBtn = findViewById(R.id.homeBtn)
            backBtn = findViewById(R.id.backBtn)
            // Nav buttons are a tenth of the screen size, so a screen size of 1080 gives 108 px.
            var l_size = SharedData.screenSize / 10
            homeBtn.layoutParams.width = l_size
            homeBtn.layoutParams.height = l_size
            backBtn.layoutParams.width = l_size
            backBtn.layoutParams.height = l_size
            photo = findViewById(R.id.photo)
            setasBtn = findViewById(R.id.setasBtn)
            deleteBtn = findViewById(R.id.deleteBtn)
            whatsappBtn = findViewById(R.id.whatsappBtn)
            fbBtn = findViewById(R.id.fbBtn)
            shareBtn = findViewById(R.id.shareBtn)

            // Decodes the bitmap straight from the file path.
            photo.background = BitmapDrawable(resources, intent.getStringExtra("path"))
            // With a size of 1080: 1080 / 1.15 = 939 wide and 939 * 1.5 = 1408 tall, each
            // truncated by toInt.
            l_size = (SharedData.screenSize / 1.15).toInt()
            photo.layoutParams.width = l_size
            photo.layoutParams.height = (l_size * 1.5).toInt()

            // Action buttons are a twelfth of the screen size, so 1080 gives 90 px.
            l_size = SharedData.screenSize / 12
            whatsappBtn.layoutParams.width = l_size
            whatsappBtn.layoutParams.height = l_size
            fbBtn.layoutParams.width = l_size
            fbBtn.layoutParams.height = l_size
            shareBtn.layoutParams.width = l_size
            shareBtn.layoutParams.height = l_size
            setasBtn.layoutParams.width = l_size
            setasBtn.layoutParams.height = l_size
            deleteBtn.layoutParams.width = l_size
            deleteBtn.layoutParams.height = l_size

            // The second argument picks the action inside PhotoActionListener, and each button has
            // a different index from 0 to 6.
            homeBtn.setOnClickListener(PhotoActionListener(this, 0))
            backBtn.setOnClickListener(PhotoActionListener(this, 1))
            whatsappBtn.setOnClickListener(PhotoActionListener(this, 2))
            fbBtn.setOnClickListener(PhotoActionListener(this, 3))
            shareBtn.setOnClickListener(PhotoActionListener(this, 4))
            setasBtn.setOnClickListener(PhotoActionListener(this, 5))
            deleteBtn.setOnClickListener(PhotoActionListener(this, 6))

            var adRequest: AdRequest.Builder
            val adUnitId = this.resources.getString(R.string.admob_interstitial_id)
            adRequest = AdRequest.Builder()
            // Loading runs asynchronously, and its result goes to InterstitialAdSetter with index
            // 0.
            InterstitialAd.load(
                this,
                adUnitId,
                adRequest.build(),
                InterstitialAdSetter(this, 0)
            )

            val builder = AlertDialog.Builder(this)
            val dialogView = layoutInflater.inflate(R.layout.loading_ad_dialog, null)
            builder.setView(dialogView)
            loading_ad_Dialog = builder.create()
            // Non-cancelable, so the user cannot dismiss it during the wait before the ad.
            loading_ad_Dialog.setCancelable(false)

        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Portrait is requested again on every resume.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (e: Exception) {

        }
    }

    /**
     * Does nothing when no ad is loaded.
     */
    fun showInterstitialAd() {
        try {
            if (interstitialAd != null) {
                loading_ad_Dialog.show()
                interstitialAd?.setFullScreenContentCallback(DismissAction(this, 0))
                // After 2500 ms on the main thread, PhotoActivityRunnable with index 0 runs.
                Handler(Looper.getMainLooper()).postDelayed(
                    PhotoActivityRunnable(this, 0),
                    2500
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a long centered toast offset by 100 px on each axis, then posts PhotoActivityRunnable
     * with index 2 after 3500 ms. The no-argument Handler binds to the calling thread's looper.
     */
    fun showPasteHint() {
        val messageToDisplay =
            "\"Long click on Say something about this photo and click on paste.\""
        val toast = Toast.makeText(
            this,
            messageToDisplay,
            Toast.LENGTH_LONG
        )
        toast.setGravity(Gravity.CENTER, 100, 100)
        toast.show()
        Handler().postDelayed(PhotoActivityRunnable(this, 2), 3500)
    }
}
