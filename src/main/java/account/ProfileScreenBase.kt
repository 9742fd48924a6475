/*
 * ScreenState base fixing account state, profile binding and handler types.
 */
package account

import com.dalmefen.databinding.FragmentProfileBinding
import com.dalmefen.library.arch.ScreenState

abstract class ProfileScreenBase() : ScreenState<AccountState, FragmentProfileBinding, AccountHandler>()
