package zaltafen

import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentFaqSupportBinding

/**
 * Ties SettingsState to the FAQ/support binding and ZaltaFenViewModel.
 */
abstract class ZaltaFenScreenBase : ScreenState<SettingsState, FragmentFaqSupportBinding, ZaltaFenViewModel>()
