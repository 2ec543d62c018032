/*
 * Six catalog origins, serialised through a lazily built serializer that CatalogSourceCompanion
 * exposes.
 */
package app.store.model;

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
        serializerLazy = i5.w_2.J(j7.f_2.PUBLICATION, serializerProvider);
    }

    private CatalogSource() {
    }
}
