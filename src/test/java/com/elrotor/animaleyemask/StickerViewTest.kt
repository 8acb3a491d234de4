/*
 * Robolectric tests of the sticker view in Mask2Activity: picking the topmost sticker by touch,
 * dragging it, the corner icons for delete, flip and scale-rotate, and hiding frame and icons when
 * locked or saved. Icons get their positions only while the view draws, so each test draws into a
 * Recorder before touching an icon. Recorder counts drawLines calls to tell whether the frame was
 * drawn.
 */
package com.elrotor.animaleyemask

import com.elrotor.animaleyemask.MaskTestKit.idle
import com.elrotor.animaleyemask.MaskTestKit.mask2
import com.elrotor.animaleyemask.MaskTestKit.touch
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sticker.DrawableSticker

@RunWith(RobolectricTestRunner::class)
class StickerViewTest {
    /** Counts frame lines drawn. */
    private class Recorder : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
        /**
         * Counts calls, not segments; one unlocked sticker gives one call.
         */
        var lines = 0
        override fun drawLines(pts: FloatArray, paint: Paint) { lines++ }
    }

    /**
     * Each added sticker goes above the ones added before it.
     */
    private fun Mask2Activity.add(): DrawableSticker =
        DrawableSticker(ContextCompat.getDrawable(this, R.drawable.st_01)!!).also { stickerView.addSticker(it) }

    /**
     * Returns the result of the down event, that is, whether the view took the touch.
     */
    private fun tap(v: View, x: Float, y: Float) =
        touch(v, MotionEvent.ACTION_DOWN, x, y).also { touch(v, MotionEvent.ACTION_UP, x, y) }

    @Test
    fun touchSelectsTopmostStickerAndDragMovesIt() {
        val a = mask2()
        val sv = a.stickerView
        val under = a.add()
        val top = a.add()
        // Shifting the lower sticker 40 px left leaves a strip that only it covers, where the tap
        // just inside its left edge lands.
        under.matrix.postTranslate(-40f, 0f)
        val c = top.center()
        tap(sv, under.corners()[0] + 5, c[1])
        assertSame(under, sv.handlingSticker)
        // At the centre both stickers overlap, and the one added last wins.
        touch(sv, MotionEvent.ACTION_DOWN, c[0], c[1])
        assertSame(top, sv.handlingSticker)
        // The sticker must move by exactly the pointer's change.
        touch(sv, MotionEvent.ACTION_MOVE, c[0] + 25, c[1] + 10)
        assertEquals(c[0] + 25, top.center()[0], 1e-3f)
        assertEquals(c[1] + 10, top.center()[1], 1e-3f)
    }

    @Test
    fun iconsDeleteScaleRotateAndFlip() {
        val a = mask2()
        val sv = a.stickerView
        val s = a.add()
        sv.draw(Recorder()) // places the icons at the corners
        var k = s.corners()
        tap(sv, k[2], k[3]) // top right: flip
        // The x unit vector mapped through the matrix points left after a horizontal flip.
        val before = floatArrayOf(1f, 0f).also { s.matrix.mapVectors(it) }
        assertTrue(s.isFlipped && before[0] < 0)
        sv.draw(Recorder())
        k = s.corners()
        val c = s.center()
        touch(sv, MotionEvent.ACTION_DOWN, k[6], k[7]) // bottom right: scale and rotate about the centre
        // The centre-to-corner offset (dx,dy) is turned a quarter to (-dy,dx) and doubled; an
        // offset of (50,30) puts the pointer at centre plus (-60,100). So the mapped (1,0) becomes
        // (-2·before[1], 2·before[0]).
        touch(sv, MotionEvent.ACTION_MOVE, c[0] - (k[7] - c[1]) * 2, c[1] + (k[6] - c[0]) * 2)
        touch(sv, MotionEvent.ACTION_UP, 0f, 0f)
        val v = floatArrayOf(1f, 0f).also { s.matrix.mapVectors(it) }
        assertArrayEquals(floatArrayOf(-2 * before[1], 2 * before[0]), v, 1e-3f) // doubled, turned a quarter
        sv.draw(Recorder())
        tap(sv, s.corners()[0], s.corners()[1]) // top left: delete
        assertTrue(sv.stickers.isEmpty())
    }

    @Test
    fun lockedOrSavedHidesFrameAndIconsAndATouchOffStickersReachesThePicture() {
        val a = mask2()
        val sv = a.stickerView
        val s = a.add()
        val frame = Recorder()
        sv.draw(frame)
        assertEquals(1, frame.lines)
        // Each flag is tested alone: both cleared, then one set.
        for (hide in listOf({ sv.isLocked = true }, { sv.saved = true })) {
            sv.isLocked = false; sv.saved = false
            hide()
            // Icons are moved away so the check shows draw no longer places them.
            sv.icons.forEach { it.x = -100f }
            val r = Recorder()
            sv.draw(r)
            assertEquals(0, r.lines)
            assertTrue(sv.icons.all { it.x == -100f })
        }
        val k = s.corners()
        sv.saved = false
        sv.isLocked = false
        sv.draw(Recorder())
        assertTrue(tap(sv, k[6] + 10, k[7] + 10)) // an icon takes the touch while shown
        // After the border button, a down off every sticker returns false, so it passes to the
        // picture behind; tapping that layout locks the view and hides borderLayout.
        a.borderBtn.performClick()
        assertFalse(touch(sv, MotionEvent.ACTION_DOWN, 2f, 2f))
        tap(a.layoutForSaving, 2f, 2f)
        idle()
        assertTrue(sv.isLocked)
        assertEquals(View.GONE, a.borderLayout.visibility)
        assertFalse(tap(sv, k[6] + 10, k[7] + 10)) // locked: the icon is gone
    }
}
