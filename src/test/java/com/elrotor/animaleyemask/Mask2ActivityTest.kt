/*
 * Checks the second editing screen and its text editor. The cached photo1.jpg is shown, the border
 * and sticker panels open one at a time, list rows set a border or add a sticker, and text from
 * TextActivity comes back as a sticker. Saving is followed on two paths: from Q up it goes through
 * the MediaStore, here answered by FakeMediaStore registered under the media authority; below Q it
 * goes straight into the public Pictures folder. Each test launches through MaskTestKit.mask2,
 * which writes photo1.jpg before the activity starts.
 */
package com.elrotor.animaleyemask

import com.elrotor.animaleyemask.MaskTestKit.clickRow
import com.elrotor.animaleyemask.MaskTestKit.mask2
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.database.MatrixCursor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mask.SharedData
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The host's MediaStore, reduced to what Save uses: one image file under public Pictures. */
class FakeMediaStore : ContentProvider() {
    /**
     * The values from the last insert, kept so the test can read the relative path the save asked
     * for.
     */
    var values: ContentValues? = null
    /**
     * Every inserted image maps to this one file, so query and openFile agree on where the bytes
     * went.
     */
    val file get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "1.jpg")
    override fun onCreate() = true
    /**
     * Returns the collection URI with id 1 appended. The id is never used to pick a file.
     */
    override fun insert(uri: Uri, v: ContentValues?): Uri { values = v; return Uri.withAppendedPath(uri, "1") }
    /**
     * Opens the file in the mode the caller asks for, creating the Pictures folder first.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file.apply { parentFile!!.mkdirs() }, ParcelFileDescriptor.parseMode(mode))
    /**
     * Answers any query with one row whose DATA column is the file's absolute path, the same path
     * the save test later expects in PhotoActivity's extra.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(file.absolutePath)) }
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class Mask2ActivityTest {
    @Before
    fun reset() {
        // screenSize is global state that other tests change, so fixing it before each test keeps
        // layout sizes independent of test order.
        SharedData.screenSize = 480
    }

    @Test
    fun showsPhoto1AndPanelsToggleOneAtATime() {
        val a = mask2()
        // 40 is the width of the bitmap that mask2 writes to photo1.jpg, so this shows the
        // background comes from that file.
        assertEquals(40, (a.photoIV.background as BitmapDrawable).bitmap.width)
        // Opening one panel hides the other, and pressing the open panel's button again hides it.
        a.borderBtn.performClick()
        assertEquals(View.VISIBLE, a.borderLayout.visibility)
        a.stickerBtn.performClick()
        assertEquals(View.GONE, a.borderLayout.visibility)
        assertEquals(View.VISIBLE, a.stickerLayout.visibility)
        a.borderBtn.performClick()
        assertEquals(View.GONE, a.stickerLayout.visibility)
        a.borderBtn.performClick()
        assertEquals(View.GONE, a.borderLayout.visibility)
        a.stickerBtn.performClick()
        a.stickerBtn.performClick()
        assertEquals(View.GONE, a.stickerLayout.visibility)
    }

    @Test
    fun rowsSetBorderAndAddSticker() {
        val a = mask2()
        a.borderBtn.performClick()
        // Border row 1 gives border_01 while sticker row 0 gives st_01, so the two lists line up
        // with their drawables differently.
        clickRow(a.borderRecyclerView, 1)
        assertEquals(R.drawable.border_01, shadowOf(a.borderIv.background).createdFromResId)
        a.stickerBtn.performClick()
        clickRow(a.stickerRecyclerView, 0)
        assertEquals(R.drawable.st_01, shadowOf(a.stickerView.stickers.single().drawable).createdFromResId)
        // Picking a sticker also closes the sticker panel.
        assertEquals(View.GONE, a.stickerLayout.visibility)
    }

    @Test
    fun textActivityTogglesPanelsRefusesEmptyTextAndCloses() {
        val t = Robolectric.buildActivity(TextActivity::class.java).setup().get()
        t.findViewById<View>(R.id.fontBtn).performClick()
        assertEquals(View.VISIBLE, t.primaryPanel.visibility)
        t.findViewById<View>(R.id.colorBtn).performClick()
        assertEquals(View.GONE, t.primaryPanel.visibility)
        assertEquals(View.VISIBLE, t.secondaryPanel.visibility)
        t.findViewById<View>(R.id.fontBtn).performClick()
        assertEquals(View.GONE, t.secondaryPanel.visibility)
        t.findViewById<View>(R.id.fontBtn).performClick()
        assertEquals(View.GONE, t.primaryPanel.visibility)
        t.findViewById<View>(R.id.doneBtn).performClick()
        // Done with empty input shows a toast and leaves the screen open.
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast())
        assertFalse(t.isFinishing)
        t.findViewById<View>(R.id.closeBtn).performClick()
        assertTrue(t.isFinishing)
    }

    @Test
    fun textButtonOpensTextActivityWhoseResultBecomesASticker() {
        val a = mask2()
        a.textBtn.performClick()
        // This intent launches TextActivity and later delivers its result, so the result is
        // matched to the request that Mask2 made.
        val request = shadowOf(a).nextStartedActivityForResult.intent
        val t = Robolectric.buildActivity(TextActivity::class.java, request).setup().get()
        t.textInput.setText("Hi")
        t.findViewById<View>(R.id.fontBtn).performClick()
        clickRow(t.findViewById<RecyclerView>(R.id.fontsRecyclerview), 1)
        t.findViewById<View>(R.id.colorBtn).performClick()
        clickRow(t.findViewById<RecyclerView>(R.id.colorsRecyclerview), 2)
        // Color row 2 is expected to give red.
        assertEquals(Color.RED, t.textInput.currentTextColor)
        t.findViewById<View>(R.id.doneBtn).performClick()
        val result = shadowOf(t).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(t).resultCode)
        assertEquals("Hi", result.getStringExtra("TEXT"))
        // The typeface travels by name: the second entry of the assets fonts folder, which matches
        // font row 1.
        assertEquals(t.assets.list("fonts")!![1], result.getStringExtra("TYPEFACE_NAME"))
        assertEquals(Color.RED, result.getIntExtra("COLOR_CODE", 0))
        // Feeding the result back through the shadow runs Mask2's result handling, which must add
        // exactly one sticker.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result)
        assertEquals(1, a.stickerView.stickers.size)
    }

    @Test
    fun saveWritesJpegThroughMediaStoreAndOpensPhotoActivity() {
        // Registers FakeMediaStore under the media authority, so the activity's MediaStore inserts
        // and queries reach it.
        val media = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        val a = mask2()
        a.saveBtn.performClick()
        assertEquals("Pictures/PixelFox/AnimalEyeMask", media.values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // Saving marks the sticker view as saved and locks it.
        assertTrue(a.stickerView.saved && a.stickerView.isLocked)
        val jpeg = media.file.readBytes()
        // The first two bytes are the JPEG start-of-image marker, which shows the file holds JPEG
        // data.
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(0xD8.toByte(), jpeg[1])
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, next.component!!.className)
        assertEquals(media.file.absolutePath, next.getStringExtra("path"))
    }

    /**
     * PlainPublicDirShadow applies to this test only.
     */
    @Test @Config(shadows = [PlainPublicDirShadow::class])
    fun saveBelowQCreatesTheAppFolderAndWritesTheJpeg() {
        val a = mask2()
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to P so the pre-Q branch runs. The finally block restores it, because
        // the field is static and would otherwise carry into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            a.saveBtn.performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val path = shadowOf(a).nextStartedActivity.getStringExtra("path")!!
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/PixelFox/AnimalEyeMask")
        // The saved file must sit directly in the app's folder under public Pictures, which the
        // save creates.
        assertEquals(folder, File(path).parentFile)
        assertEquals(0xD8.toByte(), File(path).readBytes()[1])
    }
}
