/*
 * Provides one process-wide ApiConfig instance through a static field.
 */
package app.util;

import app.config.ApiConfig;

public abstract class SharedInstances {

    /**
     * Built once at class initialization; final fixes only the reference.
     */
    public static final ApiConfig shared = new ApiConfig();
}
