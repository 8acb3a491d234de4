/*
 * Editor for a text sticker. The user types into textInput, picks a font from the files listed
 * under assets/fonts and a colour from a ten-entry palette. Colour taps update the text colour and
 * colorCode through ColorClickListener. Four buttons share one listener class that switches on an
 * integer code to close, finish or show one of the two panels. The done action returns TEXT,
 * TYPEFACE_NAME and COLOR_CODE to ActivityResultAction.
 */
package com.elrotor.animaleyemask

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mask.MultiAdapter
import app.mask.TextActionListener

/**
 * Text entry for a text sticker: the fonts panel lists assets/fonts and the colours panel a fixed
 * palette; done returns TEXT, TYPEFACE_NAME and COLOR_CODE.
 */
class TextActivity : AppCompatActivity() {
    lateinit var textInput: EditText
    lateinit var primaryPanel: LinearLayout
    lateinit var secondaryPanel: LinearLayout
    /**
     * Null until a font is chosen; ActivityResultAction uses the default typeface when
     * TYPEFACE_NAME is absent.
     */
    @JvmField var typefaceName: String? = null
    /**
     * Black matches the fallback ActivityResultAction uses when COLOR_CODE is absent.
     */
    @JvmField var colorCode = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_text)

            textInput = findViewById(R.id.textInput)
            primaryPanel = findViewById(R.id.fonts_layout)
            secondaryPanel = findViewById(R.id.colors_layout)

            val fontsRecyclerView = findViewById<RecyclerView>(R.id.fontsRecyclerview)
            fontsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // A null from assets.list becomes an empty font strip. The final argument, 2 here and
            // 1 for colours, tells MultiAdapter which kind of list it holds.
            fontsRecyclerView.adapter = MultiAdapter(this, this, assets.list("fonts") ?: arrayOf<String>(), 2)

            val colorsRecyclerView = findViewById<RecyclerView>(R.id.colorsRecyclerview)
            colorsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // ColorClickListener reads adapter.data by holder position and casts each entry to
            // Integer, so this list must contain only colour ints.
            colorsRecyclerView.adapter = MultiAdapter(this, this, arrayListOf(Color.BLACK, Color.WHITE, Color.RED,
                Color.rgb(255, 152, 0), Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY), 1)

            // Codes 0 to 3: close, done, fonts panel, colours panel.
            findViewById<View>(R.id.closeBtn).setOnClickListener(TextActionListener(this, 0))
            findViewById<View>(R.id.doneBtn).setOnClickListener(TextActionListener(this, 1))
            findViewById<View>(R.id.fontBtn).setOnClickListener(TextActionListener(this, 2))
            findViewById<View>(R.id.colorBtn).setOnClickListener(TextActionListener(this, 3))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
