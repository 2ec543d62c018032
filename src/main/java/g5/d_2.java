/*
 * Builds an f5.a_2 from the current window bounds and density, both read from one window manager
 * chosen by whether the wrapper is a UI context.
 */
package g5;

import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class d_2 implements c_2 {
    public static final d_2 a = new d_2();

    @Override
    public final f5.a_2 a(ContextWrapper wrapper, a_2 densityCompatHelper) {
        Intrinsics.checkNotNullParameter(densityCompatHelper, "densityCompatHelper");
        WindowManager windowManager;
        if (wrapper.isUiContext()) {
            windowManager = wrapper.getSystemService(WindowManager.class);
        } else {
            // Non-UI contexts use the application's window manager.
            windowManager = wrapper.getApplicationContext().getSystemService(WindowManager.class);
        }
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        // Density comes from the window metrics here, not from resources, so bounds and density
        // share one source. getCurrentWindowMetrics is called once for each value.
        float density = windowManager.getCurrentWindowMetrics().getDensity();
        return new f5.a_2(bounds, density);
    }
}
