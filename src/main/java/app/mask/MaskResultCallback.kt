/*
 * Handles the results of activities started from MaskActivity, with action choosing what to do.
 * For action 0, a successful result's content URI is copied into cacheDir/temp.jpg, and
 * CropActivity is launched through the activity's effectLauncher only after both streams are
 * closed. For any other action, a successful result shows cacheDir/photo.jpg, when it exists, as
 * the background of photoIV. Exceptions in either branch are printed and change nothing on screen.
 */
package app.mask

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.FileUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elrotor.animaleyemask.CropActivity
import com.elrotor.animaleyemask.MaskActivity
import java.io.File
import java.io.FileOutputStream

class MaskResultCallback(val activity: MaskActivity, val action: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
        when (action) {
            0 -> {
                if (result!!.resultCode == Activity.RESULT_OK) {
                    try {
                        // The fixed name means each pick overwrites the previous copy, since
                        // FileOutputStream truncates the file it opens.
                        val path = activity.cacheDir.absolutePath + "/temp.jpg"
                        val f = File(path)
                        if (!f.exists()) {
                            f.createNewFile()
                        }
                        val contentURI = result.data?.data!!
                        val ins = activity.contentResolver.openInputStream(contentURI)!!
                        val fos = FileOutputStream(f)
                        // Above Q the copy goes through FileUtils.copy. Otherwise the stream is copied in
                        // 1024-byte chunks until read returns -1.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // The nested use calls close both streams when the copy returns, even
                            // if it throws.
                            fos.use { ins.use { FileUtils.copy(ins, fos) } }
                        } else {
                            try {
                                val buffer = ByteArray(1024)
                                while (true) {
                                    // Example: a 2500-byte stream is written as 1024, 1024 and 452
                                    // bytes before read returns -1.
                                    val bytesRead = ins.read(buffer, 0, 1024)
                                    if (bytesRead == -1) {
                                        break
                                    }
                                    fos.write(buffer, 0, bytesRead)
                                }
                            } catch (e: Exception) {
                            }
                        }
                        fos.close()
                        ins.close()
                        val i = Intent(activity, CropActivity::class.java)
                        activity.effectLauncher.launch(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }


            }
            else -> {
                if (result!!.resultCode == Activity.RESULT_OK) {
                    try {
                        val path = activity.cacheDir.absolutePath + "/photo.jpg"
                        val f = File(path)
                        if (f.exists()) {
                            // The drawable decodes the file at this path each time a result
                            // arrives, so the current contents of photo.jpg are shown.
                            activity.photoIV.background = BitmapDrawable(activity.resources, f.absolutePath)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }


            }
        }
    }

}
