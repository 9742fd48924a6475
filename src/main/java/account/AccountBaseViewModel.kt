package account

import com.dalmefen.feature.settings.databinding.FragmentProfileBinding
import com.dalmefen.library.arch.ScreenState

/**
 * Fixes the state, binding and item types shared by the account screen.
 */
abstract class AccountBaseViewModel() : ScreenState<AccountState, FragmentProfileBinding, ListItem>()
