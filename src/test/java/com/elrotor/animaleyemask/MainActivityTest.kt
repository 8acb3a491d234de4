/*
 * Launches MainActivity under Robolectric and checks three things: where its buttons and
 * promoted-app rows send the user, how the banner ad is sized, and how SharedData.screenSize is
 * filled. Started intents are read from the activity's shadow in launch order, so each click is
 * followed by exactly one nextStartedActivity call. Store links must target the Play Store
 * package, and must drop that package when only another https viewer can open them.
 */
package com.elrotor.animaleyemask

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mask.SharedData
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The store page prefix. Appending a package name to it gives each expected link.
     */
    private val store = "https://play.google.com/store/apps/details?id="
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Row 0 of the promoted-app list, read after setup has laid the list out.
     */
    private fun firstApp(a: MainActivity) = a.findViewById<RecyclerView>(R.id.appsRecyclerview).getChildAt(0)

    @Test
    fun menuButtonsOpenScreensShareAndStorePage() {
        val a = launch()
        val shadow = shadowOf(a)
        // Each menu button must start exactly one screen, identified by the class name of the
        // started component.
        for ((id, cls) in listOf(R.id.maskBtn to MaskActivity::class.java, R.id.albumBtn to AlbumActivity::class.java,
                R.id.riddleBtn to RiddleActivity::class.java)) {
            a.findViewById<View>(id).performClick()
            assertEquals(cls.name, shadow.nextStartedActivity.component!!.className)
        }
        a.findViewById<View>(R.id.shareBtn).performClick()
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real SEND intent. Its text is the info1 string, then a newline and
        // a space, then the app's own store link.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(a.getString(R.string.info1) + "\n " + store + a.packageName, send.getStringExtra(Intent.EXTRA_TEXT))
        a.findViewById<View>(R.id.rateBtn).performClick()
        val rate = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(store + a.packageName, rate.dataString)
        assertEquals("com.android.vending", rate.`package`)
    }

    @Test
    fun promotedAppRowOpensItsStorePage() {
        val a = launch()
        assertEquals(15, a.findViewById<RecyclerView>(R.id.appsRecyclerview).adapter!!.itemCount)
        val row = firstApp(a)
        assertEquals("Kids Saree Photo Maker", row.findViewById<TextView>(R.id.nameTxt).text.toString())
        row.performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(store + "com.example.kids.girl.saree.photomaker", open.dataString)
        assertEquals("com.android.vending", open.`package`)
    }

    @Test
    fun bannerIsSetUpOnceOnLayout() {
        val a = launch()
        val container = a.findViewById<FrameLayout>(R.id.ad_view_container1)
        val ad = container.getChildAt(0) as AdView
        assertEquals(a.getString(R.string.admob_banner_id), ad.adUnitId)
        // Falls back to the window width when the container has no width yet. The ad size is in
        // dp, so for example 480 px at density 1.5 gives 320.
        val px = if (container.width > 0) container.width else a.windowManager.currentWindowMetrics.bounds.width()
        assertEquals((px / a.resources.displayMetrics.density).toInt(), ad.adSize.width)
        container.viewTreeObserver.dispatchOnGlobalLayout() // a second pass must not set the unit id again
        assertTrue(a.flag)
    }

    @Test
    fun screenSizeIsTheDisplayWidthBeforeCellsAreSized() {
        // Seeding a wrong value first proves that the launch overwrites screenSize and does not
        // keep an earlier value.
        SharedData.screenSize = 1
        val a = launch()
        val width = a.resources.displayMetrics.widthPixels
        assertEquals(width, SharedData.screenSize)
        // Cells are sized from that width: a 480-pixel display gives 480 / 5 + 25 = 121 pixels.
        assertEquals(width / 5 + 25, firstApp(a).findViewById<View>(R.id.appitem).layoutParams.width)
    }

    @Test
    fun storeLinksFallBackToAnyViewerWithoutPlayStore() {
        val a = launch()
        // With activity checks on, a start succeeds only if some activity resolves the intent. The
        // browser added below is then the only match, so the links must go out without the Play
        // Store package.
        shadowOf(a.application).checkActivities(true)
        val browser = ComponentName("org.browser", "org.browser.Main")
        shadowOf(a.packageManager).addActivityIfNotPresent(browser)
        shadowOf(a.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        a.findViewById<View>(R.id.rateBtn).performClick()
        val rate = shadowOf(a).nextStartedActivity
        assertEquals(store + a.packageName, rate.dataString)
        // The store package is dropped, which leaves an intent that any https viewer can take.
        assertNull(rate.`package`)
        firstApp(a).performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(store + "com.example.kids.girl.saree.photomaker", open.dataString)
        assertNull(open.`package`)
    }
}
