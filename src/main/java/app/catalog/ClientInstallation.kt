/*
 * The installation id this copy of the app sends with every API request (ClientInfo): a random
 * UUID made on first use and kept in the given SharedPreferences ("client_installation"), so it
 * stays the same until the app's data is cleared. getOrCreateId does disk I/O on first use, so
 * AppInitializer calls it on the IO dispatcher.
 */
package app.catalog

import android.content.SharedPreferences
import java.util.UUID

class ClientInstallation(private val prefs: SharedPreferences) {
    @Synchronized
    fun getOrCreateId(): String {
        val stored = prefs.getString(KEY_INSTALLATION_ID, null)
        if (!stored.isNullOrBlank()) return stored
        val id = UUID.randomUUID().toString()
        // commit, not apply: the id is written before it is first sent.
        prefs.edit().putString(KEY_INSTALLATION_ID, id).commit()
        return id
    }

    private companion object {
        const val KEY_INSTALLATION_ID = "installation_id"
    }
}
