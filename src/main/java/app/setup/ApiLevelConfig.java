/*
 * Chooses a window metrics policy from the device API level at construction and exposes it as a
 * field.
 */
package app.setup;

import android.os.Build;

import app.tls.CompareUtilsKt;
import window.metrics.ApiLevelPolicy;
import window.metrics.WindowMetricsCalculatorImpl;

public final class ApiLevelConfig implements ApiLevelSource {
    /**
     * API level 34 and above take DEFAULT; lower levels take LEGACY.
     */
    public final ApiLevelPolicy policy = Build.VERSION.SDK_INT >= 34 ? WindowMetricsCalculatorImpl.DEFAULT : WindowMetricsCalculatorImpl.LEGACY;

    public ApiLevelConfig() {
        // The resulting list is not kept.
        CompareUtilsKt.listOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
