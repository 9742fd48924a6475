/*
 * Renders the get-chips screen state into views and forwards button taps to the view model. init
 * wires the close and topup buttons. render either shows the loading view or, for a loaded model,
 * builds display text: formatted chip amounts for now, last week and last month, plus an info
 * sentence with its free-chips part in bold. binding and viewModel are dereferenced with !!, so
 * both must be set whenever init, render or a click listener runs.
 */
package com.dalmefen.feature.getchips.screen

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.chips.ChipsFormatter
import app.chips.ChipsTimelineUiModel
import app.chips.ChipsTopupUiModel
import app.chips.GetChipsBase
import app.core.StringSource
import app.ui.util.setDebouncedClickListener
import com.dalmefen.R

class GetChipsViewBinder(private val chipsFormatter: ChipsFormatter) : GetChipsBase() {

    override fun init() {
        binding!!.run {
            // The view model handles CloseClicked as back navigation, so closing reuses that path.
            binding!!.closeButton.setDebouncedClickListener {
                viewModel!!.handleAction(ViewEvent.CloseClicked)
            }
            // TopupClicked is the claim action: the view model acts on it only once data has loaded.
            binding!!.topupButton.setDebouncedClickListener {
                viewModel!!.handleAction(ViewEvent.TopupClicked)
            }
        }
    }

    override fun clear() {
    }

    override fun render(viewState: ViewState) {
        when (viewState) {
            // This branch touches no view other than the loading state, so views filled by an
            // earlier Loaded render keep their text.
            ViewState.Loading -> binding!!.loadingState.show()
            is ViewState.Loaded -> {
                binding!!.run {
                    with(viewState.model) {
                        val format = chipsFormatter.numberFormatter.format
                        // Chip amounts become text through the formatter's number format. The info
                        // string instead gets the raw minChipsAmount and freeChips values as
                        // format arguments.
                        val topup = ChipsTopupUiModel(
                            ChipsTimelineUiModel(StringSource.Text(format.format(now.amount)), now.time),
                            ChipsTimelineUiModel(StringSource.Text(format.format(lastWeek.amount)), lastWeek.time),
                            ChipsTimelineUiModel(StringSource.Text(format.format(lastMonth.amount)), lastMonth.time),
                            StringSource.Formatted(R.string.get_chips_info, listOf(minChipsAmount, freeChips))
                        )
                        topup.run {
                            // The loader is hidden before any text is set, so it stays hidden even
                            // when the bold step below fails.
                            binding!!.loadingState.hide()
                            val infoText = info.resolve(resources)
                            // Bold from the free chips amount to the end of the text
                            val boldRanges = mapOf(infoText.indexOf(freeChips.toString()) to infoText.length)
                            var infoSequence: CharSequence = infoText
                            // If the amount does not appear in the text, indexOf gives -1 and
                            // setSpan throws. indexOf also returns the first match, so the same
                            // digits appearing earlier would move the start there. Example: a
                            // 40-character text with freeChips at index 30 gives the single range
                            // 30 to 40.
                            try {
                                val spannable = SpannableString(infoSequence)
                                for ((start, end) in boldRanges) {
                                    // INCLUSIVE_INCLUSIVE would also bold text inserted at either
                                    // edge of the range, but the text here is only assigned, never
                                    // edited.
                                    spannable.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        start,
                                        end,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                }
                                // The spannable is assigned only after every span is set, so a
                                // failed span leaves the plain string rather than a partly styled
                                // one.
                                infoSequence = spannable
                            } catch (e: IndexOutOfBoundsException) {
                                // Amount not found in the text: shown without highlight
                            }
                            freeChipsInfo.text = infoSequence
                            topupLabels.run {
                                // Amounts are the strings already formatted above. Times are the
                                // fixed label resources the view model attaches to each period.
                                nowAmount.text = now.amount.resolve(resources)
                                nowTime.text = now.time.resolve(resources)
                                lastWeekAmount.text = lastWeek.amount.resolve(resources)
                                lastWeekTime.text = lastWeek.time.resolve(resources)
                                lastMonthAmount.text = lastMonth.amount.resolve(resources)
                                lastMonthTime.text = lastMonth.time.resolve(resources)
                            }
                        }
                    }
                }
            }
        }
    }
}
