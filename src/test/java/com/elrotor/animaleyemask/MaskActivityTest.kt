/*
 * Holds MaskTestKit, the helpers the mask tests share, plus tests for MaskActivity and
 * CropActivity. The flow under test is: pick an image, copy it to temp.jpg in the cache, crop it
 * in CropActivity (which writes photo.jpg), show photo.jpg behind a movable mask, and save the
 * layout to photo1.jpg for Mask2Activity. Cache files and the touch listeners' static image
 * matrices carry state between screens. So tests write the files they need before launch and reset
 * the matrices before each test.
 */
package com.elrotor.animaleyemask

import com.elrotor.animaleyemask.MaskTestKit.SECOND_DOWN
import com.elrotor.animaleyemask.MaskTestKit.clickRow
import com.elrotor.animaleyemask.MaskTestKit.jpeg
import com.elrotor.animaleyemask.MaskTestKit.touch
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mask.MaskTouchListener
import app.mask.PhotoTouchListener
import app.mask.SharedData
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers shared by the mask-flow tests. */
object MaskTestKit {
    /** Sends a touch with one (x, y) pair per pointer to [v]. */
    fun touch(v: View, action: Int, vararg xy: Float): Boolean {
        // The pointer count is half the number of values. An odd trailing value is ignored.
        val n = xy.size / 2
        // Each pointer's id equals its index, so pointer 0 in one event matches pointer 0 in the
        // next.
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        // The event goes through dispatchTouchEvent, so the view's touch listener receives it as
        // it would a real touch.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /**
     * A pointer-down action for pointer index 1. The index is packed into the action bits, as when
     * a second finger lands.
     */
    const val SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)

    /**
     * A blank 40x30 JPEG by default. Tests vary the width to tell which file a screen is showing.
     */
    fun jpeg(w: Int = 40, h: Int = 30): ByteArray =
        ByteArrayOutputStream().also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Clicks the row at [pos] of a (laid out) list. */
    fun clickRow(rv: RecyclerView, pos: Int) {
        // Runs pending main-thread work first so the list has laid out its rows. Before that, the
        // holder lookup can return null.
        idle()
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    fun mask2(): Mask2Activity {
        // Mask2Activity reads photo1.jpg when it starts, so the file must exist before setup.
        File(RuntimeEnvironment.getApplication().cacheDir, "photo1.jpg").writeBytes(jpeg())
        return Robolectric.buildActivity(Mask2Activity::class.java).setup().get()
    }
}

@RunWith(RobolectricTestRunner::class)
class MaskActivityTest {
    private val cache = RuntimeEnvironment.getApplication().cacheDir

    @Before
    fun reset() {
        SharedData.screenSize = 480
        // Both listeners keep their matrix as static state, so a drag in one test would otherwise
        // move the starting point of the next.
        MaskTouchListener.imageMatrix.reset()
        PhotoTouchListener.imageMatrix.reset()
    }

    /**
     * The file is written after the activity is built but before setup, so it is in place when the
     * activity reads it on creation.
     */
    private fun withPhoto() = Robolectric.buildActivity(MaskActivity::class.java)
        .also { File(cache, "photo.jpg").writeBytes(jpeg()) }.setup().get()

    private fun shownWidth(d: Any?) = (d as BitmapDrawable).bitmap.width

    @Test
    fun pickedImageIsCopiedCroppedAndShown() {
        val a = Robolectric.buildActivity(MaskActivity::class.java).setup().get()
        val sa = shadowOf(a)
        // With no cached photo, the screen starts by asking for an image.
        val pick = sa.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals("image/*", pick.type)
        // The extra bytes after the JPEG make the copy check exact: temp.jpg must hold the stream
        // byte for byte, not a re-encoded image.
        val bytes = jpeg() + ByteArray(3000) { it.toByte() }
        val uri = Uri.parse("content://gallery/images/7")
        shadowOf(a.contentResolver).registerInputStream(uri, bytes.inputStream())
        sa.receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        assertArrayEquals(bytes, File(cache, "temp.jpg").readBytes())
        val crop = sa.nextStartedActivityForResult.intent
        assertEquals(CropActivity::class.java.name, crop.component!!.className)
        // A 60-wide photo.jpg is written before the crop result arrives. The shown width of 60,
        // not the earlier 40, proves the screen reloads the file.
        File(cache, "photo.jpg").writeBytes(jpeg(60, 30))
        sa.receiveResult(crop, Activity.RESULT_OK, null)
        assertEquals(60, shownWidth(a.photoIV.background))
    }

