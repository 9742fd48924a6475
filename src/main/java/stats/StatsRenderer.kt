/*
 * Draws the stats screen from the view state. A loaded user becomes a StatsUiModel of
 * resource-backed strings and a progress percentage, which is then written into the bound views.
 * Loading and Initial leave the views untouched, and init and clear do nothing.
 */
package stats

import androidx.core.view.isGone
import app.core.StringSource

class StatsRenderer(
    private val statsMapper: StatsMapper
) :
    StatsRendererBase() {
    override fun init() {
    }

    override fun render(viewState: ViewState) {
        when (viewState) {
            ViewState.Loading,
            ViewState.Initial -> {
            }
            is ViewState.Loaded -> {
                // binding!! throws when no binding is attached, so render must only run while the
                // view is bound.
                binding!!.apply {
                    val model = with(viewState.userModel) {
                        // Progress example: 150 points in a level running from 100 to 300 gives 50
                        // * 100 / 200 = 25, and toInt truncates any fraction.
                        StatsUiModel(
                            chips = StringSource.Formatted(
                                com.dalmefen.R.string.profile_chips,
                                listOf(chips)
                            ),
                            tickets = StringSource.Formatted(
                                com.dalmefen.R.string.profile_tickets,
                                listOf(tickets)
                            ),
                            rank = rank?.let {
                                // Rank is converted to Long before formatting, and an absent rank
                                // leaves the model field null.
                                StringSource.Formatted(
                                    com.dalmefen.R.string.profile_rank,
                                    listOf(it.toLong())
                                )
                            },
                            rrpLevel = StringSource.Formatted(
                                com.dalmefen.R.string.profile_rrp_level,
                                listOf(level.number, level.name)
                            ),
                            // Percentage of the way from the level's start to its end
                            progress = ((level.points - level.start) * 100f / (level.end - level.start)).toInt()
                        )
                    }

                    chipsLabel.text = model.chips.resolve(resources)
                    // Points outside start..end give values below 0 or above 100, and the value is
                    // passed on as is.
                    levelProgress.progress = model.progress

                    // With no rank, both the label and its icon are hidden instead of showing
                    // empty text; a rank shows them again.
                    model.rank?.let {
                        rankLabel.text = it.resolve(resources)
                        rankLabel.isGone = false
                        rankIcon.isGone = false
                    } ?: run {
                        rankLabel.isGone = true
                        rankIcon.isGone = true
                    }
                    // The level label is formatted from both the level's number and its name.
                    rrpLevelLabel.text = model.rrpLevel.resolve(resources)
                    ticketsLabel.text = model.tickets.resolve(resources)
                }
            }
        }
    }

    override fun clear() {
    }

}
