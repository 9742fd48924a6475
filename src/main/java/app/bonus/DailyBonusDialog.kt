/*
 * Shows a full-screen daily bonus summary: the total chips received and five day tiles, all filled
 * from the constructor args. The tiles get their content first, then their backgrounds. The first
 * tile and its day label are painted in the today colors, and the other four go through
 * applyBackgrounds.
 */
package app.bonus

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.colors.TodayDayLabelCorners
import app.ui.colors.TodayTileCorners
import app.ui.util.applyShapeBackground
import app.ui.util.setDebouncedClickListener
import com.dalmefen.R
import com.dalmefen.databinding.FragmentDailyBonusBinding
import com.dalmefen.library.ui.dialog.FullScreenDialog

/**
 * Args come through the constructor, and both totalChipsReceived and bonuses must be non-null by
 * the time the view is created.
 */
class DailyBonusDialog(
    private val args: DailyBonusArgs,
) : FullScreenDialog<FragmentDailyBonusBinding>(FragmentDailyBonusBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            closeButton.setDebouncedClickListener { dismiss() }

            // requireNotNull throws IllegalArgumentException if the total is null. The dialog's
            // resources are passed to resolve to produce the text.
            chipsReceivedValue.text = requireNotNull(args.totalChipsReceived).resolve(resources)

            // Indices 0 to 4 map in order onto the five tiles, so fewer than five entries fail on
            // indexing, and entries past the fifth are never shown.
            val bonuses = requireNotNull(args.bonuses)
            with(firstDayBonusView) {
                // Each tile takes the day, chip count, label and its own chips drawable, from
                // ic_chips_daily_1 to ic_chips_daily_5.
                setContent(bonuses[0].day, bonuses[0].chipsReceived, bonuses[0].chipsLabel, R.drawable.ic_chips_daily_1)
            }
            with(secondDayBonusView) {
                setContent(bonuses[1].day, bonuses[1].chipsReceived, bonuses[1].chipsLabel, R.drawable.ic_chips_daily_2)
            }
            with(thirdDayBonusView) {
                setContent(bonuses[2].day, bonuses[2].chipsReceived, bonuses[2].chipsLabel, R.drawable.ic_chips_daily_3)
            }
            with(fourthDayBonusView) {
                setContent(bonuses[3].day, bonuses[3].chipsReceived, bonuses[3].chipsLabel, R.drawable.ic_chips_daily_4)
            }
            with(fifthDayBonusView) {
                setContent(bonuses[4].day, bonuses[4].chipsReceived, bonuses[4].chipsLabel, R.drawable.ic_chips_daily_5)
            }
        }

        with(binding) {
            // The first day is drawn with the "today" colors
            firstDayBonusView.applyShapeBackground(
                ResourcesCompat.getColor(firstDayBonusView.context.resources, R.color.chips_daily_today_bottom, null),
                TodayTileCorners,
            )
            // The day label inside the tile gets a separate color and its own corner shape,
            // painted over the tile's background.
            firstDayBonusView
                .binding
                .dayLabel
                .applyShapeBackground(
                    ResourcesCompat.getColor(firstDayBonusView.context.resources, R.color.chips_daily_today_top, null),
                    TodayDayLabelCorners,
                )
            // Tiles two to five skip the today colors.
            secondDayBonusView.applyBackgrounds()
            thirdDayBonusView.applyBackgrounds()
            fourthDayBonusView.applyBackgrounds()
            fifthDayBonusView.applyBackgrounds()
        }
    }

    companion object
}
