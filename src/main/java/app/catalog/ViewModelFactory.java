/*
 * Creates view models by passing the value p0_2.b derives from the creation extras to registry.j
 * and casting the result. modelClass is not consulted, so a non-ViewModel result makes the cast
 * throw.
 */
package app.catalog;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import u0.n1_2;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final n1_2 registry;

    public ViewModelFactory(n1_2 registry) {
        this.registry = registry;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return (ViewModel) this.registry.j(p0_2.b(extras));
    }
}
