package navigation

import com.dalmefen.R

/**
 * Only the first and last slots animate; the middle two use idle.
 */
val SlideUpAnimBuilder: j1.c_2.() -> Unit = {
    a = R.anim.from_bottom
    b = R.anim.idle
    c = R.anim.idle
    d = R.anim.to_top
}
