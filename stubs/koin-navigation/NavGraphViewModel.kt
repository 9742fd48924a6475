// Stand-in for koin-androidx-navigation's koinNavGraphViewModel, which the registry does not serve:
// the view model is scoped to the back-stack entry of the given navigation graph.
package org.koin.androidx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified VM : ViewModel> Fragment.koinNavGraphViewModel(
    @IdRes navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<VM> = viewModel(qualifier, { findNavController().getBackStackEntry(navGraphId) }, parameters = parameters)
