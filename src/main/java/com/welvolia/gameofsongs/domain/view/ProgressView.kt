/*
 * Draws a circular progress ring: an outer gradient ring, an inner track ring, a progress arc
 * sweeping clockwise from twelve o'clock, and a filled centre circle. Stroke widths, padding and
 * centre colour come from XML attributes at construction, with fixed values in the layout editor.
 * Each size change calls updateLayout, which builds the paints, gradient shaders and centred
 * square rects from the current size. onDraw only draws parts that have been built, so the rings
 * stay hidden until the view has a non-zero size and both widths are positive. setProgress stores
 * a fraction of a full turn and redraws.
 */
package com.welvolia.gameofsongs.domain.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.welvolia.gameofsongs.R.styleable
import com.innovation.gameofsongs.R

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var trackPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var centerPaint: Paint? = null
    private var centerRect: RectF? = null
    private var centerColor: Int = Color.WHITE
    private var arcRect: RectF? = null
    private var backgroundRect: RectF? = null
    private var trackWidth: Float = 0f
    private var strokeWidth: Float = 0f
    private var padding: Float = 0f

    /**
     * Fraction of the circle to fill: 1.0 is the full ring and 0.5 half of it.
     */
    private var progress = 1.0f
    private var gradientStartColor: Int = 0
    private var gradientEndColor: Int = 0

    init {
        // Without attrs, the widths stay 0, so updateLayout builds no ring paints and only the
        // centre circle could draw.
        val typedArray = attrs?.let {
            context.obtainStyledAttributes(it, styleable.ProgressView)
        }
        typedArray?.apply {
            if (hasValue(styleable.ProgressView_progressTrackWidth)) trackWidth =
                getDimension(styleable.ProgressView_progressTrackWidth, 0f)
            if (hasValue(styleable.ProgressView_progressStrokeWidth)) strokeWidth =
                getDimension(styleable.ProgressView_progressStrokeWidth, 0f)
            if (hasValue(styleable.ProgressView_progressTrackPadding)) padding =
                getDimension(styleable.ProgressView_progressTrackPadding, 0f)
            if (hasValue(styleable.ProgressView_progressCenterColor)) centerColor =
                getColor(styleable.ProgressView_progressCenterColor, Color.WHITE)
            recycle()
        }
        if (isInEditMode) {
            if (trackWidth <= 0) trackWidth = 20f
            if (strokeWidth <= 0) strokeWidth = 2f
            if (padding <= 0) padding = 20f
            progress = 0.5f
        }

        gradientStartColor = ContextCompat.getColor(context, R.color.game_loading_color_start)
        gradientEndColor = ContextCompat.getColor(context, R.color.game_loading_color_end)

    }

    /**
     * The gradient runs diagonally in canvas coordinates from (0,0) to (rect,rect), going start to
     * end and back, and MIRROR repeats it past that square.
     */
    private fun createGradient(rect: Float, startColor: Int, endColor: Int) = LinearGradient(
        0F,
        0F,
        rect,
        rect,
        intArrayOf(startColor, endColor, startColor),
        floatArrayOf(0F, 0.5F, 1F),
        Shader.TileMode.MIRROR
    )

    private fun createStrokePaint(strokeWidth: Float): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            color = Color.BLACK
        }
    }

    /**
     * Centres a square of side inset in the view; for a 200x300 view and inset 180, x = 10 and y =
     * 60, giving (10, 60, 190, 240).
     */
    private fun createInsetRect(inset: Float): RectF {
        val x = (width - inset) / 2
        val y = (height - inset) / 2
        return RectF(x, y, x + inset, y + inset)
    }

    @Synchronized
    private fun updateLayout() {
        val isSizeOk = width > 0 && height > 0
        // Clearing the ring paints and arcRect makes onDraw skip the rings until a usable size
        // arrives.
        if (trackWidth <= 0 || strokeWidth <= 0 || !isSizeOk) {
            trackPaint = null
            backgroundPaint = null
            progressPaint = null
            arcRect = null
            return
        }
        // Uses the shorter side less the stroke width, because a stroke is centred on the rect
        // edge; a 200x300 view with stroke 2 gives 198.
        val sz: Float = (width.coerceAtMost(height) - strokeWidth)
        val bg = createStrokePaint(strokeWidth)
        val filledTrack = createStrokePaint(trackWidth)
        val progress = createStrokePaint(trackWidth)
        centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = centerColor
        }
        val colorStart = ContextCompat.getColor(context, R.color.game_bg_color_start)
        val colorEnd = ContextCompat.getColor(context, R.color.game_bg_color_end)
        bg.shader = createGradient(sz, colorStart, colorEnd)
        backgroundRect = createInsetRect(sz)

        // The track sits inside the outer ring, reduced by padding and its own width; with 198,
        // padding 20 and track width 20, this gives 158.
        val trackSize = sz - (padding + trackWidth)
        filledTrack.shader = createGradient(trackSize, colorStart, colorEnd)
        progress.shader = createGradient(trackSize, gradientStartColor, gradientEndColor)

        // The centre circle is 48 dp narrower than the track square; at density 2.0 that is 158 -
        // 96 = 62 px.
        centerRect = createInsetRect(trackSize - 48 * resources.displayMetrics.density)
        arcRect = createInsetRect(trackSize)

        // The ring paints are published only after every shader and rect is built.
        backgroundPaint = bg
        trackPaint = filledTrack
        progressPaint = progress
    }

    fun getProgress() = progress

    fun setProgress(progress: Float) {
        // Equal values skip invalidate(), so repeated calls with the same progress cause no
        // redraw.
        if (this.progress != progress) {
            this.progress = progress
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        // Copying the fields into locals lets the null checks smart-cast them.
        val arc = arcRect
        val bgRect = backgroundRect
        val bgStrokePaint = trackPaint
        val progressPaint = progressPaint
        val bgStroke = backgroundPaint
        if (arc != null && bgRect != null && bgStrokePaint != null && progressPaint != null && bgStroke != null) {
            // -90 degrees is twelve o'clock, and positive sweeps go clockwise.
            canvas.drawArc(bgRect, -90f, 360f, false, bgStroke)
            canvas.drawArc(arc, -90f, 360f, false, bgStrokePaint)
            // A sweep of 360 degrees or more draws the whole oval.
            canvas.drawArc(arc, -90f, progress * 360f, false, progressPaint)
        }
        val paint = centerPaint
        val rect = centerRect
        if (paint != null && rect != null) {
            canvas.drawOval(rect, paint)
        }
    }

    /**
     * Also runs on the first layout, when oldw and oldh are 0, so this is where the rects are
     * first built.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
    }
}
