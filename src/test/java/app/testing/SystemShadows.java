/*
 * The system's part where Robolectric's own Android does not act, for every test (robolectric.properties
 * names these shadows): reserving package space on the data volume, and checking a package archive's APK
 * signature the way the platform does. The app's code is unchanged; only Android's side is played here.
 */
package app.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.pm.Signature;
import android.os.storage.StorageManager;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

public final class SystemShadows {
    private SystemShadows() { }

    /**
     * StorageManager's allocation calls, which Robolectric leaves to the real code (it fails looking up the
     * volume): every path is on the default volume, whose allocatable bytes are the free space of the disk
     * that holds the app's files.
     */
    @Implements(StorageManager.class)
    public static class Storage extends ShadowStorageManager {
        @Implementation
        protected UUID getUuidForPath(File path) {
            return StorageManager.UUID_DEFAULT;
        }

        @Implementation
        protected long getAllocatableBytes(UUID uuid) {
            return RuntimeEnvironment.getApplication().getFilesDir().getUsableSpace();
        }

        @Implementation
        protected void allocateBytes(UUID uuid, long bytes) throws IOException {
            if (bytes > getAllocatableBytes(uuid)) throw new IOException("Not enough space on the volume");
        }
    }

    /**
     * The platform's APK signature check reads the archive through a memory-mapped DirectByteBuffer, which
     * the JVM does not let framework code build; the same bytes are fed to the digester through a file
     * channel instead.
     */
    @Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
    public static class ApkDataSource {
        @RealObject Object real;

        @Implementation
        protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size) throws Exception {
            FileDescriptor fd = (FileDescriptor) field("mFd").get(real);
            long start = field("mFilePosition").getLong(real) + offset;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            // Not closed: closing the stream would close the verifier's descriptor.
            FileInputStream in = new FileInputStream(fd);
            while (buffer.hasRemaining()) {
                if (in.getChannel().read(buffer, start + buffer.position()) < 0) throw new IOException("Short read in the package");
            }
            buffer.flip();
            Method consume = Class.forName("android.util.apk.DataDigester", false, real.getClass().getClassLoader())
                    .getMethod("consume", ByteBuffer.class);
            consume.setAccessible(true);
            consume.invoke(digester, buffer);
        }

        private Field field(String name) throws NoSuchFieldException {
            Field field = real.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
    }

    /** No file here lives on an incremental file system (the real check reads a private JVM field). */
    @Implements(className = "android.os.incremental.IncrementalManager", isInAndroidSdk = false)
    public static class Incremental {
        @Implementation
        protected static boolean isIncrementalFileFd(FileDescriptor fd) {
            return false;
        }
    }

    /**
     * The framework's own SigningInfo, answering from the SigningDetails a parsed archive carries; one whose
     * signers a test gave through Robolectric's ShadowSigningInfo setters answers with those, as before.
     */
    @Implements(android.content.pm.SigningInfo.class)
    public static class SigningInfo extends ShadowSigningInfo {
        @RealObject android.content.pm.SigningInfo real;

        private boolean givenByTest() {
            return super.getApkContentsSigners() != null;
        }

        private Framework framework() {
            return reflector(Framework.class, real);
        }

        @Implementation
        protected boolean hasMultipleSigners() {
            return givenByTest() ? super.hasMultipleSigners() : framework().hasMultipleSigners();
        }

        @Implementation
        protected boolean hasPastSigningCertificates() {
            return givenByTest() ? super.hasPastSigningCertificates() : framework().hasPastSigningCertificates();
        }

        @Implementation
        protected Signature[] getSigningCertificateHistory() {
            return givenByTest() ? super.getSigningCertificateHistory() : framework().getSigningCertificateHistory();
        }

        @Implementation
        protected Signature[] getApkContentsSigners() {
            return givenByTest() ? super.getApkContentsSigners() : framework().getApkContentsSigners();
        }
    }

    @ForType(android.content.pm.SigningInfo.class)
    public interface Framework {
        @Direct boolean hasMultipleSigners();

        @Direct boolean hasPastSigningCertificates();

        @Direct Signature[] getSigningCertificateHistory();

        @Direct Signature[] getApkContentsSigners();
    }
}
