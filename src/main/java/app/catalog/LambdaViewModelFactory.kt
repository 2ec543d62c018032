/*
 * Adapts a lambda into a ViewModelProvider.Factory that returns the lambda's ViewModel for every
 * request, ignoring modelClass.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class LambdaViewModelFactory(
    private val creator: () -> ViewModel
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
