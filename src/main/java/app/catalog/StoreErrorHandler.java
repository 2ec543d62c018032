/*
 * Built with the application, it sends one analytics event for each error passed to K.
 */
package app.catalog;

import com.jaltaza.wappstore.android.app.StoreApplication;

import app.analytics.Analytics;

import kotlin.Pair;

// 协程出错时记录失败事件及异常类型。
public final class StoreErrorHandler extends n7.a_2 implements j8.s_2 {
    public final StoreApplication application;

    public StoreErrorHandler(StoreApplication application) {
        super(j8.r_2.d);
        this.application = application;
    }

    @Override
    public final void K(Throwable throwable, n7.h_2 context) {
        Analytics analytics = this.application.analytics;
        // Only the exception's simple class name is recorded, under "kind"; its message and stack
        // trace are not logged.
        String simpleName = throwable.getClass().getSimpleName();
        analytics.log("store_operation_failed", k7.x_2.a0(new Pair("kind", simpleName)));
    }
}
