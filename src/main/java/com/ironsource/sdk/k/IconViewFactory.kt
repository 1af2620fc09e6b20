/*
 * Builds a small bold white "i" label on a black oval, drawn faint at 20% opacity, for use as an
 * info icon.
 */
package com.ironsource.sdk.k

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

/**
 * Builds the "i" info icon view.
 */
class IconViewFactory {

    companion object {
        /**
         * A new TextView is built on each call, so callers own it and must add it to their own
         * layout.
         */
        fun createInfoIcon(context: Context): View {
            return TextView(context).apply {
                text = "i"
                typeface = Typeface.DEFAULT_BOLD
                textSize = 15f
                background = createOvalBackground()
                // Alpha applies to the whole view, so both the oval and the white text are drawn
                // at 20% opacity.
                alpha = 0.2f
                // These padding values are raw pixels, not dp, so the oval's width varies with
                // screen density.
                setPadding(21, 0, 21, 0)
                setTextColor(Color.WHITE)
            }
        }

        private fun createOvalBackground() = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.BLACK)
        }
    }
}
