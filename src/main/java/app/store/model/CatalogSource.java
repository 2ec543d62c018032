/*
 * Six catalog origins, serialised through a lazily built serializer that CatalogSourceCompanion
 * exposes.
 */
package app.store.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum CatalogSource {
    ANDROID,
    SCREENING,
    GAME,
    STORE,
    LAUNCHER,
    RESEARCH;

    public static final CatalogSourceCompanion Companion = new CatalogSourceCompanion();
    public static final Object serializerLazy;

    static {
        // The holder is created once, when the enum class loads, using j7.f_2.PUBLICATION and this
        // provider.
        SerializerProvider serializerProvider = new SerializerProvider(1);
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerProvider);
    }

    private CatalogSource() {
    }
}