    @Test
    fun cancelledPickLeavesNothingAndPhotoButtonAsksAgain() {
        val a = Robolectric.buildActivity(MaskActivity::class.java).setup().get()
        val sa = shadowOf(a)
        // A cancelled pick copies nothing and starts no crop.
        sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertFalse(File(cache, "temp.jpg").exists())
        assertNull(sa.nextStartedActivityForResult)
        a.maskBtn.performClick()
        // The photo button closes the open mask panel and asks for an image again.
        a.photoBtn.performClick()
        assertEquals(View.GONE, a.maskLayout.visibility)
        assertEquals(Intent.ACTION_PICK, sa.nextStartedActivityForResult.intent.action)
    }

    @Test
    fun cropShowsTempMovesItAndDoneSavesPhoto() {
        File(cache, "temp.jpg").writeBytes(jpeg())
        val a = Robolectric.buildActivity(CropActivity::class.java).setup().get()
        // CropActivity shows temp.jpg, the 40-wide image written above.
        assertEquals(40, shownWidth(a.photo.drawable))
        assertEquals(a.getString(R.string.admob_banner_id), a.adView.adUnitId)
        a.adContainerView.viewTreeObserver.dispatchOnGlobalLayout() // a second pass must not set it again
        // Dragging from (10, 10) to (40, 30) moves the image by (30, 20), so the origin maps to
        // (30, 20).
        touch(a.photo, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(a.photo, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(a.photo, MotionEvent.ACTION_UP, 40f, 30f)
        val p = floatArrayOf(0f, 0f)
        a.photo.imageMatrix.mapPoints(p)
        assertArrayEquals(floatArrayOf(30f, 20f), p, 1e-3f)
        touch(a.photo, MotionEvent.ACTION_DOWN, 100f, 100f)
        // The second finger is at (200, 100), 100 pixels right of the first. Moving the fingers to
        // (150, 0) and (150, 200) turns their span into a vertical 200. That doubles the span and
        // turns it a quarter, so the vector (1, 0) maps to (0, 2).
        touch(a.photo, SECOND_DOWN, 100f, 100f, 200f, 100f)
        touch(a.photo, MotionEvent.ACTION_MOVE, 150f, 0f, 150f, 200f)
        val v = floatArrayOf(1f, 0f)
        a.photo.imageMatrix.mapVectors(v)
        assertArrayEquals(floatArrayOf(0f, 2f), v, 1e-3f) // doubled and turned a quarter
        a.findViewById<View>(R.id.doneBtn).performClick()
        // Done writes the crop to photo.jpg, returns RESULT_OK and closes the screen.
        assertTrue(File(cache, "photo.jpg").length() > 0)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun cachedPhotoIsShownAndPanelsToggleOneAtATime() {
        val a = withPhoto()
        // A cached photo skips the image request.
        assertNull(shadowOf(a).nextStartedActivityForResult)
        assertEquals(40, shownWidth(a.photoIV.background))
        a.maskBtn.performClick()
        assertEquals(View.VISIBLE, a.maskLayout.visibility)
        a.effectBtn.performClick()
        assertEquals(View.GONE, a.maskLayout.visibility)
        assertEquals(View.VISIBLE, a.effectLayout.visibility)
        a.maskBtn.performClick()
        assertEquals(View.GONE, a.effectLayout.visibility)
        a.maskBtn.performClick()
        assertEquals(View.GONE, a.maskLayout.visibility)
        a.effectBtn.performClick()
        a.effectBtn.performClick()
        assertEquals(View.GONE, a.effectLayout.visibility)
    }

    @Test
    fun rowsSetEffectAndMask() {
        val a = withPhoto()
        a.effectBtn.performClick()
        clickRow(a.effectRecyclerView, 1)
        assertEquals(R.drawable.effect_01, shadowOf(a.effectIv.background).createdFromResId)
        a.maskBtn.performClick()
        clickRow(a.maskRecyclerView, 2)
        // Mask row 2 gives mask_03 while effect row 1 gives effect_01.
        assertEquals(R.drawable.mask_03, shadowOf(a.maskIV.drawable).createdFromResId)
    }

    @Test
    fun dragMovesMask() {
        val a = withPhoto()
        touch(a.maskIV, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(a.maskIV, MotionEvent.ACTION_MOVE, 40f, 30f)
        val p = floatArrayOf(0f, 0f)
        a.maskIV.imageMatrix.mapPoints(p)
        // The same drag as in the crop test, here on the mask. The (30, 20) translation appears
        // before any lift, so the move applies during the gesture.
        assertArrayEquals(floatArrayOf(30f, 20f), p, 1e-3f)
    }

    @Test
    fun nextSavesLayoutAndOpensMask2() {
        val a = withPhoto()
        a.nextBtn.performClick()
        // Next writes the current layout to photo1.jpg, the file Mask2Activity reads.
        assertTrue(File(cache, "photo1.jpg").length() > 0)
        assertEquals(Mask2Activity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
