/*
 * Entry screen. It records the display width that later screens size their views from, sets up a
 * banner and sends all five menu buttons through one listener class keyed by an integer code. It
 * also fills a horizontal strip of promoted apps.
 */
package com.elrotor.animaleyemask

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mask.BannerLayoutListener
import app.mask.MainActivityHolder
import app.mask.MainMenuClickListener
import app.mask.MultiAdapter
import app.mask.SharedData
import com.google.android.gms.ads.AdView

/**
 * Start screen: the menu buttons, the promoted apps and a banner. It records the display width in
 * SharedData.screenSize, which every other screen sizes its views with.
 */
class MainActivity : AppCompatActivity() {
    @JvmField var flag = false

    lateinit var adContainerView1: FrameLayout
    lateinit var appsRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before inflation and outside the try, so the width is recorded even if the
        // layout fails. Until this screen has run, SharedData keeps its default of 480.
        SharedData.screenSize = resources.displayMetrics.widthPixels
        try {
            setContentView(R.layout.activity_main)

            adContainerView1 = findViewById(R.id.ad_view_container1)
            val adView = AdView(this)
            adContainerView1.addView(adView)
            // The album screen passes 0 to the same listener class; this banner passes 1.
            adContainerView1.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this, adView, 1))

            // Codes 0 to 4: masks, album, riddles, share the app, store page.
            findViewById<View>(R.id.maskBtn).setOnClickListener(MainMenuClickListener(this, 0))
            findViewById<View>(R.id.albumBtn).setOnClickListener(MainMenuClickListener(this, 1))
            findViewById<View>(R.id.riddleBtn).setOnClickListener(MainMenuClickListener(this, 2))
            findViewById<View>(R.id.shareBtn).setOnClickListener(MainMenuClickListener(this, 3))
            findViewById<View>(R.id.rateBtn).setOnClickListener(MainMenuClickListener(this, 4))

            appsRecyclerView = findViewById(R.id.appsRecyclerview)
            appsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // This is MultiAdapter's two-argument form with a MainActivityHolder. TextActivity
            // uses a four-argument form with a data list and a type code.
            appsRecyclerView.adapter = MultiAdapter(this, MainActivityHolder(this))
        } catch (e: Exception) {
            // Failures are only logged, so the screen can stay blank while screenSize is already
            // set.
            e.printStackTrace()
        }
    }
}
