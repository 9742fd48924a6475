package stats

/**
 * Back and Retry both navigate up. Load and ReloadAfterEdit act only in certain states; see
 * StatsViewModel.dispatch.
 */
sealed class StatsAction {
    object Back : StatsAction()
    object Retry : StatsAction()
    
    object Load : StatsAction()
    
    object ReloadAfterEdit : StatsAction()
}
