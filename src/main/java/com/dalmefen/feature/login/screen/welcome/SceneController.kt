package com.dalmefen.feature.login.screen.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The welcome layout's scene holder: reset puts the enclosing MotionLayout back on its first scene.
 */
class SceneController(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun reset() {
        (parent as? MotionLayout)?.progress = 0f
    }
}
