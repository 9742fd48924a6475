package navigation

/**
 * Nav options that only apply SlideUpAnimBuilder; change the animations there, not here.
 */
val SlideUpNavOptions: j1.g0_2.() -> Unit = {
    a(SlideUpAnimBuilder)
}
