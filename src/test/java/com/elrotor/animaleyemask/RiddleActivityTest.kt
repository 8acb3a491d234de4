/*
 * Robolectric tests of RiddleActivity: loading riddles from raw JSON into
 * SharedData.selectedItems, showing and revealing the answer, moving between questions by button
 * or swipe, sharing, interstitial timing and the rules of loadQuestions. RawDataShadow replaces
 * Resources.openRawResource, but only in the test that names it in @Config, so the others read the
 * real res/raw file. Every test reads the shared SharedData.selectedItems after launch, so the
 * activity's load in setup decides what the assertions see.
 */
package com.elrotor.animaleyemask

import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.mask.DismissAction
import app.mask.ItemInfo
import app.mask.SharedData
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowResources

/** Serves res/raw as [body], or as missing when it is null. */
@Implements(Resources::class)
class RawDataShadow : ShadowResources() {
    /**
     * The id is ignored, so every raw resource gives the same body; a null body throws
     * NotFoundException as for a missing resource.
     */
    @Implementation
    fun openRawResource(id: Int): InputStream =
        ByteArrayInputStream((body ?: throw Resources.NotFoundException()).toByteArray())
    /**
     * Static, so it must be set before launch; it keeps its last value after a test.
     */
    companion object { var body: String? = null }
}

@RunWith(RobolectricTestRunner::class)
class RiddleActivityTest {
    /**
     * setup() runs the activity through create and resume, so the questions are already loaded and
     * the first one shown.
     */
    private fun launch() = Robolectric.buildActivity(RiddleActivity::class.java).setup().get()
    private fun items() = SharedData.selectedItems
    private fun click(a: RiddleActivity, id: Int) = a.findViewById<View>(id).performClick()
    private fun shown(a: RiddleActivity) = a.question.text.toString()
    /**
     * entry("7") gives question "7", answer "a7" and pkg "p7"; the test at 180 relies on this to
     * check that pkg lands in appId.
     */
    private fun entry(q: String) = """{"question":"$q","answer":"a$q","pkg":"p$q"}"""

    @Test
    fun questionsLoadAndFirstShowsWithAnswerHidden() {
        val a = launch()
        val raw = JSONObject(a.readRawData()).getJSONArray("questions")
        // Compared as sets because loading shuffles the order; the size check below catches
        // dropped or doubled entries that a set would hide.
        assertEquals((0 until raw.length()).map { raw.getJSONObject(it).getString("question") }.toSet(),
            items().map { it.text }.toSet())
        assertEquals(raw.length(), items().size)
        assertEquals(items()[0].text, shown(a))
        assertEquals(View.GONE, a.answer.visibility)
        assertEquals(View.VISIBLE, a.ansBtn.visibility)
    }

    @Test
    fun answerButtonReveals() {
        val a = launch()
        click(a, R.id.ansbtn)
        assertEquals(View.VISIBLE, a.answer.visibility)
        assertEquals(View.GONE, a.ansBtn.visibility)
        // The revealed answer is the item's label.
        assertEquals(items()[0].label, a.answer.text.toString())
    }

    @Test
    fun prevAndNextWrapAroundAndAnimate() {
        val a = launch()
        val last = items().size - 1
        // Pairs of button and expected index from index 0: prev wraps to the last, next wraps back
        // to 0, then goes to 1 and back. This needs at least two questions.
        for ((id, index) in listOf(R.id.prevbtn to last, R.id.nextbtn to 0, R.id.nextbtn to 1, R.id.prevbtn to 0)) {
            // Cleared first so the assertNotNull below proves this click started the animation.
            a.pageView.clearAnimation()
            click(a, id)
            assertEquals(index, a.questionIndex)
            assertEquals(items()[index].text, shown(a))
            assertNotNull(a.pageView.animation)
        }
        a.questionIndex = last + 5 // past the end: next goes to the first
        click(a, R.id.nextbtn)
        assertEquals(0, a.questionIndex)
    }

