/*
 * Handles the buttons of PhotoActivity, with one listener per button and action choosing the
 * behavior. Actions 0 and 1 leave the screen, going through the interstitial ad when one is
 * loaded. Actions 2 to 4 send the image from activity.getShareUri() to one specific installed
 * package or to a chooser. Action 5 sets the image named by the intent's "path" extra as
 * wallpaper, and any other action deletes that file and returns RESULT_OK. The "path" extra is the
 * one MaskToolClickListener puts on the intent when it opens PhotoActivity.
 */
package app.mask

import android.app.Activity
import android.app.WallpaperManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.elrotor.animaleyemask.MainActivity
import com.elrotor.animaleyemask.PhotoActivity
import java.io.File
import java.io.IOException

class PhotoActionListener(val activity: PhotoActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // When an ad is loaded, actions 0 and 1 make the same showInterstitialAd call, so
                // this flag is the only thing that tells them apart.
                activity.showAdOnBack = true
                if (activity.interstitialAd != null) {
                    activity.showInterstitialAd()
                } else {
                    val intent = Intent(
                        activity.applicationContext, MainActivity::class.java
                    )
                    // If MainActivity is already in the task, CLEAR_TOP finishes every activity
                    // above it, including this one, so the back stack returns to that point.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                }

            }
            1 -> {

                activity.showAdOnBack = false
                if (activity.interstitialAd != null) {
                    activity.showInterstitialAd()
                } else {
                    activity.finish()
                }

            }
            2 -> {

                var flag = false
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so flag becomes true only when the next line is reached.
                    activity.packageManager.getPackageInfo("com.whatsapp", 0)
                    flag = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                //---------------------- Checking Whatsapp ----------------------//
                if (flag) {
                    try {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        // setPackage limits the send to that one package, so no chooser is shown.
                        shareIntent.setPackage("com.whatsapp")
                        shareIntent.putExtra(Intent.EXTRA_STREAM, activity.getShareUri())
                        shareIntent.setType("image/jpg")
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT, "\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + activity.packageName + "\n\n"
                        )
                        // The read grant lets the receiving app open the content URI from
                        // getShareUri for this send.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(shareIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    //---------------------- if Whatsapp is not installed ----------------------//
                    Toast.makeText(activity, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show()
                }

            }
            3 -> {

                var flag = false
                try {
                    activity.packageManager.getPackageInfo("com.facebook.katana", 0)
                    flag = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                //---------------------- Checking facebook ----------------------//
                if (flag) {
                    try {
                        // The runnable is posted on the calling thread's looper and runs 3500 ms
                        // later, whether or not the share below succeeds.
                        Handler().postDelayed(PhotoActivityRunnable(activity, 1), 3500)
                        val shareText = "\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=${activity.packageName}\n #pixelfoxapps"
                        // The same text goes both to the clipboard and into EXTRA_TEXT.
                        val myClipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val myClip = ClipData.newPlainText("label", shareText)
                        myClipboard.setPrimaryClip(myClip)
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, activity.getShareUri())
                        shareIntent.setType("image/jpg")
                        shareIntent.setPackage("com.facebook.katana")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(shareIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    //---------------------- if facebook is not installed ----------------------//
                    Toast.makeText(activity, "Facebook is not installed in your mobile.", Toast.LENGTH_SHORT).show()
                }

            }
            4 -> {
                try {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_STREAM, activity.getShareUri())
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT, "\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + activity.packageName + "\n\n"
                    )
                    shareIntent.setType("image/jpg")
                    // No package is set here, so createChooser lets the user pick any app that
                    // accepts the send.
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent, "Send to..."
                        )
                    )
                } catch (e: Exception) {
                }

            }
            5 -> {

                val manager = WallpaperManager.getInstance(activity.applicationContext)
                try {
                    // decodeFile loads the whole image at the saved path into memory before
                    // WallpaperManager applies it. The toast shows only if setBitmap returns
                    // without throwing.
                    manager.setBitmap(BitmapFactory.decodeFile(activity.intent.getStringExtra("path")))
                    Toast.makeText(activity, "Set image as wallpaper.", Toast.LENGTH_SHORT)
                        .show()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            else -> {

                val file_tmp2 = File(activity.intent.getStringExtra("path"))
                if (file_tmp2.exists()) {
                    // For a plain file, deleteRecursively just deletes it; the exists check skips
                    // the call for a missing path.
                    file_tmp2.deleteRecursively()
                }
                // The activity's own intent is reused as the result data, so the caller gets back
                // the same "path" extra, which now names a deleted file, along with RESULT_OK.
                val i = activity.intent
                i.putExtra("path", activity.intent.getStringExtra("path"))
                activity.setResult(Activity.RESULT_OK, i)
                activity.finish()

            }
        }
    }

}
