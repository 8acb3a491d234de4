/*
 * Shows riddles one at a time from a JSON raw resource, with a banner and occasional
 * interstitials. onCreate reads the resource, and loadQuestions replaces and shuffles
 * SharedData.selectedItems. onCreate then resets questionIndex, wires RiddleClickListener indices
 * and a SwipeTouchListener, and shows the first riddle when the list is non-empty. showQuestion
 * displays the entry at questionIndex with its answer hidden and calls showInterstitialAd at every
 * index divisible by 5. That method either shows a loaded ad after a 2.5 second loading dialog and
 * then clears it, or starts loading one for a later call.
 */
package com.elrotor.animaleyemask

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.mask.DismissAction
import app.mask.InterstitialAdSetter
import app.mask.ItemInfo
import app.mask.RiddleClickListener
import app.mask.SharedData
import app.mask.SwipeTouchListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import androidx.appcompat.app.AppCompatActivity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNUSED_PARAMETER")
class RiddleActivity : AppCompatActivity() {

    /**
     * Index into SharedData.selectedItems, and showQuestion expects it to be in range.
     */
    @JvmField var questionIndex = defaultZero
    lateinit var prevBtn: ImageView
    lateinit var nextBtn: ImageView
    lateinit var shareBtn: ImageView
    lateinit var question: TextView
    lateinit var answer: TextView
    lateinit var ansBtn: ImageView
    lateinit var pageView: View
    lateinit var loadingDialog: AlertDialog

    lateinit var adContainerView1: FrameLayout
    /**
     * Set back to null right after showing, so each loaded ad is shown at most once.
     */
    @JvmField var interstitialAd: InterstitialAd? = null

