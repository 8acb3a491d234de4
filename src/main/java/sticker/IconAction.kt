package sticker

/**
 * What a sticker icon does when touched: 0 deletes the sticker, 2 scales and rotates it as the
 * finger moves, and the default flips it.
 */
class IconAction(val type: Int = FLIP) {
    companion object {
        const val DELETE = 0
        const val FLIP = 1
        const val ZOOM = 2
    }
}
