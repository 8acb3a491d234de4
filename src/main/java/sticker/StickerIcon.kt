package sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A round handle drawn at one corner of the selected sticker. gravity picks the corner: 0 top left,
 * 1 top right, 2 bottom left, 3 bottom right.
 */
class StickerIcon(val drawable: Drawable?, val gravity: Int) {
    var iconEvent: IconAction? = null
    var x = 0f
    var y = 0f

    fun draw(canvas: Canvas, x: Float, y: Float) {
        this.x = x
        this.y = y
        drawable?.setBounds((x - RADIUS).toInt(), (y - RADIUS).toInt(), (x + RADIUS).toInt(), (y + RADIUS).toInt())
        drawable?.draw(canvas)
    }

    fun contains(px: Float, py: Float) = (px - x) * (px - x) + (py - y) * (py - y) <= RADIUS * RADIUS

    companion object {
        const val RADIUS = 30f
    }
}
