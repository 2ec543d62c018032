/*
 * Packages the installer must not take, the app asking a stand-in of its own whose answer for one
 * release names another signer than the package it serves: such a package, and one that would
 * replace an installed package of other signers, are refused before any installer session exists.
 */
package app.install

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import app.error.DownloadException
import app.error.ErrorCode
import app.testing.AndroidSystem
import app.testing.CatalogServer
import app.testing.StandInServer
import app.testing.SystemInstaller
import app.testing.readyTask
import com.jaltaza.wappstore.android.app.StoreApplication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo

@RunWith(RobolectricTestRunner::class)
class InstallRefusalTest {
    @Test
    fun packagesOfOtherSignersAreRefusedBeforeAnySession() {
        val app = RuntimeEnvironment.getApplication() as StoreApplication
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val graph = AndroidSystem.await { app.graph.await() }
        val tasks = graph.installCoordinator.tasks.downloadTasksView
        // The downloaded package is signed by another key than the server's answer names.
        val foreign = AndroidSystem.await { graph.readyTask(release(1)) }
        AndroidSystem.await { installReadyTasks(graph) }
        assertEquals(ErrorCode.SIGNATURE_MISMATCH, tasks.value.single { it.taskId == foreign.taskId }.failureKind)

        // The package would replace an installed one of other signers; its card asks for the install.
        val other = AndroidSystem.await { graph.readyTask(release(2)) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = other.artifact.packageName
            signingInfo = SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("0102"))) }
        })
        val refused = assertThrows(DownloadException::class.java) { runBlocking { graph.installer.checkStatus(other.taskId) } }
        assertEquals(ErrorCode.SIGNATURE_MISMATCH, refused.code)
        assertNull(tasks.value.single { it.taskId == other.taskId }.failureKind)

        assertEquals(emptyList<Any>(), SystemInstaller.installer.allSessions)
        assertEquals(emptyList<Any>(), graph.installCoordinator.attempts.installAttemptsView.value)
    }

    companion object {
        private fun id(prefix: String, n: Int) = prefix + "0".repeat(31) + n
        private fun release(n: Int) = id("storepkg_", n)

        private fun app(n: Int, pkg: String, type: String, signers: String = "") = """{"appId":"${id("storeapp_", n)}",
            "packageName":"$pkg","appType":"$type","displayName":"App $n","summary":"","isFeatured":false,
            "sortOrder":$n,"updatedAt":0,"release":{"releaseId":"${release(n)}","versionName":"1.0.$n",
            "versionCode":$n,"minSdk":21,"supportedAbis":[],"requiredFeatures":[],"publishedAt":0$signers}}"""

        @BeforeClass @JvmStatic
        fun startServer() {
            val apps = listOf(
                app(1, "org.example.resigned", "ANDROID", ""","signerSha256":["${"ab".repeat(32)}"]"""),
                app(2, "org.example.notes", "ANDROID"),
                app(3, "com.jaltaza.wappstore.android", "STORE"),
            )
            System.setProperty("store.base.url", CatalogServer.start("""{"revision":"rev-1","apps":[${apps.joinToString(",")}]}"""))
        }

        @AfterClass @JvmStatic
        fun restore() {
            System.setProperty("store.base.url", StandInServer.start())
        }
    }
}