    /**
     * Down at (200,200), four moves in quarter steps 10 ms apart, then up at the full offset; for
     * dx -150 the x goes 162.5, 125, 87.5, 50.
     */
    private fun swipe(a: RiddleActivity, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val v = a.pageView
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200f, 200f, 0))
        for (i in 1..4) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200 + dx * i / 4, 200 + dy * i / 4, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0))
    }

    @Test
    fun horizontalSwipeStepsButVerticalOrShortDoesNot() {
        val a = launch()
        swipe(a, -150f, 0f)
        assertEquals(1, a.questionIndex)
        assertEquals(items()[1].text, shown(a))
        swipe(a, 150f, 0f)
        assertEquals(0, a.questionIndex)
        swipe(a, 150f, 0f)
        assertEquals(items().size - 1, a.questionIndex)
        swipe(a, 20f, 300f)
        swipe(a, -90f, 0f)
        assertEquals(items().size - 1, a.questionIndex)
    }

    @Test
    fun shareSendsQuestionWithStoreLinkOfItsPkg() {
        val a = launch()
        items()[0].appId = "com.example.riddles"
        click(a, R.id.sharebtn)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Question, a newline, " for more " with two spaces, then the store link built from the
        // item's appId.
        assertEquals(items()[0].text + "\n for more  https://play.google.com/store/apps/details?id=com.example.riddles",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun interstitialLoadedAtFirstShownAfterDialogAtFifthThenReloaded() {
        val a = launch()
        val looper = shadowOf(Looper.getMainLooper())
        // Runs the ad load posted to the main looper, so an ad is held before any click.
        looper.idle()
        assertNotNull(a.interstitialAd)
        repeat(4) { click(a, R.id.nextbtn) }
        assertFalse(a.loadingDialog.isShowing)
        click(a, R.id.nextbtn)
        assertEquals(5, a.questionIndex)
        assertTrue(a.loadingDialog.isShowing)
        // 2499 ms and then 1 more pins the show to exactly 2500 ms after the fifth step; showing
        // consumes the ad.
        looper.idleFor(Duration.ofMillis(2499))
        assertNotNull(a.interstitialAd) // not shown before 2500 ms
        looper.idleFor(Duration.ofMillis(1))
        assertFalse(a.loadingDialog.isShowing)
        assertNull(a.interstitialAd)
        a.questionIndex = 9 // at 10 no ad is held (used at 5): it only loads one, no dialog
        click(a, R.id.nextbtn)
        assertFalse(a.loadingDialog.isShowing)
        looper.idle()
        assertNotNull(a.interstitialAd)
        a.loadingDialog.show()
        // Calling the dismiss callback directly must close the loading dialog even when it was
        // opened by hand.
        DismissAction(a, 1).onAdDismissedFullScreenContent()
        assertFalse(a.loadingDialog.isShowing)
    }

    @Test
    fun loadQuestionsRules() {
        // A missing "questions" key or text that is not JSON leaves the same list object. Reading
        // stops at the first entry without pkg, keeping only those before it, and 30 entries come
        // back shuffled.
        val before = mutableListOf(ItemInfo("q", "a", "p"))
        SharedData.selectedItems = before
        RiddleActivity.loadQuestions("""{"riddles":[${entry("1")}]}""")
        RiddleActivity.loadQuestions("not json")
        assertSame(before, items())
        RiddleActivity.loadQuestions("""{"questions":[${entry("1")},{"question":"2","answer":"a2"},${entry("3")}]}""")
        assertEquals(listOf("1"), items().map { it.text })
        val all = (1..30).map { "$it" }
        RiddleActivity.loadQuestions("""{"questions":[${all.joinToString(",") { entry(it) }}]}""")
        assertEquals(all.toSet(), items().map { it.text }.toSet())
        assertNotEquals(all, items().map { it.text })
        assertEquals("p7", items().first { it.text == "7" }.appId)
    }

    @Test
    @Config(shadows = [RawDataShadow::class])
    fun missingOrBrokenDataLeavesScreenWithNoQuestion() {
        // A missing raw file and truncated JSON must both leave the screen open with an empty
        // question and an empty list.
        for (body in listOf(null, """{"questions":[{"question":""")) {
            RawDataShadow.body = body
            // Emptied so items left by earlier tests cannot satisfy the isEmpty check.
            SharedData.selectedItems = ArrayList()
            val a = launch()
            assertFalse(a.isFinishing)
            assertEquals("", a.findViewById<TextView>(R.id.question).text.toString())
            assertTrue(items().isEmpty())
        }
    }
}
