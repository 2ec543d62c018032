/*
 * The system's side of an install session in tests. Robolectric's PackageInstaller shadow keeps the
 * sessions the app creates and the status receiver it commits each with, but installs nothing and
 * reports nothing (its commit sends the receiver once without any status, which the app ignores).
 * report sends what Android sends when a session ends or waits for the user (the session id, the
 * status and, for STATUS_PENDING_USER_ACTION, the confirmation Intent) through that receiver;
 * install puts a package file on the device as a successful session would.
 */
package app.testing

import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.SigningInfo
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPackageInstaller
import org.robolectric.shadows.ShadowSigningInfo

object SystemInstaller {
    private val context get() = RuntimeEnvironment.getApplication()
    val installer: PackageInstaller get() = context.packageManager.packageInstaller

    /** The status receiver the app committed session [sessionId] with; null while it is not committed. */
    fun statusReceiver(sessionId: Int): IntentSender? {
        val sessions = ShadowPackageInstaller::class.java.getDeclaredField("sessions")
            .apply { isAccessible = true }.get(shadowOf(installer)) as Map<*, *>
        val session = Shadow.extract<Any>(sessions[sessionId] ?: return null)
        return session.javaClass.getDeclaredField("statusReceiver").apply { isAccessible = true }.get(session) as IntentSender?
    }

    /** Sends the result of session [sessionId] as Android does, through the receiver it was committed with. */
    fun report(sessionId: Int, status: Int, confirm: Intent? = null) {
        val result = Intent()
            .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
            .putExtra(PackageInstaller.EXTRA_STATUS, status)
        if (confirm != null) result.putExtra(Intent.EXTRA_INTENT, confirm)
        requireNotNull(statusReceiver(sessionId)) { "session $sessionId was not committed" }
            .sendIntent(context, 0, result, null, null)
    }

    /** Installs [apk] as a successful session does: the device then knows its package, version and signers. */
    fun install(apk: File) {
        val packageManager = context.packageManager
        val info = requireNotNull(
            packageManager.getPackageArchiveInfo(
                apk.path, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()),
            ),
        ) { "$apk is no package (is PackageArchiveShadow registered?)" }
        info.applicationInfo!!.sourceDir = apk.path
        // Robolectric keeps an installed package's signers only when they were given to its SigningInfo shadow.
        val signers = info.signingInfo!!.apkContentsSigners
        info.signingInfo = SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(signers) }
        shadowOf(packageManager).installPackage(info)
    }
}
