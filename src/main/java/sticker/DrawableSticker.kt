package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable

/**
 * A drawable placed on the sticker view; matrix holds its position, scale, rotation and flip.
 */
class DrawableSticker(val drawable: Drawable) {
    val matrix = Matrix()
    var isFlipped = false
    val width get() = drawable.intrinsicWidth.coerceAtLeast(1)
    val height get() = drawable.intrinsicHeight.coerceAtLeast(1)

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        canvas.restore()
    }

    /** Corners in view coordinates: top left, top right, bottom left, bottom right as x, y pairs. */
    fun corners(): FloatArray {
        val points = floatArrayOf(0f, 0f, width.toFloat(), 0f, 0f, height.toFloat(), width.toFloat(), height.toFloat())
        matrix.mapPoints(points)
        return points
    }

    fun center(): FloatArray {
        val point = floatArrayOf(width / 2f, height / 2f)
        matrix.mapPoints(point)
        return point
    }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return point[0] in 0f..width.toFloat() && point[1] in 0f..height.toFloat()
    }

    fun flip() {
        matrix.preScale(-1f, 1f, width / 2f, height / 2f)
        isFlipped = !isFlipped
    }
}
