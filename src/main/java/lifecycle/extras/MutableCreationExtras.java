/*
 * Copies every entry of a given CreationExtras into this object's own map, so later puts here
 * leave the source map untouched.
 */
package lifecycle.extras;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras creationExtras) {
        Intrinsics.checkNotNullParameter(creationExtras, "initialExtras");
        this.extras.putAll(creationExtras.extras);
    }
}
