/*
 * Creates view models by passing the SavedStateHandle created from the creation extras to registry
 * and casting the result. modelClass is not consulted, so a non-ViewModel result makes the cast
 * throw.
 */
package app.catalog;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Function1 registry;

    public ViewModelFactory(Function1 registry) {
        this.registry = registry;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return (ViewModel) this.registry.invoke(SavedStateHandleSupport.createSavedStateHandle(extras));
    }
}
