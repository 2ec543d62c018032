/*
 * Abstract TlsPlatform subtype whose own field, version, is fixed at zero.
 */
package app.tls;

public abstract class PlatformCompat extends TlsPlatform {
    public static final int version;

    static {
        version = 0;
        // Runs the platform check when this class is initialized
        PlatformSupport.isAndroid();
    }
}
