/*
 * Runs one of three suspendable install steps, chosen by variant. Variant 0 checks a downloaded
 * APK file against a FrozenArtifact in this order: file existence, size, SHA-256, parsed package
 * identity, minSdk and signer digest. Variant 1 streams a DownloadTask's file into an already
 * created PackageInstaller session and commits it with a broadcast result intent. Variant 2
 * launches two e0.b0_2 blocks in the given scope. b copies the captured state into a fresh
 * instance, and g runs that instance's q with the unit value.
 */
package install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.jaltaza.wappstore.android.app.InstallResultReceiver;

import core.InstallVerifier;

import error.DownloadException;
import error.ErrorCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Objects;

import lambdas.FormatLambda;

import app.store.model.DownloadTask;
import app.store.model.FrozenArtifact;
import app.store.model.InstallAttempt;

import app.coroutines.TaskFileResolver;

public final class InstallContinuation extends p7.i_2 implements y7.e_2 {
    /**
     * Selects the step q runs: 0 verifies, 1 writes and commits, and any other value launches the
     * two blocks.
     */
    public final int variant;
    /**
     * Holds the FrozenArtifact for variant 0, the InstallManager for 1 and the d2.b0_2 for 2;
     * secondary holds the InstallVerifier, DownloadTask or e0.a1_2 in the same order.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Holds the File for variant 0 and the InstallAttempt for 1; for variant 2 it holds the scope
     * passed to b.
     */
    public Object value;

    /**
     * Constructor for variant 2; value stays unset until b stores the scope in it.
     */
    public InstallContinuation(d2.b0_2 first, e0.a1_2 second, n7.c_2 completion) {
        super(2, completion);
        variant = 2;
        primary = first;
        secondary = second;
    }

