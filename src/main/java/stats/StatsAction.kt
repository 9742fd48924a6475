package stats

/**
 * Refresh and Retry both navigate up. Load and ReloadAfterEdit act only in certain states; see
 * StatsViewModel.dispatch.
 */
sealed class StatsAction {
    object Refresh : StatsAction()
    object Retry : StatsAction()
    
    object Load : StatsAction()
    
    object ReloadAfterEdit : StatsAction()
}
