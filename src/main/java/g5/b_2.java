/*
 * Builds an f5.a_2 from the bounds of the current window metrics and the density in the wrapper's
 * resource display metrics. The shared instances a, b and c all give this result.
 */
package g5;

import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 implements a_2, c_2 {
    /**
     * The three instances hold no state and are interchangeable: each gives the same result for
     * the same wrapper.
     */
    public static final b_2 a = new b_2();
    public static final b_2 b = new b_2();
    public static final b_2 c = new b_2();

    @Override
    public f5.a_2 a(ContextWrapper wrapper, a_2 densityCompatHelper) {
        Intrinsics.checkNotNullParameter(densityCompatHelper, "densityCompatHelper");
        WindowManager windowManager = wrapper.getSystemService(WindowManager.class);
        float density = wrapper.getResources().getDisplayMetrics().density;
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        return new f5.a_2(bounds, density);
    }
}
