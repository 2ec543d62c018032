/*
 * Built with the application, it sends one analytics event for each error passed to K.
 */
package app.catalog;

import com.jaltaza.wappstore.android.app.StoreApplication;

import app.analytics.Analytics;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

// 协程出错时记录失败事件及异常类型。
public final class StoreErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final StoreApplication application;

    public StoreErrorHandler(StoreApplication application) {
        super(CoroutineExceptionHandler.Key);
        this.application = application;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        Analytics analytics = this.application.analytics;
        // Only the exception's simple class name is recorded, under "kind"; its message and stack
        // trace are not logged.
        String simpleName = throwable.getClass().getSimpleName();
        analytics.log("store_operation_failed", MapsKt.mapOf(new Pair("kind", simpleName)));
    }
}
