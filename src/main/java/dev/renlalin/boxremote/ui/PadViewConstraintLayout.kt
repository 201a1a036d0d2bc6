package dev.renlalin.boxremote.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The root of the pad layouts (fragment_remote, fragment_arrows).
 */
class PadViewConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)
