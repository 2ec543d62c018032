/*
 * Lazy factory that hands out serializers by a fixed index: wrapped in a kotlin Lazy, as StoreApp
 * does, invoke builds the serializer the first time the value is read. StoreApp uses index 0 for
 * its availability element.
 */
package app.store.model;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.StringSerializer;

// Lazy initializer that builds the child serializer selected by index.
public final class SerializerProvider implements Function0 {
    public final int index;

    public SerializerProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the StoreAvailability companion serializer, 1 and 2 enum serializers built
        // from values(), 3 and 4 list serializers for StoreApp and StoreScreenshot elements, and
        // every other index, negative ones included, a list of strings.
        switch (this.index) {
            case 0:
                return ReleaseStatus.Companion.serializer();
            case 1:
                return EnumsKt.createSimpleEnumSerializer("com.jaltaza.wappstore.android.modules.store.model.StoreAppType", CatalogSource.values());
            case 2:
                return EnumsKt.createSimpleEnumSerializer("com.jaltaza.wappstore.android.modules.store.model.StoreAvailability", ReleaseStatus.values());
            case 3:
                return new ArrayListSerializer(StoreAppSerializer.INSTANCE);
            case 4:
                return new ArrayListSerializer(StoreScreenshotSerializer.INSTANCE);
            case 5:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 6:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            default:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
        }
    }
}
