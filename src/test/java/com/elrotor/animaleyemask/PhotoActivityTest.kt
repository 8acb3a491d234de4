/*
 * Checks PhotoActivity, which shows a saved photo and offers sharing, wallpaper, delete and
 * navigation. Each test writes a 60x90 JPEG, launches with its path in the path extra, and expects
 * the interstitial ad to be loaded during setup. Share targets receive a content URI from
 * getShareUri, built from the file-provider roots. Home and back first show a loading dialog and
 * then, after 2500 ms, the interstitial; when no ad is loaded they act at once. Timed steps are
 * checked by idling the main looper for exact spans.
 */
package com.elrotor.animaleyemask

import android.app.Activity
import android.app.WallpaperManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import app.mask.InterstitialAdSetter
import app.mask.SharedData
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The paste hint that the Facebook share shows as a toast, quotes included.
     */
    private val hint = "\"Long click on Say something about this photo and click on paste.\""

    private val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

    @Before fun setUp() {
        // A fixed screen width keeps the layout the same whatever ran before.
        SharedData.screenSize = 1080
        // On a device Pictures lies in external storage; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(pictures.parentFile!!.toPath())
    }

    /**
     * Creates the folder if needed and writes a 60x90 JPEG. Width and height differ so the tests
     * can tell them apart.
     */
    private fun jpeg(dir: File, name: String = "photo.jpg") = File(dir.apply { mkdirs() }, name).apply {
        outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * The folder is Pictures, then a fixed subfolder, then the app name with its spaces removed.
     */
    private fun saved() = jpeg(File(pictures, "PixelFox/" + app.getString(R.string.app_name).replace(" ", "")))

    /** Launches the screen on [file]; the ads stand-in loads the interstitial during setup. */
    private fun launch(file: File = saved(), ad: Boolean = true): PhotoActivity {
        val a = Robolectric.buildActivity(PhotoActivity::class.java,
            Intent(app, PhotoActivity::class.java).putExtra("path", file.path)).setup().get()
        assertNotNull(a.interstitialAd)
        // Reporting a failed load through InterstitialAdSetter leaves the screen without a usable
        // ad, which the no-ad test relies on.
        if (!ad) InterstitialAdSetter(a, 0).onAdFailedToLoad(LoadAdError(3, "No fill", "test"))
        return a
    }

    /**
     * Runs every main-thread task due within the given milliseconds of fake time, so delays can be
     * checked to the millisecond.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun pressBackKey(a: Activity) {
        // Both the down and the up event are sent, as in a real key press.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }
    private fun Intent.stream(): Uri? = getParcelableExtra(Intent.EXTRA_STREAM)

    @Test fun showsThePhotoGivenAsPath() {
        val bitmap = (launch().photo.background as BitmapDrawable).bitmap
        assertEquals(60, bitmap.width)
        assertEquals(90, bitmap.height)
    }

    @Test fun whatsAppSharesContentUriOrToastsWhenMissing() {
        val a = launch()
        a.whatsappBtn.performClick()
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast())
        // With WhatsApp missing, only a toast appears and nothing is started.
        assertNull(shadowOf(a).nextStartedActivity)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        a.whatsappBtn.performClick()
        val sent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("content", sent.stream()!!.scheme)
        assertEquals(a.getShareUri(), sent.stream())
        // The intent must carry read permission for the content URI it shares.
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test fun facebookSharesCopiesTextAndShowsPasteHintFourTimes() {
        val a = launch()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        a.fbBtn.performClick()
        val sent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.facebook.katana", sent.`package`)
        assertEquals(a.getShareUri(), sent.stream())
        val clip = a.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(sent.getStringExtra(Intent.EXTRA_TEXT), clip)
        assertTrue(clip.endsWith("id=${a.packageName}\n #pixelfoxapps"))
        // The first hint toast is due at 3500 ms: none at 3499, one at 3500.
        idle(3499)
        assertEquals(0, ShadowToast.shownToastCount())
        idle(1)
        assertEquals(hint, ShadowToast.getTextOfLatestToast())
        idle(60_000)
        // Within the next minute the hint repeats until four toasts have been shown in all.
        assertEquals(4, ShadowToast.shownToastCount())
        // Once the package is removed, the next press gives the not-installed toast.
        shadowOf(app.packageManager).deletePackage("com.facebook.katana")
        a.fbBtn.performClick()
        assertEquals("Facebook is not installed in your mobile.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test fun shareOpensChooserWithUriTheFileProviderServes() {
        val file = saved()
        val a = launch(file)
        a.shareBtn.performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.stream()!!
        // Reading the URI through the content resolver returns the saved file's exact bytes, so
        // the file provider resolves it back to that file.
        assertArrayEquals(file.readBytes(), a.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    /** Robolectric 4.18.1's own WallpaperManager shadow needs an SDK 36 class, so it fails on SDK 35. */
    @Implements(WallpaperManager::class)
    class WallpaperShadow {
        /**
         * Keeps the bitmap handed to WallpaperManager and reports success by returning 1.
         */
        @Implementation protected fun setBitmap(b: Bitmap?, r: Rect?, backup: Boolean, which: Int): Int { set = b; return 1 }
        companion object { var set: Bitmap? = null }
    }

    @Test @Config(shadows = [WallpaperShadow::class])
    fun setAsWallpaperGivesThePhotoToWallpaperManager() {
        // set is static, so it is cleared before the test.
        WallpaperShadow.set = null
        launch().setasBtn.performClick()
        assertEquals(60, WallpaperShadow.set!!.width)
        assertEquals("Set image as wallpaper.", ShadowToast.getTextOfLatestToast())
    }

    @Test fun deleteRemovesFileAndReturnsOk() {
        val file = saved()
        val a = launch(file)
        a.deleteBtn.performClick()
        assertFalse(file.exists())
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The result carries the path of the deleted file.
        assertEquals(file.path, shadowOf(a).resultIntent.getStringExtra("path"))
        assertTrue(a.isFinishing)
    }

    @Test fun homeShowsLoadedInterstitialAfter2500msThenGoesHome() {
        val a = launch()
        a.homeBtn.performClick()
        // The loading dialog shows at once, while the ad waits 2500 ms.
        assertTrue(a.loading_ad_Dialog.isShowing)
        idle(2499)
        assertNotNull(a.interstitialAd)
        assertNull(shadowOf(a).nextStartedActivity)
        idle(1)
        // Showing the ad clears interstitialAd, so each loaded ad is shown only once.
        assertNull(a.interstitialAd)
        assertFalse(a.loading_ad_Dialog.isShowing)
        val home = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Home goes to MainActivity with CLEAR_TOP as the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags)
    }

    @Test fun backButtonAndBackKeyShowLoadedInterstitialThenFinish() {
        for (press in listOf<(PhotoActivity) -> Unit>({ it.backBtn.performClick() }, ::pressBackKey)) {
            val a = launch()
            press(a)
            assertTrue(a.loading_ad_Dialog.isShowing)
            // The screen stays open until the 2500 ms have passed.
            assertFalse(a.isFinishing)
            idle(2500)
            assertFalse(a.loading_ad_Dialog.isShowing)
            assertTrue(a.isFinishing)
            // Back finishes the screen and starts nothing.
            assertNull(shadowOf(a).nextStartedActivity)
        }
    }

    @Test fun withoutInterstitialHomeAndBackActAtOnce() {
        val a = launch(ad = false)
        a.homeBtn.performClick()
        assertFalse(a.loading_ad_Dialog.isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        for (press in listOf<(PhotoActivity) -> Unit>({ it.backBtn.performClick() }, ::pressBackKey)) {
            val b = launch(ad = false)
            press(b)
            assertTrue(b.isFinishing)
        }
    }

    @Test fun shareUriTakesDeepestRootAndRejectsFilesOutsideRoots() {
        // With external storage at the app's data dir, a file in filesDir lies under both
        // "external_files" and "files"; the deeper "files" must win.
        ShadowEnvironment.setExternalStorageDirectory(app.filesDir.parentFile!!.toPath())
        val a = launch(jpeg(app.filesDir, "my pic.jpg"))
        val auth = a.getString(R.string.file_provider_authorities)
        // The space in the file name is percent-encoded, and the path is relative to the files
        // root.
        assertEquals("content://$auth/files/my%20pic.jpg", a.getShareUri().toString())
        a.intent.putExtra("path", File(app.filesDir, "gone.jpg").path)
        // A file that does not exist gives null instead of a URI.
        assertNull(a.getShareUri())
        val outside = File.createTempFile("outside", ".jpg").apply { deleteOnExit() }
        a.intent.putExtra("path", outside.path)
        // A file outside every configured root is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { a.getShareUri() }
    }
}
