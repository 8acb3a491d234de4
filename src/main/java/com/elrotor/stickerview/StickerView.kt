/*
 * Custom view that keeps a stack of image stickers, draws them in insertion order and edits the
 * selected one by touch. Each sticker's matrix maps its intrinsic rectangle onto the view. When a
 * gesture starts, that matrix is copied into downMatrix, and every move rebuilds it from the copy,
 * so rounding does not build up over a gesture. mode records the running gesture: drag, two-finger
 * zoom or corner-icon zoom.
 */
package com.elrotor.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import sticker.DrawableSticker
import sticker.IconAction
import sticker.StickerIcon
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Draws stickers over the picture. A touch selects the topmost sticker under it, which one finger
 * drags and two fingers scale and rotate; the selected sticker gets a frame and the icons at its
 * corners. isLocked and saved hide the frame and icons; a touch on no sticker is left to the views
 * below. With isConstrained a dragged sticker keeps its centre inside the view.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var isLocked = false
    var saved = false
    var isConstrained = false
    var icons: List<StickerIcon> = emptyList()
    val stickers = mutableListOf<DrawableSticker>()
    /**
     * The selected sticker; null before any selection and right after a delete.
     */
    var handlingSticker: DrawableSticker? = null

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 3f
    }
    /**
     * The selected sticker's matrix when the current gesture began.
     */
    private val downMatrix = Matrix()
    private var mode = NONE
    private var downX = 0f
    private var downY = 0f
    /**
     * Distance between the fingers, or from the centre to the finger, at gesture start; transform
     * skips the update when it is 0.
     */
    private var oldDistance = 1f
    private var oldRotation = 0f
    /**
     * Pivot for scale and rotation: the midpoint of two fingers, or the sticker centre during icon
     * zoom.
     */
    private var midX = 0f
    private var midY = 0f

    fun addSticker(sticker: DrawableSticker) {
        // Before layout the size is 0, so the sticker keeps an identity matrix and sits at the top
        // left at intrinsic size.
        if (width > 0 && height > 0) {
            // The longer side is fitted to half the shorter view side, then centred. A 400×200
            // sticker in a 1080×1920 view scales by 540/400 = 1.35 and lands at x 270, y 825.
            val scale = minOf(width, height) / 2f / maxOf(sticker.width, sticker.height)
            sticker.matrix.setScale(scale, scale)
            sticker.matrix.postTranslate((width - sticker.width * scale) / 2, (height - sticker.height * scale) / 2)
        }
        stickers.add(sticker)
        handlingSticker = sticker
        // A new sticker clears the locked and saved flags so its frame shows at once.
        isLocked = false
        saved = false
        invalidate()
    }

    private fun showsFrame() = !isLocked && !saved && handlingSticker != null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        stickers.forEach { it.draw(canvas) }
        val sticker = handlingSticker
        if (sticker == null || !showsFrame()) return
        val c = sticker.corners()
        // corners() returns top left, top right, bottom left, bottom right. These pairs draw
        // TL-TR, TR-BR, BR-BL and BL-TL, so the frame closes without crossing diagonally.
        canvas.drawLines(floatArrayOf(c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7], c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]), framePaint)
        // gravity 0 to 3 picks a corner pair; for example, 3 reads c[6], c[7]. Drawing also stores
        // each icon's position, which onDown hit-tests against.
        icons.forEach { it.draw(canvas, c[it.gravity * 2], c[it.gravity * 2 + 1]) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Returning false on a down over empty space passes the touch to views below. The rest
            // of that gesture then never reaches this view.
            MotionEvent.ACTION_DOWN -> if (!onDown(event.x, event.y)) return false
            // A second finger starts a two-finger zoom from the current matrix, using pointers 0
            // and 1 for distance, angle and pivot. With nothing selected it does nothing.
            MotionEvent.ACTION_POINTER_DOWN -> handlingSticker?.let {
                oldDistance = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                oldRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                midX = (event.getX(0) + event.getX(1)) / 2
                midY = (event.getY(0) + event.getY(1)) / 2
                downMatrix.set(it.matrix)
                mode = ZOOM
            }
            MotionEvent.ACTION_MOVE -> onMove(event)
            // Lifting any finger ends the gesture, so after a zoom the remaining finger does not
            // drag until it is pressed again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> mode = NONE
        }
        invalidate()
        return true
    }

    private fun onDown(x: Float, y: Float): Boolean {
        val current = handlingSticker
        // Icons are tested only while the frame shows, and before stickers, so a tap on an icon
        // lying over another sticker acts on the selected one.
        val icon = if (current != null && showsFrame()) icons.firstOrNull { it.contains(x, y) } else null
        if (current != null && icon != null) {
            // An icon with no event, or with a type other than DELETE or ZOOM, flips the sticker.
            when (icon.iconEvent?.type ?: IconAction.FLIP) {
                IconAction.DELETE -> {
                    stickers.remove(current)
                    handlingSticker = null
                }
                IconAction.ZOOM -> {
                    // Icon zoom pivots on the sticker centre. Moving the icon away from the centre
                    // enlarges the sticker, and circling it rotates.
                    val center = current.center()
                    midX = center[0]
                    midY = center[1]
                    oldDistance = hypot(x - midX, y - midY)
                    oldRotation = angle(midX, midY, x, y)
                    downMatrix.set(current.matrix)
                    mode = ICON_ZOOM
                }
                else -> current.flip()
            }
            return true
        }
        // The last match is the topmost drawn sticker under the finger.
        val touched = stickers.lastOrNull { it.contains(x, y) } ?: return false
        handlingSticker = touched
        isLocked = false
        saved = false
        downMatrix.set(touched.matrix)
        downX = x
        downY = y
        mode = DRAG
        return true
    }

    private fun onMove(event: MotionEvent) {
        val sticker = handlingSticker ?: return
        when (mode) {
            DRAG -> {
                sticker.matrix.set(downMatrix)
                // The offset is measured from the down point and applied to the start matrix.
                sticker.matrix.postTranslate(event.x - downX, event.y - downY)
                if (isConstrained) {
                    val center = sticker.center()
                    // Moves the centre back inside the view: a centre at x = -30 in a 500-wide
                    // view shifts right by 30.
                    sticker.matrix.postTranslate(center[0].coerceIn(0f, width.toFloat()) - center[0], center[1].coerceIn(0f, height.toFloat()) - center[1])
                }
            }
            // Ignored while the event carries only one pointer.
            ZOOM -> if (event.pointerCount > 1) {
                transform(sticker, hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)), angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)))
            }
            ICON_ZOOM -> transform(sticker, hypot(event.x - midX, event.y - midY), angle(midX, midY, event.x, event.y))
        }
    }

    private fun transform(sticker: DrawableSticker, distance: Float, rotation: Float) {
        if (oldDistance <= 0f) return
        sticker.matrix.set(downMatrix)
        // The scale is the current distance over the start distance, so fingers 200 apart spread
        // to 300 give 1.5. Rotation is the change in angle, about the same pivot.
        sticker.matrix.postScale(distance / oldDistance, distance / oldDistance, midX, midY)
        sticker.matrix.postRotate(rotation - oldRotation, midX, midY)
    }

    /**
     * Degrees from -180 to 180 for the line from the first point to the second, with y pointing
     * down.
     */
    private fun angle(x1: Float, y1: Float, x2: Float, y2: Float) = Math.toDegrees(atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat()

    companion object {
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2
        private const val ICON_ZOOM = 3
    }
}
