package com.ralvovio

import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.data.Daos
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the native Clash core (the Go core behind Clash Meta for Android). It loads the
 * profile the app writes (config.yaml in the imported profile directory), reads its proxies and
 * proxy groups from the YAML, reports the selected proxy of a group from the selection DAO, keeps
 * the tunnel mode of the applied overrides and counts traffic as zero unless a test sets it. A
 * health check measures the TCP connect time to each proxy's server.
 */
object ClashCore {
    const val GROUP_GLOBAL = "GLOBAL"
    private const val DELAY_FAILED = 0xFFFF
    private const val CONNECT_TIMEOUT_MS = 5000

    enum class OverrideSlot { Persist, Session }

    private class LoadedProxy(val name: String, val type: Proxy.Type, val server: String?, val port: Int)

    private class LoadedGroup(val name: String, val type: String, val members: List<String>)

    @Volatile
    private var proxies: List<LoadedProxy> = emptyList()

    @Volatile
    private var groups: List<LoadedGroup> = emptyList()

    @Volatile
    private var profileUuid: UUID? = null

    private val delays = ConcurrentHashMap<String, Int>()
    private val overrides = ConcurrentHashMap<OverrideSlot, ConfigurationOverride>()

    fun tunnelState(): TunnelState {
        val mode = overrides[OverrideSlot.Session]?.mode
            ?: overrides[OverrideSlot.Persist]?.mode
            ?: TunnelState.Mode.Rule
        return TunnelState(mode)
    }

    /** Names of the profile's groups in profile order, then GLOBAL. */
    fun queryGroupNames(excludeNotSelectable: Boolean): List<String> {
        val names = groups.filter { !excludeNotSelectable || it.type == "select" }.map { it.name }
        return names + GROUP_GLOBAL
    }

    /** GLOBAL holds every proxy of the profile; other groups hold their listed members. */
    fun queryGroup(name: String, sort: ProxySort): ProxyGroup {
        val members = if (name == GROUP_GLOBAL) proxies.map { it.name } else groupOf(name)?.members.orEmpty()
        val byName = proxies.associateBy { it.name }
        return ProxyGroup(members.map { member ->
            Proxy(member, byName[member]?.type ?: Proxy.Type.Unknown, delays[member] ?: 0)
        })
    }

    /** Whether name can be selected in group: GLOBAL or a select group that lists it. */
    fun isSameGroup(group: String, name: String): Boolean {
        if (group == GROUP_GLOBAL) return proxies.any { it.name == name }
        val g = groupOf(group) ?: return false
        return g.type == "select" && g.members.contains(name)
    }

    /** The proxy selected in a group of the loaded profile, or null when none was selected. */
    fun selectedProxy(group: String): String? {
        val uuid = profileUuid ?: return null
        return Daos.selectionDao().querySelected(uuid, group)
    }

    /** Bytes carried since the tunnel started; zero unless a test sets them. */
    @Volatile
    var uploaded = 0L

    @Volatile
    var downloaded = 0L

    fun uploadTotal(): Long = uploaded

    fun downloadTotal(): Long = downloaded

    fun applyOverride(slot: OverrideSlot, override: ConfigurationOverride) {
        overrides[slot] = override
    }

    /** Loads dir/config.yaml; the directory name is the profile's UUID. */
    fun reloadAsync(dir: File): Deferred<Unit> {
        val result = CompletableDeferred<Unit>()
        try {
            load(File(dir, "config.yaml").readText())
            profileUuid = runCatching { UUID.fromString(dir.name) }.getOrNull()
            result.complete(Unit)
        } catch (e: Exception) {
            result.completeExceptionally(e)
        }
        return result
    }

    /** Health check of a group: measures every member that has a server. */
    fun fetchGroupAsync(group: String): Deferred<Unit> {
        val members = queryGroup(group, ProxySort.Default).proxies.map { it.name }.toSet()
        val targets = proxies.filter { members.contains(it.name) && it.server != null && it.port > 0 }
        return AppScope.async {
            targets.map { p -> AppScope.async { delays[p.name] = measure(p.server!!, p.port) } }.awaitAll()
            Unit
        }
    }

    private fun measure(server: String, port: Int): Int {
        return try {
            Socket().use { socket ->
                val start = System.nanoTime()
                socket.connect(InetSocketAddress(server, port), CONNECT_TIMEOUT_MS)
                ((System.nanoTime() - start) / 1_000_000L).toInt()
            }
        } catch (e: Exception) {
            DELAY_FAILED
        }
    }

    private fun groupOf(name: String): LoadedGroup? = groups.firstOrNull { it.name == name }

    private fun load(text: String) {
        val root = Yaml().load<Any?>(text) as? Map<*, *>
            ?: throw IllegalArgumentException("profile root is not a map")
        val loadedProxies = (root["proxies"] as? List<*>).orEmpty().mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            val name = map["name"]?.toString() ?: return@mapNotNull null
            LoadedProxy(name, typeOf(map["type"]?.toString()), map["server"]?.toString(),
                map["port"]?.toString()?.toIntOrNull() ?: 0)
        }
        val loadedGroups = (root["proxy-groups"] as? List<*>).orEmpty().mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            val name = map["name"]?.toString() ?: return@mapNotNull null
            LoadedGroup(name, map["type"]?.toString() ?: "select",
                (map["proxies"] as? List<*>).orEmpty().map { it.toString() })
        }
        proxies = loadedProxies
        groups = loadedGroups
        delays.clear()
    }

    private fun typeOf(type: String?): Proxy.Type = when (type?.lowercase()) {
        "ss" -> Proxy.Type.Shadowsocks
        "ssr" -> Proxy.Type.ShadowsocksR
        "vmess" -> Proxy.Type.Vmess
        "vless" -> Proxy.Type.Vless
        "trojan" -> Proxy.Type.Trojan
        "hysteria" -> Proxy.Type.Hysteria
        "hysteria2", "hy2" -> Proxy.Type.Hysteria2
        "anytls" -> Proxy.Type.AnyTLS
        else -> Proxy.Type.Unknown
    }
}
