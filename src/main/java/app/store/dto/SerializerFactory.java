/*
 * One Function0 type serves many lazy holders; the index passed to the constructor fixes which
 * value invoke produces. Most cases return list serializers over an element serializer or enum
 * serializers that map constants to serial names. Cases 16 and 17 look up Method handles
 * reflectively and yield null on failure. invoke caches nothing itself, so each value is shared
 * only when the factory is wrapped in a Lazy, as StoreAppPageDto does with index 10 and
 * StoreAppSummaryDto with index 11.
 */
package app.store.dto;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import app.store.exception.ErrorCode;
import app.store.model.CatalogSource;
import app.store.model.InstallState;
import app.store.model.TaskPhase;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.StringSerializer;

// Lazily supplies serializers and reflective SQLite helpers, chosen by index.
public final class SerializerFactory implements Function0 {
    /**
     * The index is fixed at construction. Any value not listed in invoke's switch falls to the
     * default case.
     */
    public final int index;

    public SerializerFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        switch (index) {
            case 0:
                return new ArrayListSerializer(ReleaseChannel.Companion.serializer());
            case 1:
                return AvailabilityStatus.Companion.serializer();
            case 2:
                return ReleaseReason.Companion.serializer();
            case 3:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 4:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 5:
                // createAnnotatedEnumSerializer pairs each ReleaseReason constant, by position,
                // with the serial name at the same index, so the constant order and this name
                // array must stay aligned. The null annotation rows mean no constant carries
                // annotations.
                return EnumsKt.createAnnotatedEnumSerializer("com.jaltaza.wappstore.android.modules.store.dto.ReleaseAvailabilityReasonDto", ReleaseReason.values(), new String[]{"NOT_PUBLISHED", "MIN_SDK", "ABI", "RELEASE_WITHDRAWN"}, new Annotation[][]{null, null, null, null});
            case 6:
                // This uses the same positional pairing: the AvailabilityStatus constants map in
                // order onto these four names.
                return EnumsKt.createAnnotatedEnumSerializer("com.jaltaza.wappstore.android.modules.store.dto.ReleaseAvailabilityStatusDto", AvailabilityStatus.values(), new String[]{"AVAILABLE", "NO_RELEASE", "DEVICE_INCOMPATIBLE", "WITHDRAWN"}, new Annotation[][]{null, null, null, null});
            case 7:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 8:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 9:
                return new ArrayListSerializer(ScreenshotDtoSerializer.INSTANCE);
            case 10:
                return new ArrayListSerializer(StoreAppSummaryDtoSerializer.INSTANCE);
            case 11:
                return ReleaseChannel.Companion.serializer();
            case 12:
                return new ArrayListSerializer(StoreUpdateResultDtoSerializer.INSTANCE);
            case 13:
                return UpdateStatus.Companion.serializer();
            case 14:
                // This expects UpdateStatus to have these five constants in this order, one name
                // per position.
                return EnumsKt.createAnnotatedEnumSerializer("com.jaltaza.wappstore.android.modules.store.dto.StoreUpdateResultResultDto", UpdateStatus.values(), new String[]{"UPDATE_AVAILABLE", "UP_TO_DATE", "LOCAL_NEWER", "UNAVAILABLE", "NOT_FOUND"}, new Annotation[][]{null, null, null, null, null});
            case 15:
                return new y.v_2(0, 0);
            case 16: {
                // Hidden SQLiteDatabase#getThreadSession, or null when it is not available
                Method method = null;
                try {
                    // A null parameter-type array asks for the no-argument overload. Either this
                    // lookup or setAccessible can throw, and the catch then leaves method null, so
                    // callers must handle a null result.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable e) {
                }
                return method;
            }
            case 17:
                // beginTransaction on the thread session type, or null when it cannot be resolved
                try {
                    // This resolves another lazily computed Method; when it is null, or any lookup
                    // below throws, execution reaches the final return of null.
                    Method value = (Method) ((Lazy) y4.b_2.g).getValue();
                    if (value != null) {
                        Class returnType = value.getReturnType();
                        if (returnType != null) {
                            // The search targets the four-argument overload (int,
                            // SQLiteTransactionListener, int, CancellationSignal).
                            // getDeclaredMethod only finds members declared directly on that
                            // return type, not inherited ones.
                            return returnType.getDeclaredMethod("beginTransaction", int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                        }
                    }
                } catch (Throwable e) {
                }
                return null;
            case 18:
                // createSimpleEnumSerializer uses each constant's own name as its serial name,
                // unlike the annotated variant above.
                return EnumsKt.createSimpleEnumSerializer("com.jaltaza.wappstore.android.modules.store.exception.StoreFailure", ErrorCode.values());
            case 19:
                return new z.t(0, 0);
            case 20:
                return new ArrayListSerializer(CatalogSource.Companion.serializer());
            case 21:
                return EnumsKt.createSimpleEnumSerializer("com.jaltaza.wappstore.android.modules.store.model.DownloadPhase", TaskPhase.values());
            case 22:
                return TaskPhase.Companion.serializer();
            case 23:
                return ErrorCode.Companion.serializer();
            case 24:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 25:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 26:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 27:
                return InstallState.Companion.serializer();
            case 28:
                return EnumsKt.createSimpleEnumSerializer("com.jaltaza.wappstore.android.modules.store.model.InstallPhase", InstallState.values());
            default:
                // Reached for any index not listed above, including negatives and every value from
                // 29 upward.
                return CatalogSource.Companion.serializer();
        }
    }
}
