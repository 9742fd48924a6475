package app.filter

import app.filter.FiltersNavigation.FiltersAccepted
import com.dalmefen.libraries.storage.entity.FiltersDataEntity

/**
 * Only a Loaded state is saved and leads to navigation; any other state does nothing.
 */
internal fun FiltersViewModel.applyFiltersCoroutine(
    state: FilterState
) = state.let { st ->
    when (st) {
        is FilterState.Loaded -> {
            FiltersDataEntity(st.filterOptions.options).let {
                // Stores the selected options as JSON under the filters key.
                val storage = saveFiltersUseCase.storage
                val adapter = storage.jsonProvider.moshi.a(FiltersDataEntity::class.java)
                val json = tb.l_2(adapter).e(it)
                val editor = storage.preferencesProvider.get().edit()
                editor.putString(storage.filtersKey, json)
                editor.apply()
            }
            // Runs after the options are written, so FiltersAccepted is sent only once the save
            // call has been made.
            launchNavigationEvent(FiltersAccepted)
        }
        else -> Unit
    }
}