    public InstallContinuation(Object value, Object primary, Object secondary, n7.c_2 completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.value = value;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final n7.c_2 b(Object value, n7.c_2 completion) {
        // Variants 0 and 1 carry their own value over and ignore the argument, while variant 2
        // takes the argument as its scope.
        switch (variant) {
            case 0:
                return new InstallContinuation((File) this.value, (FrozenArtifact) primary,
                        (InstallVerifier) secondary, completion, 0);
            case 1:
                return new InstallContinuation((InstallAttempt) this.value, (InstallManager) primary,
                        (DownloadTask) secondary, completion, 1);
            default: {
                InstallContinuation continuation =
                        new InstallContinuation((d2.b0_2) primary, (e0.a1_2) secondary, completion);
                continuation.value = value;
                return continuation;
            }
        }
    }

    @Override
    public final Object g(Object scopeArg, Object completionArg) {
        int variant = this.variant;
        j8.u_2 scope = (j8.u_2) scopeArg;
        n7.c_2 completion = (n7.c_2) completionArg;
        switch (variant) {
            case 0: {
                // Each call builds a new instance through b, so q runs on state that belongs to
                // this invocation only.
                InstallContinuation continuation = (InstallContinuation) b(scope, completion);
                j7.s_2 unit = j7.s_2.a;
                continuation.q(unit);
                return unit;
            }
            case 1: {
                InstallContinuation continuation = (InstallContinuation) b(scope, completion);
                j7.s_2 unit = j7.s_2.a;
                continuation.q(unit);
                return unit;
            }
            default:
                return ((InstallContinuation) b(scope, completion)).q(j7.s_2.a);
        }
    }

    @Override
    public final Object q(Object result) {
        try {
            switch (variant) {
                case 0: {
                    // Verifies the downloaded APK against the expected artifact.
                    FrozenArtifact artifact = (FrozenArtifact) this.primary;
                    i9.c_2.L(result);
                    File file = (File) this.value;
                    // The checks run from cheapest to most costly, so a missing file or a wrong
                    // size fails before any bytes are hashed.
                    if (!file.isFile()) {
                        throw new DownloadException(ErrorCode.STORAGE);
                    }
                    if (file.length() != artifact.size) {
                        throw new DownloadException(ErrorCode.HASH_MISMATCH);
                    }
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    try {
                        FileInputStream stream = new FileInputStream(file);
                        try {
                            // The file is read in 64 KiB chunks, and j8.x_2.k is called with the
                            // coroutine context before each read.
                            byte[] buffer = new byte[65536];
                            while (true) {
                                n7.h_2 context = this.e;
                                j8.x_2.k(context);
                                int read = stream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                digest.update(buffer, 0, read);
                            }
                        } catch (Throwable t) {
                            // On failure the stream is handed to i9.k_2.o together with the
                            // throwable and the throwable is rethrown; on success the stream is
                            // closed directly.
                            i9.k_2.o(stream, t);
                            throw t;
                        }
                        stream.close();
                    } catch (IOException e) {
                        throw new DownloadException(ErrorCode.STORAGE);
                    }
                    byte[] hash = digest.digest();
                    // The digest is formatted through k7.l_2.j0 with FormatLambda(1) and must
                    // equal artifact.sha256 exactly, since the string comparison is
                    // case-sensitive.
                    if (!Objects.equals(k7.l_2.j0(hash, "", new FormatLambda(1), 30), artifact.sha256)) {
                        throw new DownloadException(ErrorCode.HASH_MISMATCH);
                    }
                    InstallVerifier verifier = (InstallVerifier) this.secondary;
                    String path = file.getPath();
                    PackageManager packageManager = (PackageManager) verifier.packageManager;
                    PackageInfo packageArchiveInfo;
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageArchiveInfo = packageManager.getPackageArchiveInfo(path,
                                PackageManager.PackageInfoFlags.of(134217728L));
                    } else {
                        packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 134217728);
                    }
                    // A null result means the file could not be parsed as a package archive.
                    if (packageArchiveInfo == null) {
                        throw new DownloadException(ErrorCode.INVALID_RESPONSE);
                    }
                    // Package name, long version code, version name and minSdk must all match the
                    // artifact; any difference, or a missing applicationInfo, ends in
                    // TARGET_CHANGED below.
                    if (Objects.equals(packageArchiveInfo.packageName, artifact.packageName)
                            && packageArchiveInfo.getLongVersionCode() == artifact.versionCode
                            && Objects.equals(packageArchiveInfo.versionName, artifact.versionName)) {
                        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                        if (applicationInfo != null && applicationInfo.minSdkVersion == artifact.minSdk) {
                            // The signer digest is compared only after the identity matches, so
                            // SIGNATURE_MISMATCH means the same package and version with a
                            // different signer digest.
                            if (!i9.k_2.Y(packageArchiveInfo).equals(artifact.signerDigest)) {
                                throw new DownloadException(ErrorCode.SIGNATURE_MISMATCH);
                            }
                            return j7.s_2.a;
                        }
                    }
                    throw new DownloadException(ErrorCode.TARGET_CHANGED);
                }
                case 1: {
                    // Writes the APK into the installer session and commits it.
                    DownloadTask task = (DownloadTask) this.secondary;
                    InstallManager manager = (InstallManager) this.primary;
                    i9.c_2.L(result);
                    InstallAttempt attempt = (InstallAttempt) this.value;
                    Integer sessionId = attempt.sessionId;
                    // A null session id means no installer session was recorded for this attempt.
                    if (sessionId == null) {
                        throw new DownloadException(ErrorCode.STORAGE);
                    }
                    int id = sessionId;
                    TaskFileResolver resolver = (TaskFileResolver) manager.fileResolver;
                    Context context = (Context) manager.context;
                    String fileName = task.fileName;
                    File file;
                    // A missing file name and a resolved path that is not a regular file both
                    // leave file null and fail with STORAGE.
                    if (fileName == null || !(file = resolver.resolve(fileName)).isFile()) {
                        file = null;
                    }
                    if (file == null) {
                        throw new DownloadException(ErrorCode.STORAGE);
                    }
                    PackageInstaller.Session session = ((PackageInstaller) manager.packageInstaller).openSession(id);
                    try {
                        FileInputStream input = new FileInputStream(file);
                        try {
                            // The APK is written under the name base.apk from offset 0, with the
                            // artifact's size declared as its length.
                            OutputStream output = session.openWrite("base.apk", 0L, task.artifact.size);
                            try {
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    n7.h_2 coroutineContext = this.e;
                                    j8.x_2.k(coroutineContext);
                                    int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                                // fsync forces the written bytes to storage before the output is
                                // closed and the session is committed.
                                session.fsync(output);
                            } catch (Throwable t) {
                                i9.k_2.o(output, t);
                                throw t;
                            }
                            i9.k_2.o(output, null);
                        } catch (Throwable t) {
                            i9.k_2.o(input, t);
                            throw t;
                        }
                        input.close();
                        // Putting the attempt id in the data URI makes each attempt's
                        // PendingIntent distinct even though all of them use request code 0, and
                        // it tells the receiver which attempt a result belongs to.
                        Intent intent = new Intent(context, InstallResultReceiver.class)
                                .setAction("com.example.appstore.android.INSTALL_RESULT")
                                .setData(Uri.parse("example-store://install/" + attempt.id));
                        IntentSender intentSender = PendingIntent.getBroadcast(context, 0, intent, 167772160)
                                .getIntentSender();
                        // commit hands the session to the installer, and the outcome arrives later
                        // as a broadcast, so this step returns unit without waiting for it.
                        session.commit(intentSender);
                    } catch (Throwable t) {
                        i9.k_2.o(session, t);
                        throw t;
                    }
                    // The session is closed after commit; on any failure it goes to i9.k_2.o with
                    // the throwable before the throwable is rethrown.
                    session.close();
                    return j7.s_2.a;
                }
                default: {
                    i9.c_2.L(result);
                    j8.u_2 scope = (j8.u_2) this.value;
                    d2.b0_2 first = (d2.b0_2) this.primary;
                    e0.a1_2 second = (e0.a1_2) this.secondary;
                    // Both blocks share first and second and differ only in the last constructor
                    // argument, 1 or 2; both start UNDISPATCHED, and the result of the second
                    // launch is returned.
                    e0.b0_2 firstBlock = new e0.b0_2(first, second, null, 1);
                    j8.v_2 start = j8.v_2.UNDISPATCHED;
                    j8.x_2.w(scope, null, start, firstBlock, 1);
                    return j8.x_2.w(scope, null, start, new e0.b0_2(first, second, null, 2), 1);
                }
            }
        } catch (Throwable thrown) {
            // The same throwable is rethrown unchanged, so checked errors from digesting and file
            // I/O escape q without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so any Throwable is thrown as is; the return type
        // exists only so that callers can write throw.
        throw (T) thrown;
    }
}
