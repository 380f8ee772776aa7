/*
 * Loads the line list by merging up to two subscriptions through LineRepository: a paid one built
 * from the session's clash link, only for an active VIP, and a free one built from the first
 * usable loginless link in remote config. Each subscription carries copies of its URL on the other
 * configured hosts plus a set of trusted origins. If loading fails or times out, listError falls
 * back to cached lines. It reports to Sentry only when there is no cache, and it samples
 * empty-subscription and environment errors so they do not flood the reports.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import com.ralvovio.LineRepository
import com.ralvovio.ServerUrls
import com.ralvovio.Subscription
import com.ralvovio.UserSession
import com.ralvovio.connect.Line
import com.ralvovio.presentation.remote.RemoteConfigRepository
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource
import io.sentry.Sentry
import io.sentry.SentryLevel
import rx.Observable
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class LineListViewModel(application: Application) :
    BaseViewModel<List<Line?>?, Resource<out List<Line?>?>>(application) {

    /**
     * The 30-second timeout raises an error if the merged stream emits nothing for that long. That
     * error, like any other, is routed to listError, which either substitutes cached lines or
     * passes the error on.
     */
    fun list(forceRefresh: Boolean = true) {
        val source = LineRepository
            .merge(subClash(), subFree())
            .timeout(30, TimeUnit.SECONDS)
        // onErrorResumeNext is applied after timeout so that timeout errors also reach the cache
        // fallback.
        request(source.onErrorResumeNext { throwable -> listError(throwable) })
    }

    // Falls back to cached lines; reports the failure only when there is no cache.
    private fun listError(throwable: Throwable): Observable<List<Line?>?> {
        val cached = LineRepository.cachedLines()
        val hasCache = !cached.isNullOrEmpty()
        // The empty-subscription check runs first, so those failures get only the sampled INFO
        // report and never reach the exception branch below.
        if (!hasCache && LineErrorTelemetry.INSTANCE.isEmptySubscription(throwable)) {
            reportEmptySubscription()
        } else if (!hasCache && shouldReportLineError(throwable)) {
            // runCatching keeps a failure inside Sentry from replacing the original error that
            // this method returns.
            runCatching {
                Sentry.withScope { scope ->
                    scope.setTag("scene", "line_load")
                    scope.setTag("had_cache", "false")
                    // Environment errors are sent as a WARNING message with sanitized text instead
                    // of the full exception.
                    if (LineErrorTelemetry.INSTANCE.isEnvironmentError(throwable)) {
                        Sentry.captureMessage(
                            LineErrorTelemetry.INSTANCE.sanitizedMessage(throwable),
                            SentryLevel.WARNING
                        )
                    } else {
                        Sentry.captureException(throwable)
                    }
                }
            }
        }
        // hasCache guarantees the list is non-empty here; orEmpty only satisfies the nullable
        // type, and toList emits a separate list.
        return if (hasCache) {
            Observable.just(cached.orEmpty().toList())
        } else {
            Observable.error(throwable)
        }
    }

    private fun loginlessSub(): ArrayList<Subscription> {
        val subscriptions = ArrayList<Subscription>()
        val links = RemoteConfigRepository.INSTANCE.loginlessLinks as List<String>?
        if (links != null) {
            for (link in links) {
                when (Uri.parse(link).getQueryParameter("lt")) {
                    "1" -> subscriptions.add(
                        Subscription.createFromUrl(
                            11,
                            wrapUrl(link)
                        )
                    )

                    "2" -> subscriptions.add(
                        Subscription.createFromUrl(
                            12,
                            wrapUrl(link)
                        )
                    )

                    "3" -> subscriptions.add(
                        Subscription.createFromUrl(
                            13,
                            wrapUrl(link)
                        )
                    )

                    "5" -> subscriptions.add(
                        Subscription.createFromUrl(
                            15,
                            wrapUrl(link)
                        )
                    )

                    "6" -> subscriptions.add(
                        Subscription.createFromUrl(
                            16,
                            wrapUrl(link)
                        )
                    )
                }
            }
        }
        return subscriptions
    }

    private fun wrapUrl(url: String): String {
        // Relative links are resolved against the API host, e.g. "/s/x" becomes host + "/s/x".
        if (url.startsWith("/")) {
            return RemoteConfigRepository.INSTANCE.host + url
        }

        return url
    }

    private fun sub(): ArrayList<Subscription> {
        val userSession = UserSession.getOrCreate()
        val subscription = userSession.subLink
        val subscriptions = ArrayList<Subscription>()
        if (subscription != null) {
            val clash = subscription.clash
            if (clash != null && clash.isNotEmpty()) {
                subscriptions.add(
                    Subscription.createWithSpareUrl(
                        9,
                        subscription.clash,
                        generalSpareUrl(subscription.clash)
                    )
                )
            }
        }
        return subscriptions
    }

    private fun subClash(): Subscription? {
        val userSession = UserSession.getOrCreate()
        // Non-VIP users get null here, leaving only the free source in the merge.
        if (!userSession.isVipActive) return null

        val subscription = userSession.subLink
        if (subscription != null) {
            val clash = subscription.clash
            if (clash != null && clash.isNotEmpty()) {
                // Type 9 uses the clash link as the primary URL and its copies on the other
                // configured hosts as alternates.
                val sub = Subscription.create(
                    9,
                    subscription.clash,
                    generalOtherUrls(subscription.clash)
                )
                sub.setTrustedOrigins(trustedSubOrigins())
                return sub
            }
        }
        return null
    }

    private fun subFree(): Subscription? {
        // Only the first recognised loginless link is used. For example, "…?lt=2" becomes type 12,
        // and links whose lt is not 1, 2, 3, 5 or 6 are skipped.
        if (RemoteConfigRepository.INSTANCE.isLoginless) {
            val loginless = loginlessSubWithOtherUrls()
            if (loginless.isNotEmpty()) {
                return loginless[0]
            }
        }
        return null
    }

    companion object {
        /**
         * Empty-subscription reports are sampled at random, about one in twenty.
         */
        private const val EMPTY_SUB_SAMPLE_N = 20
        /**
         * Environment errors are sampled by count: every twentieth one is reported.
         */
        private const val ENV_NOISE_SAMPLE_N = 20
        /**
         * The counter lives in the companion, so it is shared by every instance of this view
         * model.
         */
        private val lineErrSampleCounter = AtomicInteger(0)

        @JvmStatic
        internal fun resolveTrustedSubOrigins(
            host: String?,
            hostPanelLink: String?,
            hostList: List<String?>?
        ): MutableSet<String?> =
            ServerUrls.combineServers(host, hostPanelLink, hostList, true) as MutableSet<String?>
    }

    private fun reportEmptySubscription() {
        // nextInt(20) returns 0 to 19, so roughly one call in twenty gets past this check.
        if (ThreadLocalRandom.current().nextInt(EMPTY_SUB_SAMPLE_N) != 0) return
        runCatching {
            Sentry.withScope { scope ->
                scope.setTag("scene", "line_load")
                scope.setTag("had_cache", "false")
                scope.setTag("reason", "empty_sub")
                // A fixed fingerprint groups every empty-subscription event into one Sentry issue.
                scope.setFingerprint(LineErrorTelemetry.INSTANCE.getEmptySubFingerprint())
                Sentry.captureMessage("subscription empty on all sources", SentryLevel.INFO)
            }
        }
    }

    // Environment errors are sampled; all others are always reported.
    private fun shouldReportLineError(throwable: Throwable): Boolean {
        if (!LineErrorTelemetry.INSTANCE.isEnvironmentError(throwable)) return true
        // For example, the first 19 environment errors return false and the 20th returns true.
        val n = lineErrSampleCounter.incrementAndGet()
        return n % ENV_NOISE_SAMPLE_N == 0
    }

    private fun generalSpareUrl(url: String): String {
        if (TextUtils.isEmpty(url)) return ""
        val u = URL(url)
        val master = RemoteConfigRepository.INSTANCE.host.replace("https://", "")
        val spare = master.replace("http://", "")
        if (u.host != spare) {
            return url.replace(u.host, spare)
        }
        // An empty string means no spare exists because the URL already uses the API host.
        return ""
    }

    // Builds copies of the URL on every other configured host.
    private fun generalOtherUrls(url: String): List<String?> {
        var realUrl = url
        var isReal: Boolean
        if (TextUtils.isEmpty(url)) {
            return ArrayList()
        }

        val v2bPrefix = Regex("/v2b/[^/]+")
        isReal = v2bPrefix.containsMatchIn(url)
        if (isReal) {
            realUrl = url.replace(v2bPrefix.find(url)?.value ?: "", "")
        }
        val sspPrefix = Regex("/ssp/[^/]+")
        isReal = sspPrefix.containsMatchIn(url)
        if (isReal) {
            realUrl = url.replace(sspPrefix.find(url)?.value ?: "", "")
        }

        val list = ArrayList<String?>()
        val u = URL(realUrl)
        // Host entries are stripped of their scheme to compare with the URL's host, and null
        // entries become "".
        val hostList = List(RemoteConfigRepository.INSTANCE.hostList?.size ?: 0) {
            (RemoteConfigRepository.INSTANCE.hostList?.get(it) as String? ?: "")
                .replace("https://", "")
                .replace("http://", "")
        }

        // The key includes the port only when the URL names one explicitly, e.g. "a.com:8443".
        val key = if (u.port == -1) u.host else (u.host + ":" + u.port)
        for (host in hostList) {
            if (key != host) {
                val replaceHost = realUrl.replace(key, host)
                list.add(replaceHost)
            }
        }
        return list
    }

    /**
     * Trusted origins combine the remote host, a fixed panel link and the remote host list.
     */
    private fun trustedSubOrigins(): MutableSet<String?> = resolveTrustedSubOrigins(
        RemoteConfigRepository.INSTANCE.host,
        "https://panel.example",
        RemoteConfigRepository.INSTANCE.hostList as List<String?>?
    )

    private fun loginlessSubWithOtherUrls(): List<Subscription> {
        val subscriptions = ArrayList<Subscription>()
        val links = RemoteConfigRepository.INSTANCE.loginlessLinks as List<String>?
        if (links != null) {
            for (link in links) {
                when (Uri.parse(link).getQueryParameter("lt")) {
                    "1" -> subscriptions.add(genSub(link, 11))
                    "2" -> subscriptions.add(genSub(link, 12))
                    "3" -> subscriptions.add(genSub(link, 13))
                    "5" -> subscriptions.add(genSub(link, 15))
                    "6" -> subscriptions.add(genSub(link, 16))
                }
            }
        }
        return subscriptions
    }

    /**
     * Relative links are prefixed with the API host and get alternate-host copies. Absolute links
     * get no alternates. Both kinds receive the same trusted origins.
     */
    private fun genSub(link: String, linkType: Int): Subscription {
        var link = link
        var sub: Subscription
        if (link.startsWith("/")) {
            // Prefixing the host makes the link absolute, so generalOtherUrls can parse it with
            // URL.
            link = RemoteConfigRepository.INSTANCE.host + link
            sub = Subscription.create(
                linkType,
                link,
                generalOtherUrls(link)
            )
            sub.setTrustedOrigins(trustedSubOrigins())
        } else {
            sub = Subscription.create(linkType, link, ArrayList())
            sub.setTrustedOrigins(trustedSubOrigins())
        }
        return sub
    }
}
