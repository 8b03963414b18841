/*
 * Draws a text block over a background drawable and fits the text to a target rectangle by
 * shrinking its font size. The drawable's intrinsic size sets the sticker's width and height and
 * both rectangles. setText and the size and spacing setters only store values, so resizeText must
 * run afterwards to rebuild the layout that draw renders. draw applies the sticker matrix twice:
 * once for the background, then once for the text, which it centres vertically.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.custom_views.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlin.math.max

class TextSticker @JvmOverloads constructor(private val context: Context, drawable: Drawable? = null) : Sticker() {

    companion object {
        /**
         * Single-character ellipsis that resizeText appends when text cannot fit even at the
         * minimum size.
         */
        private const val mEllipsis = "\u2026"
    }

    /**
     * Stays null until resizeText first builds a layout; until then draw shows only the
     * background.
     */
    private var staticLayout: StaticLayout? = null
    private val textPaint: TextPaint
    /**
     * realBounds is where the background is drawn; textRect is the area the text must fit, and it
     * equals realBounds unless a region is passed to setDrawable.
     */
    private val realBounds: Rect
    private val textRect: Rect

    /**
     * A null argument falls back to a transparent background resource, whose intrinsic size then
     * becomes the sticker size.
     */
    private var drawable: Drawable? = drawable ?: ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background)

    var text: String? = null
        private set
    private var alignment = Layout.Alignment.ALIGN_NORMAL
    private var lineSpacingExtra = 0f
    var isDate: Boolean = false
        private set
    
    /**
     * Sizes are kept in pixels: with a scaled density of 3, the 6sp minimum is 18px and the 32sp
     * maximum is 96px.
     */
    var minTextSizePixels: Float = convertSpToPx(6f)
        private set
        
    private var maxTextSizePixels: Float = convertSpToPx(32f)
    private var lineSpacingMultiplier = 1.0f

    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = maxTextSizePixels

        realBounds = Rect(0, 0, width, height)
        textRect = Rect(0, 0, width, height)
    }

    override fun draw(canvas: Canvas) {
        val matrix = matrix

        canvas.withSave {
            concat(matrix)
            drawable?.bounds = realBounds
            drawable?.draw(canvas)
        }

        canvas.withSave {
            concat(matrix)

            // A textRect as wide as the sticker counts as the full area, so the text is centred in
            // the whole sticker; otherwise it is moved to textRect and centred in its height.
            // Example: sticker height 200 and layout height 60 give a top offset of 70.
            if (textRect.width() == this@TextSticker.width) {
                val b = this@TextSticker.height / 2 - (staticLayout?.height ?: 0) / 2
                val a = 0
                canvas.translate(a.toFloat(), b.toFloat())
            } else {
                val a = textRect.left
                val b = textRect.top + textRect.height() / 2 - (staticLayout?.height ?: 0) / 2
                canvas.translate(a.toFloat(), b.toFloat())
            }

            staticLayout?.draw(canvas)
        }
    }

    override fun getWidth(): Int = drawable?.intrinsicWidth ?: 0
    override fun getHeight(): Int = drawable?.intrinsicHeight ?: 0

    override fun release() {
        super.release()
        drawable = null
    }

    /**
     * Only the text paint's alpha changes; the background keeps its own.
     */
    override fun setAlpha(alpha: Int): TextSticker {
        textPaint.alpha = alpha
        return this
    }

    override fun getDrawable(): Drawable {
        // After release the drawable is null, so this non-null assertion throws.
        return drawable!!
    }

    override fun setDrawable(drawable: Drawable): TextSticker {
        this.drawable = drawable
        // Resets both rectangles to the new intrinsic size and drops any earlier region; the old
        // layout is kept until resizeText runs.
        realBounds.set(0, 0, width, height)
        textRect.set(0, 0, width, height)
        return this
    }

    fun setDrawable(drawable: Drawable, region: Rect?): TextSticker {
        this.drawable = drawable
        realBounds.set(0, 0, width, height)
        if (region == null) {
            textRect.set(0, 0, width, height)
        } else {
            // The region is in sticker coordinates, and draw offsets the text to its left and top.
            textRect.set(region.left, region.top, region.right, region.bottom)
        }
        return this
    }

    fun setTypeface(typeface: Typeface?): TextSticker {
        textPaint.typeface = typeface
        return this
    }

    fun setTextColor(color: Int): TextSticker {
        textPaint.color = color
        return this
    }

    val textColor: Int get() = textPaint.color

    fun setIsDate(isDate: Boolean): TextSticker {
        this.isDate = isDate
        return this
    }

    fun getIsDate(): Boolean = isDate

    fun setTextAlign(alignment: Layout.Alignment): TextSticker {
        this.alignment = alignment
        return this
    }

    /**
     * Also applies the size to the paint at once; resizeText starts its search from this value.
     */
    fun setMaxTextSize(size: Float): TextSticker {
        val scaledPixels = convertSpToPx(size)
        textPaint.textSize = scaledPixels
        maxTextSizePixels = textPaint.textSize
        return this
    }

    fun setMinTextSize(minTextSizeScaledPixels: Float): TextSticker {
        minTextSizePixels = convertSpToPx(minTextSizeScaledPixels)
        return this
    }

    fun setLineSpacing(add: Float, multiplier: Float): TextSticker {
        lineSpacingMultiplier = multiplier
        lineSpacingExtra = add
        return this
    }

    fun setText(text: String?): TextSticker {
        this.text = text
        return this
    }

    // Shrinks the text size until it fits textRect; at the minimum size the text is cut and ellipsized.
    fun resizeText(): TextSticker {
        val availableHeightPixels = textRect.height()
        val availableWidthPixels = textRect.width()
        val text = text

        // Returns early when there is nothing to lay out or no room, and any earlier layout stays
        // in place.
        if (text.isNullOrEmpty() || availableHeightPixels <= 0 || availableWidthPixels <= 0 || maxTextSizePixels <= 0) {
            return this
        }

        var targetTextSizePixels = maxTextSizePixels
        var targetTextHeightPixels = getTextHeightPixels(text, availableWidthPixels, targetTextSizePixels)

        // Steps down 2px at a time, and max clamps the last step to exactly minTextSizePixels,
        // which the equality test below relies on. Example: from 96px to 18px the sizes are 96,
        // 94, ... 20, 18.
        while (targetTextHeightPixels > availableHeightPixels && targetTextSizePixels > minTextSizePixels) {
            targetTextSizePixels = max(targetTextSizePixels - 2, minTextSizePixels)
            targetTextHeightPixels = getTextHeightPixels(text, availableWidthPixels, targetTextSizePixels)
        }

        if (targetTextSizePixels == minTextSizePixels && targetTextHeightPixels > availableHeightPixels) {
            val textPaint = TextPaint(textPaint)
            textPaint.textSize = targetTextSizePixels
            val staticLayout = StaticLayout(
                text,
                textPaint,
                availableWidthPixels,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                false
            )

            if (staticLayout.lineCount > 0) {
                // The line at the bottom edge of textRect is dropped and the one before it is the
                // last kept; if the edge falls in the first line, lastLine is -1 and the text is
                // left unchanged.
                val lastLine = staticLayout.getLineForVertical(availableHeightPixels) - 1
                if (lastLine >= 0) {
                    val start = staticLayout.getLineStart(lastLine)
                    var end = staticLayout.getLineEnd(lastLine)
                    var lineWidth = staticLayout.getLineWidth(lastLine)
                    val ellipseWidth = textPaint.measureText(mEllipsis)

                    // Removes trailing characters of the kept line one at a time until the line
                    // plus the ellipsis fits the width.
                    while (availableWidthPixels < lineWidth + ellipseWidth) {
                        lineWidth = textPaint.measureText(text.subSequence(start, end).toString())
                        end--
                    }

                    // Overwrites the stored text with the kept prefix plus the ellipsis; the final
                    // layout below uses this shortened text.
                    setText(text.subSequence(0, end).toString() + mEllipsis)
                }
            }
        }

        // Each height probe changed the shared paint size, so the chosen size is set again before
        // the final layout, which also uses the sticker's own alignment.
        this.textPaint.textSize = targetTextSizePixels
        staticLayout = StaticLayout(
            this.text,
            this.textPaint,
            textRect.width(),
            alignment,
            lineSpacingMultiplier,
            lineSpacingExtra,
            true
        )
        return this
    }

    protected fun getTextHeightPixels(source: CharSequence, availableWidthPixels: Int, textSizePixels: Float): Int {
        // Leaves the shared textPaint at textSizePixels as a side effect.
        this.textPaint.textSize = textSizePixels
        val staticLayout =
            StaticLayout(source, this.textPaint, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true)
        return staticLayout.height
    }

    private fun convertSpToPx(scaledPixels: Float): Float {
        return scaledPixels * context.resources.displayMetrics.scaledDensity
    }
}
