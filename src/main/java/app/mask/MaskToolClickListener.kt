/*
 * Handles the tool buttons of Mask2Activity, with one listener instance per button and action
 * choosing the behavior. Actions 0 to 3 only manage the border and sticker panels and the sticker
 * view's lock, and action 3 also launches TextActivity through photoPickerLauncher. Any other
 * action renders layoutForSaving into a bitmap, writes it as a JPEG into a Pictures subfolder,
 * asks the media scanner to index it and opens PhotoActivity with the saved location in the "path"
 * extra, which PhotoActionListener reads back from PhotoActivity's intent.
 */
package app.mask

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import com.elrotor.animaleyemask.Mask2Activity
import com.elrotor.animaleyemask.PhotoActivity
import com.elrotor.animaleyemask.R
import com.elrotor.animaleyemask.TextActivity
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class MaskToolClickListener(val activity: Mask2Activity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.stickerView.isLocked = true
                activity.stickerView.postInvalidate()
                activity.borderLayout.visibility = View.GONE
                activity.stickerLayout.visibility = View.GONE
            }
            1 -> {
                // Toggling one panel always hides the other, so these handlers never leave the
                // border and sticker panels open together.
                val visible = activity.borderLayout.visibility == View.VISIBLE
                if (visible) {
                    activity.borderLayout.visibility = View.GONE
                } else {
                    activity.borderLayout.visibility = View.VISIBLE
                }
                activity.stickerLayout.visibility = View.GONE
            }
            2 -> {
                val visible = activity.stickerLayout.visibility == View.VISIBLE
                if (visible) {
                    activity.stickerLayout.visibility = View.GONE
                } else {
                    activity.stickerLayout.visibility = View.VISIBLE
                }
                activity.borderLayout.visibility = View.GONE
            }
            3 -> {
                activity.borderLayout.visibility = View.GONE
                activity.stickerLayout.visibility = View.GONE
                val p = Intent(activity, TextActivity::class.java)
                activity.photoPickerLauncher.launch(p)
            }
            else -> {
                activity.borderLayout.visibility = View.GONE
                activity.stickerLayout.visibility = View.GONE
                var path = ""
                try {
                    // These flags are set before the draw call below. View.draw renders
                    // synchronously with the current state, so the capture reflects them whether
                    // or not the invalidations have run yet.
                    activity.stickerView.saved = true
                    activity.stickerView.invalidate()
                    activity.stickerView.isLocked = true
                    activity.stickerView.postInvalidate()
                    // If the layout has not been measured, its width or height is 0 and
                    // createBitmap throws. The catch below then skips the whole save and says so.
                    val bm = Bitmap.createBitmap(activity.layoutForSaving.width, activity.layoutForSaving.height, Bitmap.Config.ARGB_8888)
                    activity.layoutForSaving.draw(Canvas(bm))
                    var fos: OutputStream? = null
                    val ts: Long
                    ts = System.currentTimeMillis()
                    val namefile = "" + ts + ".jpg"
                    // From Q on, the image is inserted through MediaStore with RELATIVE_PATH, a
                    // column that exists only from Q. Earlier versions build a File in the public
                    // Pictures directory instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val imageUri: Uri
                        val resolver: ContentResolver?
                        resolver = activity.contentResolver
                        if (resolver != null) {
                            val contentValues = ContentValues()
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, namefile)
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                            // The folder is a fixed subfolder of Pictures followed by the app name
                            // with spaces removed, so a name like "My App" becomes "MyApp".
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PixelFox/" + activity.resources.getString(R.string.app_name).replace(" ", "").trim())
                            // A null insert result throws here, which ends the save in the catch
                            // below with the toast.
                            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)!!
                            fos = resolver.openOutputStream(imageUri)
                            path = activity.getPathFromUri(imageUri) as String
                        }
                    } else {
                        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/PixelFox/" + activity.resources.getString(R.string.app_name).replace(" ", "").trim())
                        // mkdirs creates any missing parent folders and does nothing when the
                        // folder already exists.
                        imagesDir.mkdirs()
                        val image = File(imagesDir, namefile)
                        fos = FileOutputStream(image)
                        path = image.absolutePath
                    }
                    if (fos != null) {
                        // Quality 100 is the highest JPEG setting; use closes the stream once
                        // compress returns.
                        fos.use {
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        }
                    }
                    activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
                    val k = Intent(activity, PhotoActivity::class.java)
                    k.putExtra("path", path)
                    activity.startActivity(k)
                } catch (e: Exception) {
                    Toast.makeText(activity, "The picture could not be saved.", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

}
