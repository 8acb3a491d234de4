/*
 * Robolectric tests for the album grid. Each test starts from an empty copy of the app's Pictures
 * subfolder and writes 8×8 JPEGs with chosen modification times. setup() runs AlbumActivity
 * through onCreate and onResume. The tests check the newest-first order in SharedData.savedItems,
 * cell sizes derived from screenSize, the intent a tap starts, the rescan after a deletion, and
 * banner setup.
 */
package com.elrotor.animaleyemask

import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.mask.SharedData
import com.google.android.gms.ads.AdView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    private lateinit var dir: File

    @Before
    fun folder() {
        // Builds the folder name as AlbumActivity does but without the trim, so it matches only
        // while app_name has no leading or trailing whitespace.
        val name = RuntimeEnvironment.getApplication().getString(R.string.app_name).replace(" ", "")
        dir = Environment.getExternalStoragePublicDirectory("Pictures/PixelFox/$name")
        // Clearing the folder keeps files from earlier tests out of the list.
        dir.deleteRecursively()
        dir.mkdirs()
        // A fixed width makes the expected cell sizes independent of the emulated display.
        SharedData.screenSize = 400
    }

    private fun jpeg(name: String, time: Long) = File(dir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Explicit times fix the order, so b.jpg, modified later, must come first.
        setLastModified(time)
    }

    private fun list(a: AlbumActivity) = a.findViewById<RecyclerView>(R.id.albumRecyclerview)

    @Test
    fun listsSavedPhotosInCellsSizedFromScreen() {
        val old = jpeg("a.jpg", 1_000_000L)
        val new = jpeg("b.jpg", 2_000_000L)
        val a = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        assertEquals(listOf(new.absolutePath, old.absolutePath), SharedData.savedItems)
        val rv = list(a)
        assertEquals(2, rv.childCount)
        val cell = rv.getChildAt(0).findViewById<View>(R.id.albumitem).layoutParams
        // 400 / 2.05 truncates to 195 for the width, and 195 × 1.675 = 326.6 truncates to 326 for
        // the height.
        assertEquals((400 / 2.05).toInt(), cell.width)
        assertEquals(((400 / 2.05).toInt() * 1.675).toInt(), cell.height)
    }

    @Test
    fun noSavedPhotoShowsEmptyList() {
        val a = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        assertEquals(0, list(a).adapter!!.itemCount)
    }

    @Test
    fun tapOpensPhotoAndDeletedPhotoIsGoneOnReturn() {
        val keep = jpeg("a.jpg", 1_000_000L)
        val gone = jpeg("b.jpg", 2_000_000L)
        val controller = Robolectric.buildActivity(AlbumActivity::class.java).setup()
        val a = controller.get()
        // Child 0 is the newest file, so the started intent must carry b.jpg's path.
        list(a).getChildAt(0).performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, open.component!!.className)
        assertEquals(gone.absolutePath, open.getStringExtra("path"))
        assertTrue(gone.delete())
        // Pause then resume reruns onResume's rescan. Idling the main looper then lets the new
        // adapter lay out before the counts are read.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list(a).adapter!!.itemCount)
        assertEquals(listOf(keep.absolutePath), SharedData.savedItems)
    }

    @Test
    fun bannerIsSetUpOnceOnLayout() {
        val a = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        val container = a.findViewById<FrameLayout>(R.id.ad_view_container1)
        val ad = container.getChildAt(0) as AdView
        assertEquals(a.getString(R.string.admob_banner_id), ad.adUnitId)
        assertTrue(ad.adSize.width > 0)
        // No assertion follows; the test fails only if this second callback throws.
        container.viewTreeObserver.dispatchOnGlobalLayout() // a second pass must not set the unit id again
    }
}
