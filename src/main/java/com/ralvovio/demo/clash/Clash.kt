/*
 * Wraps the proxy core for the app. One Clash instance is created by init and returned by get; it
 * writes a local config file, imports it as the only profile and has the core reload it. The UI
 * then uses it to list lines, pick one, switch between global and rule routing, read traffic and
 * measure delays. bind must run first: it sets up the store and config paths, registers a receiver
 * that turns started and stopped broadcasts into StatusChangedListener calls, and starts a first
 * profile load. Profile loads and clears share one mutex, and delay requests share measureTasks
 * and the measuring flag.
 */
package com.ralvovio.demo.clash

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.model.ClashLine
import com.github.kr328.clash.service.ProfileManager
import com.github.kr328.clash.service.data.Daos
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.store.ServiceStore
import com.ralvovio.AcceptMode
import com.ralvovio.AppLog
import com.ralvovio.AppScope
import com.ralvovio.ClashActions
import com.ralvovio.ClashCore
import com.ralvovio.ClashScopes
import com.ralvovio.Permissions
import com.ralvovio.ProfileRecord
import com.ralvovio.ProxySort
import com.ralvovio.ScopeBlocks
import com.ralvovio.SelectRequest
import com.ralvovio.TrafficFormat
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class Clash {

    /**
     * Told true when a started broadcast arrives and false when a stopped one arrives.
     */
    interface StatusChangedListener {
        fun onStatusChanged(started: Boolean)
    }
    /**
     * Absolute path of config.yaml inside the pluto directory, set by bind; configPath or
     * loadProfile before bind throws for an uninitialised lateinit.
     */
    private lateinit var clashConfigPath: String

    private var statusChangedListener: StatusChangedListener? = null

    // The context the receiver was registered with, so unbind can unregister it
    private var boundContext: Context? = null

    /**
     * Marked for API 33, where Context.RECEIVER_NOT_EXPORTED exists; that flag keeps other apps
     * from delivering the started and stopped actions to this receiver.
     */
    @RequiresApi(33)
    fun bind(context: Context, statusChangedListener: StatusChangedListener) {
        this.statusChangedListener = statusChangedListener
        val filter = IntentFilter()
        filter.addAction(ClashActions.startedAction())
        filter.addAction(ClashActions.stoppedAction())
        context.registerReceiver(this.broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        this.boundContext = context

        proxyManager = ProfileManager(context)
        this.serverStore = ServiceStore(context)
        // The config lives in filesDir/pluto; mkdir creates only that one level.
        val clashConfigDir = File(context.filesDir, "pluto")
        if (!clashConfigDir.exists()) {
            clashConfigDir.mkdir()
        }
        this.clashConfigDir = clashConfigDir.absolutePath
        this.clashConfigPath = File(File(this.clashConfigDir), clashConfigName).absolutePath
        // Loads whatever config is already on disk; a failure, such as no file yet on first run,
        // is swallowed by postLoadProfile.
        this.postLoadProfile()
    }

    /**
     * When not bound, boundContext is null and nothing is unregistered; the paths and stores set
     * by bind stay set.
     */
    fun unbind() {
        this.boundContext?.unregisterReceiver(this.broadcastReceiver)
        this.boundContext = null
        this.statusChangedListener = null
    }

    fun configPath(): String {
        return this.clashConfigPath
    }

    /**
     * Returns the core's tunnel state rather than a yes or no.
     */
    fun isConnected(): TunnelState {
        return ClashCore.tunnelState()
    }

    /**
     * The clear runs on AppScope and waits for any load holding the mutex, so it may finish after
     * this returns.
     */
    fun clearLine() {
        AppScope.launch {
            this@Clash.clearProfile()
        }
    }

    /**
     * Deletes every imported profile row one uuid at a time. Callers must already hold
     * profileLoadMutex; loadProfile calls this instead of clearProfile because Mutex is not
     * reentrant and would deadlock.
     */
    private suspend fun clearProfileUnlocked() {
        val instance = Daos.importedDao()
        val uuids = instance.queryUuids()
        uuids.forEach { uuid ->
            instance.deleteProfile(uuid)
        }
    }

    suspend fun clearProfile() {
        this.profileLoadMutex.withLock {
            this.clearProfileUnlocked()
        }
    }

    /**
     * Nothing runs until subscription. The work then blocks a new thread with runBlocking until
     * the core reload completes, and the single Unit (sent as null) plus completion arrive on the
     * main thread.
     */
    fun loadProfile(content: String? = null): Observable<Unit> {
        return Observable.create<Unit> { s ->
            runBlocking {
                this@Clash.profileLoadMutex.withLock {
                    // A null content reuses the config already on disk, as postLoadProfile does.
                    if (content != null) {
                        File(this@Clash.clashConfigPath).writeText(content)
                    }
                    // Clearing first leaves the fixed-UUID record as the only imported profile
                    // once it is inserted below.
                    this@Clash.clearProfileUnlocked()

                    val clashConfigFile = File(this@Clash.clashConfigPath)
                    val profileRecord = ProfileRecord(
                        UUID_,
                        Clash.NAME,
                        Profile.Type.File,
                        Uri.fromFile(clashConfigFile).toString(),
                        0,
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        System.currentTimeMillis() * 2,
                        System.currentTimeMillis()
                    )
                    val instance = Daos.importedDao()
                    if (!instance.containsProfile(UUID_)) {
                        instance.insertProfile(
                            profileRecord
                        )
                    }
                    val importedDir = File(AppScope.application.filesDir, "imported")
                    importedDir.mkdir()
                    val clashProfileImportedDir = File(importedDir, UUID_.toString())
                    // The directory is wiped and recreated, so no file from an earlier import
                    // survives next to the fresh config.yaml.
                    clashProfileImportedDir.deleteRecursively()
                    clashProfileImportedDir.mkdir()
                    val clashProfileImportedConfig = File(clashProfileImportedDir, "config.yaml")
                    clashProfileImportedConfig.createNewFile()
                    clashProfileImportedConfig.writeText(clashConfigFile.readText())
                    // The store is written only when the active profile differs.
                    if (this@Clash.serverStore.activeProfile != UUID_) {
                        this@Clash.serverStore.activeProfile = UUID_
                    }

                    // Suspends until the core has reloaded from the imported directory; an
                    // exception here ends the Observable with an error instead of the onNext.
                    ClashCore.reloadAsync(clashProfileImportedDir).await()
                    s.onNext(null)
                    s.onCompleted()
                }
            }
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Loads the current file; any error becomes an empty completion, so callers get no signal of
     * failure.
     */
    fun postLoadProfile() {
        this.loadProfile().onErrorResumeNext {
            return@onErrorResumeNext Observable.empty()
        }.subscribe()
    }

    /**
     * Subscribers waiting for the next active profile; the receiver gives each the profile once,
     * completes it and empties the list.
     */
    private val subscriber = mutableListOf<Subscriber<in Profile>>()
    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only intents targeted at this app's package get through; a non-null intent with no
            // package set is dropped.
            if (intent?.getPackage() != context?.packageName) {
                return;
            }
            val action: String? = intent?.action;
            if (action == ClashActions.profileChangedAction()) {
                // Hand the newly active profile to everyone waiting for it
                ClashScopes.scope.async {
                    ScopeBlocks.runScoped {
                        val profile = activeProfile();
                        for (sub in subscriber) {
                            sub.onNext(profile)
                            sub.onCompleted()
                        }
                        subscriber.clear()
                    }
                }
            } else if (action == ClashActions.startedAction()) {
                statusChangedListener?.onStatusChanged(true)
            } else if (action == ClashActions.stoppedAction()) {
                statusChangedListener?.onStatusChanged(false)
            }
        }
    }

    private lateinit var proxyManager: ProfileManager

    private lateinit var serverStore: ServiceStore

    private lateinit var clashConfigDir: String

    /**
     * Serialises loadProfile and clearProfile, so a clear cannot interleave with an import.
     */
    private val profileLoadMutex = Mutex()

    // Fixed id under which the local config is imported as a profile
    private val UUID_ = UUID.fromString("8d6d2fed-7053-43dc-bc26-416a3ae317a4");

    /**
     * Group used by switchLine and both measureDelay methods; switchRule moves it between GLOBAL
     * and the first other group.
     */
    private var currentGroup: String = GROUP_GLOBAL

    /**
     * Example: names ["GLOBAL", "Proxy", "Auto"] give "Proxy". The names ["global"] alone give
     * null, because the comparison ignores case.
     */
    private fun queryRuleGroup(): String? {
        val groupNames = ClashCore.queryGroupNames(false);

        if (groupNames.isEmpty()) {
            return null
        }

        for (g in groupNames) {
            if (g.lowercase(Locale.ROOT) != GROUP_GLOBAL.lowercase(Locale.ROOT)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Lists only proxies of the accepted protocol types from the GLOBAL group, in default order,
     * whatever currentGroup is. Each becomes a ClashLine with its name and a short lowercase type
     * tag; other entries are skipped.
     */
    fun queryLine(): List<ClashLine> {
        val ret: MutableList<ClashLine> = java.util.ArrayList<ClashLine>()
        val acceptedTypes = listOf(
            Proxy.Type.Shadowsocks,
            Proxy.Type.ShadowsocksR,
            Proxy.Type.Vmess,
            Proxy.Type.Trojan,
            Proxy.Type.Hysteria,
            Proxy.Type.Hysteria2,
            Proxy.Type.Vless,
            Proxy.Type.AnyTLS,
        );
        val proxyGroup = ClashCore.queryGroup(GROUP_GLOBAL, ProxySort.Default);
        for (p in proxyGroup.proxies) {
            if (!acceptedTypes.contains(p.type)) {
                continue;
            }
            val line = ClashLine();
            line.name = p.name;
            // The else branch cannot be reached, since the types were filtered above.
            line.type = when (p.type) {
                Proxy.Type.Shadowsocks -> "ss";
                Proxy.Type.ShadowsocksR -> "ssr";
                Proxy.Type.Vmess -> "vmess";
                Proxy.Type.Vless -> "vless";
                Proxy.Type.Trojan -> "trojan";
                Proxy.Type.Hysteria -> "hysteria"
                Proxy.Type.Hysteria2 -> "hysteria2";
                Proxy.Type.AnyTLS -> "anytls";
                else -> "";
            };
            ret.add(line);
        }
        return ret;
    }

    /**
     * isSameGroup is asked on the calling thread, and the selection write then runs on the io
     * scheduler, so this returns before anything is stored. A name accepted for currentGroup is
     * saved as that group's selection for the active profile; otherwise the group's saved
     * selection is removed.
     */
    fun switchLine(name: String) {
        val isSelectable = ClashCore.isSameGroup(currentGroup, name)
        val pr = this.serverStore.activeProfile
        // The switch is skipped when serverStore.activeProfile is null.
        if (pr != null) {
            AppLog.write("switchLine " + name + " - " + currentGroup)
            Observable.just(isSelectable).observeOn(Schedulers.io()).subscribe { s ->
                if (s) {
                    Daos.selectionDao().setSelected(SelectRequest(pr, currentGroup, name))
                } else {
                    Daos.selectionDao().removeSelected(pr, currentGroup)
                }
            }
        }
    }

    /**
     * Example: with groups ["GLOBAL", "Proxy"], switchRule(false) sets currentGroup to "Proxy";
     * with no other group it stays GLOBAL. The core's mode is not changed here; updateConfig does
     * that.
     */
    fun switchRule(global: Boolean) {
        if (global) {
            this.currentGroup = GROUP_GLOBAL
        } else {
            this.currentGroup = this.queryRuleGroup() ?: GROUP_GLOBAL
        }
    }

    // Totals and time of the previous traffic() read, from which the speeds are worked out
    private var lastUp = 0L
    private var lastDown = 0L
    private var lastTrafficAt = 0L

    /**
     * Returns upload total, upload speed, download total and download speed, in that order.
     * Example: totals of 1000 then 3000 bytes read 2000 ms apart give (3000-1000)*1000/2000 = 1000
     * bytes per second. A total that drops gives 0 rather than a negative speed, and reads 1 ms or
     * less apart divide by 1.
     */
    fun traffic(): Array<String> {
        val up = ClashCore.uploadTotal()
        val down = ClashCore.downloadTotal()
        val now = System.currentTimeMillis()
        // A speed is the bytes since the previous read per second since it; the first read gives 0.
        val millis = if (lastTrafficAt == 0L) Long.MAX_VALUE else (now - lastTrafficAt).coerceAtLeast(1)
        val ret: Array<String> = Array(4) { "" }
        ret[0] = TrafficFormat.formatBytes(up)
        ret[1] = TrafficFormat.formatSpeed((up - lastUp).coerceAtLeast(0) * 1000 / millis)
        ret[2] = TrafficFormat.formatBytes(down)
        ret[3] = TrafficFormat.formatSpeed((down - lastDown).coerceAtLeast(0) * 1000 / millis)
        lastUp = up
        lastDown = down
        lastTrafficAt = now

        return ret
    }

    /**
     * Builds one override and applies it to both the Persist and the Session slot. routingOnly
     * feeds setAllowLan, and the mixed port is always 17890.
     */
    fun updateConfig(
        global: Boolean,
        routingOnly: Boolean = true,
        ipv6: Boolean = true,
        acceptSelected: Boolean = false,
        proxies: String,
    ) {
        val cfg = ConfigurationOverride()
        cfg.setAllowLan(routingOnly)
        cfg.setMixedPort(17890)
        cfg.setMode(if (global) TunnelState.Mode.Global else TunnelState.Mode.Rule)
        cfg.setIpv6(ipv6)

        ClashCore.applyOverride(ClashCore.OverrideSlot.Persist, cfg)
        ClashCore.applyOverride(ClashCore.OverrideSlot.Session, cfg)

        AppLog.write("updateConfig " + cfg)

        // proxies is read as package names, one per line, and duplicates collapse in the set. With
        // AcceptAll the stored package list is left as it was.
        if (acceptSelected) {
            this.serverStore.setAccessControlMode(AcceptMode.AcceptSelected)
            this.serverStore.setAccessControlPackages(proxies.lines().toSet())
        } else {
            this.serverStore.setAccessControlMode(AcceptMode.AcceptAll)
        }
    }

    /**
     * Coalesces concurrent requests. While a group fetch runs, later callers park their subscriber
     * in measureTasks under the proxy name and are answered from that fetch's results.
     */
    fun measureDelay(name: String): Observable<Long> {
        if (this.measuring) {
            // A measurement is already running; this subscriber gets its result
            return Observable.create<Long> { subscriber ->
                synchronized(this.measureTasks) {
                    // Checked again under the lock: once the fetch has handed out its results,
                    // this subscriber measures anew instead of waiting for ever.
                    if (this.measuring) {
                        // Only one waiter per name is kept: an earlier one for the same name is
                        // unsubscribed and replaced.
                        this.measureTasks.remove(name)?.unsubscribe()
                        this.measureTasks[name] = subscriber
                        return@create
                    }
                }
                // The same subscriber is handed to a fresh measurement, which starts its own
                // fetch.
                this.measureDelay(name).unsafeSubscribe(subscriber)
            }.observeOn(AndroidSchedulers.mainThread())
        } else {
            // This request starts the fetch; it blocks a new thread until the fetch and the
            // hand-out of results finish.
            return Observable.create<Long> { subscriber ->
                this.measuring = true

                runBlocking {
                    launch(Dispatchers.IO) {
                        try {
                            ClashCore.fetchGroupAsync(this@Clash.currentGroup).await()
                        } finally {
                            // Cleared as soon as the fetch finishes or fails, before results are
                            // handed out, so a request arriving now starts a new fetch instead of
                            // waiting. Under the lock, so a waiter parked before is in the map below.
                            synchronized(this@Clash.measureTasks) {
                                this@Clash.measuring = false
                            }
                        }
                        val proxyGroup =
                            ClashCore.queryGroup(
                                this@Clash.currentGroup,
                                ProxySort.Default
                            )
                        for (proxy in proxyGroup.proxies) {
                            val rawDelay = proxy.delay
                            // Delays outside 0..32767 are reported as -1: for example 120 stays
                            // 120, and a negative value becomes -1.
                            val ms = if (rawDelay in 0..32767) rawDelay.toLong() else -1
                            // The caller's own name is answered here. Every proxy's name is also
                            // looked up in measureTasks, so parked waiters get the same value.
                            if (proxy.name == name) {
                                subscriber.onNext(ms)
                                subscriber.onCompleted()
                            }
                            val pendingSub = synchronized(this@Clash.measureTasks) {
                                this@Clash.measureTasks.remove(proxy.name)
                            }
                            if (pendingSub != null) {
                                pendingSub.onNext(ms)
                                pendingSub.onCompleted()
                            }
                        }
                    }
                }
            }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Fetches currentGroup once and returns every proxy's delay by name, with -1 for values
     * outside 0..32767. It leaves measuring and measureTasks alone, so it neither waits on nor
     * answers single-name requests.
     */
    fun measureDelay(): Observable<Map<String, Long>> {
        return Observable.create<Map<String, Long>> { subscriber ->
            runBlocking {
                launch(Dispatchers.IO) {
                    ClashCore.fetchGroupAsync(this@Clash.currentGroup).await()
                    val ret = HashMap<String, Long>()
                    val proxyGroup =
                        ClashCore.queryGroup(this@Clash.currentGroup, ProxySort.Default)
                    for (proxy in proxyGroup.proxies) {
                        val rawDelay = proxy.delay
                        val ms = if (rawDelay in 0..32767) rawDelay.toLong() else -1
                        ret[proxy.name] = ms
                    }
                    subscriber.onNext(ret)
                    subscriber.onCompleted()
                }
            }
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Parked subscribers keyed by proxy name; every read and write holds this map's monitor.
     */
    private val measureTasks = HashMap<String, Subscriber<in Long>>()

    /**
     * Volatile, so the unlocked first check in measureDelay sees a fetch started on another
     * thread.
     */
    @Volatile
    private var measuring: Boolean = false

    companion object {
        private const val TAG: String = "Clash"
        private const val GROUP_GLOBAL: String = "GLOBAL"
        /**
         * lateinit, so get before init throws.
         */
        private lateinit var clash: Clash;
        private const val NAME: String = "Pluto"
        private const val clashConfigName = "config.yaml"
        fun get(): Clash {
            return this.clash
        }

        // Copies the bundled geo databases into the core's directory on first run
        private fun checkMetaGeoIP(context: Context) {
            // Each of the three files is copied only when absent, so existing files are never
            // refreshed from the assets.
            val clashDir = File(context.filesDir, "clash")
            if (clashDir.exists() == false) {
                clashDir.mkdir()
            }
            val geoip = File(File(context.filesDir, "clash"), "geoip.metadb")
            if (geoip.exists() == false) {
                geoip.outputStream().use { outputStream ->
                    context.assets.open("meta/geoip.metadb").use { it.copyTo(outputStream) }
                }
            }
            val geosite = File(File(context.filesDir, "clash"), "geosite.dat")
            if (geosite.exists() == false) {
                geosite.outputStream().use { outputStream ->
                    context.assets.open("meta/geosite.dat").use { it.copyTo(outputStream) }
                }
            }
            val asn = File(File(context.filesDir, "clash"), "ASN.mmdb")
            if (asn.exists() == false) {
                asn.outputStream().use { outputStream ->
                    context.assets.open("meta/ASN.mmdb").use { it.copyTo(outputStream) }
                }
            }
        }

        /**
         * The geo files are copied before the instance exists, and init must run before get.
         */
        fun init(application: Application) {
            checkMetaGeoIP(application)
            AppScope.setApplication(application);
            this.clash = Clash();
        }

        fun connect(context: Context) {
            val intent = Intent(context, TunService::class.java)
            // Above N_MR1, that is from API 26, the service is started with
            // startForegroundService, and the service must then call startForeground.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun disconnect(context: Context) {
            // The broadcast is limited to this package and to receivers holding the permission
            // from Permissions.broadcastPermission.
            context.sendBroadcast(Intent(ClashActions.disconnectAction()).setPackage(context.packageName), Permissions.broadcastPermission())
        }
    }
}
