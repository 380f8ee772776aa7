package com.ralvovio

import android.content.Context
import com.github.kr328.clash.service.data.Daos
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.store.ServiceStore

/**
 * Stand-in for the Clash service's profile-manager block (withProfile { ... }): runs a block with
 * the profile queries of the stand-in service.
 */
object ScopeBlocks {

    class ProfileQueries internal constructor(private val context: Context) {
        /** The active profile of the service store. */
        fun activeProfile(): Profile {
            val uuid = ServiceStore(context).activeProfile ?: throw IllegalStateException("no active profile")
            val record = Daos.importedDao().queryByUuid(uuid) ?: throw IllegalStateException("profile $uuid not imported")
            return Profile(uuid, record.name, record.type, record.source)
        }
    }

    suspend fun <T> runScoped(block: suspend ProfileQueries.() -> T): T =
        ProfileQueries(AppScope.application).block()
}
