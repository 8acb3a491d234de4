/*
 * Turns the text-entry screen's result into an image sticker. The returned string is drawn into a
 * bitmap in the chosen font and colour at size 120, and the bitmap is added to the editing
 * activity's sticker view. That view selects the new sticker and, once laid out, centres it.
 */
package callback

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elrotor.animaleyemask.Mask2Activity
import sticker.DrawableSticker

/**
 * Takes TextActivity's result: on RESULT_OK the TEXT, drawn in the TYPEFACE_NAME font from
 * assets/fonts and in COLOR_CODE, is added to the sticker view as a sticker.
 */
class ActivityResultAction(val action: Int, val activity: Mask2Activity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A cancelled result or a missing intent adds nothing.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val text = data.getStringExtra("TEXT") ?: return
        val fontName = data.getStringExtra("TYPEFACE_NAME")
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 120f
            color = data.getIntExtra("COLOR_CODE", Color.BLACK)
            // Without a font name the default typeface is kept; otherwise the name is loaded as a
            // file from the fonts folder in assets.
            typeface = if (fontName == null) Typeface.DEFAULT else Typeface.createFromAsset(activity.assets, "fonts/$fontName")
        }
        val metrics = paint.fontMetrics
        // Size is the measured text width (at least 1) by the ascent-to-descent height, each plus
        // 20 for a 10-pixel margin; a 300 by 140 line gives 320 by 160.
        val bitmap = Bitmap.createBitmap(
            paint.measureText(text).toInt().coerceAtLeast(1) + 20,
            (metrics.descent - metrics.ascent).toInt() + 20,
            Bitmap.Config.ARGB_8888
        )
        // drawText takes a baseline, and ascent is negative, so 10 - ascent puts the glyph tops 10
        // pixels below the bitmap's top edge.
        Canvas(bitmap).drawText(text, 10f, 10f - metrics.ascent, paint)
        activity.stickerView.addSticker(DrawableSticker(BitmapDrawable(activity.resources, bitmap)))
    }
}