    override fun onCreate(p_savedInstanceState: android.os.Bundle?) {
        super.onCreate(p_savedInstanceState)
        try {
            setContentView(R.layout.activity_riddle)

            var l_size = SharedData.baseSize
            val pref = getSharedPreferences(packageName, Context.MODE_PRIVATE)

            adContainerView1 = findViewById(R.id.ad_view_container1)
            // 105 dp converted to pixels, so a density of 2.625 gives 275 px.
            adContainerView1.getLayoutParams().height =
                (resources.displayMetrics.density * 105.0).toInt()
            val adView = AdView(this)
            adView.setAdUnitId(getString(R.string.admob_banner_id))
            // The width is SharedData.baseSize and the height is 100, which fits inside the 105 dp
            // container.
            adView.setAdSize(AdSize(SharedData.baseSize, 100))
            adView.loadAd(AdRequest.Builder().build())
            adContainerView1.addView(adView)

            try {
                val r_jsonstr = readRawData()
                // An empty read skips parsing and leaves SharedData.selectedItems as it was.
                if (!TextUtils.isEmpty(r_jsonstr)) {
                    loadQuestions(r_jsonstr)
                }
            } catch (e: Exception) {
            }

            questionIndex = defaultZero

            question = findViewById(R.id.question)
            answer = findViewById(R.id.answer)
            ansBtn = findViewById(R.id.ansbtn)
            pageView = findViewById(R.id.page)
            prevBtn = findViewById(R.id.prevbtn)
            nextBtn = findViewById(R.id.nextbtn)
            shareBtn = findViewById(R.id.sharebtn)

            // A screen size of 1080 gives 180 px buttons, and the answer button is three times as
            // wide, at 540 x 180.
            l_size = SharedData.screenSize / 6
            prevBtn.layoutParams.width = l_size
            prevBtn.layoutParams.height = l_size
            nextBtn.layoutParams.width = l_size
            nextBtn.layoutParams.height = l_size
            shareBtn.layoutParams.width = l_size
            shareBtn.layoutParams.height = l_size
            ansBtn.layoutParams.width = l_size * 3
            ansBtn.layoutParams.height = l_size

            // The index picks the action inside RiddleClickListener, with one per button from 0 to
            // 3.
            prevBtn.setOnClickListener(RiddleClickListener(this, 0))
            nextBtn.setOnClickListener(RiddleClickListener(this, 1))
            shareBtn.setOnClickListener(RiddleClickListener(this, 2))
            ansBtn.setOnClickListener(RiddleClickListener(this, 3))
            pageView.setOnTouchListener(SwipeTouchListener(this))

            val builder = AlertDialog.Builder(this)
            val dialogView = layoutInflater.inflate(R.layout.loading_ad_dialog, null)
            builder.setView(dialogView)
            loadingDialog = builder.create()
            loadingDialog.setCancelable(false)

            // With questionIndex at 0, this only requires a non-empty list, which avoids indexing
            // past the end.
            if (SharedData.selectedItems.size > questionIndex) {
                showQuestion()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Index 0 always triggers an ad attempt, and then 5, 10 and so on. The first call usually only
     * starts a load, so an ad normally appears from index 5 onward.
     */
    fun showQuestion() {
        try {
            var l_size = SharedData.baseSize
            question.text = SharedData.selectedItems[questionIndex].text
            answer.text = SharedData.selectedItems[questionIndex].label
            answer.visibility = View.GONE
            ansBtn.visibility = View.VISIBLE
            if (questionIndex % 5 == 0) {
                showInterstitialAd()
            }
        } catch (e: Exception) {

        }
    }

    fun showInterstitialAd() {
        try {
            if (interstitialAd != null) {
                loadingDialog.show()
                // DismissAction with index 1 receives the full-screen callbacks.
                interstitialAd?.setFullScreenContentCallback(DismissAction(this, 1))
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // The order matters: close the dialog, show the ad, then null the field so
                        // the next multiple of 5 loads a fresh ad.
                        loadingDialog.dismiss()
                        interstitialAd!!.show(this@RiddleActivity)
                        interstitialAd = null
                    },
                    2500
                )
            } else {
                val adUnitId = this.resources.getString(R.string.admob_interstitial_id)
                val adRequest = AdRequest.Builder()
                // Loads asynchronously, and InterstitialAdSetter with index 1 receives the result.
                InterstitialAd.load(
                    this,
                    adUnitId,
                    adRequest.build(),
                    InterstitialAdSetter(this, 1)
                )
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Reads the raw resource as UTF-8 in 1024-char chunks, and returns "" on IOException.
     */
    fun readRawData(): String {
        try {
            val stream = resources.openRawResource(R.raw.data)
            val writer = StringWriter()
            val buffer = CharArray(1024)
            // use closes the stream even if reading throws.
            stream.use { `is` ->
                val reader = BufferedReader(
                    InputStreamReader(
                        `is`, "UTF-8"
                    )
                )
                var n: Int
                // also stores the count in n before the test; -1 marks the end of the stream.
                while (reader.read(buffer).also { n = it } != -1) {
                    writer.write(buffer, 0, n)
                }
            }
            return writer.toString()
        } catch (e: IOException) {
        }
        return ""
    }

    companion object {
        @JvmStatic
        fun loadQuestions(str: String) {
            try {
                val jsonObject: JSONObject = JSONObject(str)
                val jsonQuestions: JSONArray = jsonObject.getJSONArray("questions")
                if (jsonQuestions != null) {
                    var l_size = SharedData.baseSize
                    SharedData.selectedItems =
                        ArrayList<ItemInfo>()
                    var i = 0
                    val count = jsonQuestions.length()
                    while (i < count) {
                        val subobj: JSONObject = jsonQuestions.getJSONObject(i)
                        SharedData.selectedItems.add(
                            ItemInfo(
                                subobj.getString("question"),
                                subobj.getString("answer"),
                                subobj.getString("pkg")
                            )
                        )
                        i++
                    }
                    // The order is random on each load, so index 0 is not a fixed riddle.
                    Collections.shuffle(SharedData.selectedItems)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        const val defaultZero = 0
    }
}
