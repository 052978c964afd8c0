package com.garnelio.banglakeyboard.utils

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A ProgressBar that can also run its progress from one value to another over a duration. */
class AnimatedProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    fun animateProgress(duration: Int, from: Int, to: Int) {
        ObjectAnimator.ofInt(this, "progress", from, to).setDuration(duration.toLong()).start()
    }
}
