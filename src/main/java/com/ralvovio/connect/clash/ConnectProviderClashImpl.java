/*
 * Turns subscriptions into a running Clash profile and a list of selectable lines, and passes
 * connect, rule and delay requests to the Clash core. onRequestUpdateSub first loads an optional
 * free subscription of share links through resetServiceSafely, which stores them and converts each
 * to a ClashLine. It then fetches the main subscription through fetchSub, which can race backup
 * URLs against a 20-second timer. mergeFree splices the free lines, and optionally auto and
 * fallback groups, into the profile YAML and loads it into the core, and buildLineList reads the
 * core's lines back and tags them. When merging the fetched profile fails, or only a free
 * subscription is given, the bundled clash.yaml asset is used instead; bindClash maps core status
 * changes onto connection states.
 */
package com.ralvovio.connect.clash;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.github.kr328.clash.model.ClashLine;
import com.github.kr328.clash.model.ClashLineSS;
import com.github.kr328.clash.model.ClashLineSSAdapter;
import com.github.kr328.clash.model.ClashLineTrojan;
import com.github.kr328.clash.model.ClashLineTrojanAdapter;
import com.github.kr328.clash.model.ClashLineV2;
import com.github.kr328.clash.model.ClashLineV2Adapter;
import com.github.kr328.clash.model.Header;
import com.github.kr328.clash.model.WsOpts;
import com.ralvovio.AppConfig;
import com.ralvovio.AppContext;
import com.ralvovio.ConnectProvider;
import com.ralvovio.ConnectState;
import com.ralvovio.FreeStrings;
import com.ralvovio.Logger;
import com.ralvovio.ProxyStrings;
import com.ralvovio.RuleMode;
import com.ralvovio.ServiceController;
import com.ralvovio.ServiceSpec;
import com.ralvovio.Subscription;
import com.ralvovio.SubscriptionIds;
import com.ralvovio.SubscriptionValidator;
import com.ralvovio.UrlRedactor;
import com.ralvovio.VoidCallback;
import com.ralvovio.connect.EmptySubscriptionException;
import com.ralvovio.connect.Line;
import com.ralvovio.connect.free.AngConfigManager;
import com.ralvovio.connect.free.EConfigType;
import com.ralvovio.connect.free.MmkvManager;
import com.ralvovio.connect.free.ServerConfig;
import com.ralvovio.connect.free.Utils;
import com.ralvovio.connect.free.V2rayConfig;
import com.ralvovio.demo.clash.Clash;
import com.ralvovio.demo.clash.Extension;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import org.yaml.snakeyaml.Yaml;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class ConnectProviderClashImpl extends ConnectProvider {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion companion = new ConnectProviderClashImpl.Companion(null);
    /**
     * One-shot flag read by the status listener in bindClash: when the core reports a stop while
     * this is true, the flag is cleared and connect() is called again.
     */
    private boolean reconnectOnStop;

    /**
     * Static accessor so TrafficNotificationProvider, in the same package, can read the selected
     * line for its notification.
     */
    public static final Line selectedLineOf(ConnectProviderClashImpl impl) {
        return impl.getSelectedLine();
    }

    /**
     * Copies each core line's name and maps its protocol string to a numeric type, with both
     * listed spellings accepted: "hy2" and "Hysteria2" both give 8, and any unlisted protocol
     * gives 0. buildLineList later adds 10 to the type of free lines.
     */
    private final List<Line> toLines(List<ClashLine> lines) {
        int size = lines.size();
        ArrayList list = new ArrayList(size);
        for (int i = 0; i < size; ++i) {
            Line line = new Line();
            ClashLine item = lines.get(i);
            line.setName(item.getName());
            String type = item.getType();
            int providerType = switch (type) {
                case "Trojan", "trojan" -> 6;
                case "anytls", "AnyTLS" -> 4;
                case "ShadowsocksR", "ssr" -> 2;
                case "hysteria2", "hy2", "Hysteria2" -> 8;
                case "hysteria", "hy", "Hysteria" -> 7;
                case "ss", "Shadowsocks" -> 1;
                case "vmess", "Vmess" -> 3;
                default -> 0;
            };
            line.setType(providerType);
            list.add(line);
        }
        return list;
    }

    /**
     * Default userAgentSupplier for fetchSub; the result is handed to HttpFetcher as ua, with the
     * app's version name appended.
     */
    private static String userAgent() {
        return "clash-verge/2.4.7 " + AppContext.getInstance().getVersionName();
    }

    /**
     * Default clock for fetchSub, in whole seconds; the division truncates, so 5999 ms gives 5.
     */
    private static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    private static void logMessage(String msg) {
        Logger.log(msg);
    }

    /**
     * Default nonceSupplier for fetchSub; each call asks ClashTokenSigner for a new nonce.
     */
    private static String defaultSubTag() {
        return ClashTokenSigner.newNonce();
    }

    /**
     * Records a breadcrumb in the sub-source category. Any Throwable from Sentry is swallowed, so
     * reporting cannot fail the fetch that called it.
     */
    private final void subBreadcrumb(SentryLevel level, String msg) {
        try {
            Breadcrumb breadcrumb = new Breadcrumb();
            breadcrumb.setCategory("sub-source");
            breadcrumb.setLevel(level);
            breadcrumb.setMessage(msg);
            Sentry.addBreadcrumb(breadcrumb);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Breadcrumb and error messages carry only what HttpFetcher.hostOf returns for the URL, while
     * log lines use UrlRedactor instead.
     */
    private String describeUrl(String url) {
        return HttpFetcher.INSTANCE.hostOf(url);
    }

    /**
     * Fetches with every default. Mask 0x1FE is binary 1 1111 1110, which sets each bit from 2
     * through 0x100 that fetchSubWithDefaults checks, so every null or zero argument here is
     * replaced. The last argument must stay null or the call throws.
     */
    private Observable loadSub(Subscription subInfo) {
        return ConnectProviderClashImpl.fetchSubWithDefaults(
                this,
                subInfo,
                null,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                0x1FE,
                null
        );
    }

    @Override
    public void connect() {
        Clash.Companion.connect(getContext());
    }

    @Override
    public void reset() {
    }

    /**
     * A missing line or line name is measured under the empty name, so null is never passed to the
     * core.
     */
    @Override
    public Observable measureDelay(Line line) {
        Clash clash = Clash.Companion.get();
        String name = "";
        if (line != null ? line.getName() != null : false) {
            name = line != null ? line.getName() : null;
        }
        return clash.measureDelay(name);
    }

    /**
     * Pushes the rule mode, LAN, IPv6, app and DNS settings to the core, then switches back to the
     * selected line under the new config. It emits true once these calls return.
     */
    @Override
    public Observable applyRuleAndConfig() {
        boolean ruleAll = getRuleMode() == RuleMode.ALL;
        Clash.Companion.get().switchRule(ruleAll);
        Clash.Companion.get().updateConfig(ruleAll, getLanConfig(), getIpv6Config(), getAppRules(), getDnsConfig());
        Line selected = getSelectedLine();
        if (selected != null) {
            String name = selected.getName();
            Clash.Companion.get().switchLine(name);
        }
        return Observable.just(true);
    }

    @Override
    public void onPrepare(Context context, Object... args) {
    }

    /**
     * Used only in the branch of onRequestUpdateSub that has no free subscription. The lines
     * argument is ignored, and connect() runs only if the provider was connected when the update
     * began.
     */
    private void reconnectIfConnected(boolean wasConnected, List lines) {
        if (wasConnected) {
            connect();
        }
    }

    /**
     * Clears the stored servers first, so the list read back after import holds only this
     * subscription's servers. The free subscription is fetched with one retry and converted to
     * ClashLines. Any failure in fetch or import becomes the single line from buildFreeErrorLines,
     * so those steps never end this Observable with an error.
     */
    private static Observable resetServiceSafely(ConnectProviderClashImpl impl, Subscription freeSubscription) {
        MmkvManager.INSTANCE.clearServers();
        Observable retryOnce = impl.loadSub(freeSubscription).retry(1L);
        return retryOnce.map(content -> importFreeLines(freeSubscription, impl, (String) content))
                .onErrorReturn(error -> buildFreeErrorLines(impl));
    }

    /**
     * Decodes the fetched text with Utils.decode and imports it under an id derived from the
     * subscription URL, then converts every stored server guid. A guid whose type toClashLine does
     * not handle yields null and is skipped, so the result may be empty.
     */
    private static List importFreeLines(Subscription freeSubscription, ConnectProviderClashImpl impl, String content) {
        AngConfigManager.INSTANCE.importBatchConfig(Utils.INSTANCE.decode(content), SubscriptionIds.fromUrl(freeSubscription.getUrl()));
        List<String> guids = MmkvManager.INSTANCE.decodeServerList();
        List lines = new ArrayList<>();
        for (String guid : guids) {
            ClashLine line = impl.toClashLine(guid);
            if (line != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    // Placeholder line shown when the free lines can't be loaded
    private static List buildFreeErrorLines(ConnectProviderClashImpl impl) {
        // Only the name is localized; it is what the user sees for this entry in the line list.
        ClashLineSS ss = new ClashLineSS();
        ss.setServer("abc.cc");
        ss.setPort(123);
        ss.setType("ss");
        ss.setCipher("aes-256-gcm");
        ss.setPassword("aaa");
        ss.setName(impl.getContext().getResources().getString(FreeStrings.line_name_free_err));
        return CollectionsKt.mutableListOf(new ClashLine[]{ss});
    }

    /**
     * Rebuilds a Clash proxy entry from a stored server config. Shadowsocks and Trojan both
     * produce a ClashLineSS, told apart only by its type string, and VMess produces a ClashLineV2.
     * Only the first server, the first vnext entry and its first user are read. Any other config
     * type, a missing config or a missing nested bean returns null; otherwise the config's remarks
     * become the line's name.
     */
    private final ClashLine toClashLine(String guid) {
        ServerConfig config = MmkvManager.INSTANCE.decodeServerConfig(guid);
        ClashLine line = null;
        if (config != null) {
            EConfigType configType = config.getConfigType();
            switch (configType) {
                case SHADOWSOCKS:
                case TROJAN: {
                    V2rayConfig.OutboundBean outboundBean = config.getOutboundBean();
                    if (outboundBean != null) {
                        V2rayConfig.OutboundBean.OutSettingsBean settings = outboundBean.getSettings();
                        if (settings != null) {
                            List<V2rayConfig.OutboundBean.OutSettingsBean.ServersBean> servers = settings.getServers();
                            if (servers != null) {
                                V2rayConfig.OutboundBean.OutSettingsBean.ServersBean bean = servers.get(0);
                                if (bean != null) {
                                    ClashLineSS ss = new ClashLineSS();
                                    line = ss;
                                    ss.setType(config.getConfigType() == EConfigType.SHADOWSOCKS ? "ss" : "trojan");
                                    ss.setServer(bean.getAddress());
                                    ss.setPort(bean.getPort());
                                    ss.setPassword(bean.getPassword());
                                    ss.setCipher(bean.getMethod());
                                }
                            }
                        }
                    }
                    break;
                }
                case VMESS: {
                    V2rayConfig.OutboundBean outboundBean = config.getOutboundBean();
                    V2rayConfig.OutboundBean.OutSettingsBean settings;
                    List<V2rayConfig.OutboundBean.OutSettingsBean.VnextBean> vnext;
                    V2rayConfig.OutboundBean.OutSettingsBean.VnextBean bean;
                    ClashLineV2 v2Line;
                    if (outboundBean != null && (settings = outboundBean.getSettings()) != null
                            && (vnext = settings.getVnext()) != null && (bean = vnext.get(0)) != null) {
                        v2Line = new ClashLineV2();
                        v2Line.setType("vmess");
                        v2Line.setServer(bean.getAddress());
                        v2Line.setPort(bean.getPort());
                        V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean user = bean.getUsers().get(0);
                        v2Line.setUuid(user.getId());
                        Integer alterId = user.getAlterId();
                        // A missing alterId is written as 0.
                        v2Line.setAlterId(alterId != null ? alterId.intValue() : 0);
                        v2Line.setCipher(user.getSecurity());
                    } else {
                        v2Line = null;
                    }
                    Object network = null;
                    V2rayConfig.OutboundBean outboundBean1 = config.getOutboundBean();
                    if (outboundBean1 != null) {
                        V2rayConfig.OutboundBean.StreamSettingsBean streamSettings = outboundBean1.getStreamSettings();
                        if (streamSettings != null) {
                            network = streamSettings.getNetwork();
                        }
                    }
                    // Only "ws" transports get stream options here. TLS settings are read below
                    // for every transport.
                    if (Intrinsics.areEqual(network, "ws")) {
                        v2Line.setNetwork("ws");
                        v2Line.setWs(new WsOpts());
                        WsOpts ws = v2Line.getWs();
                        if (ws != null) {
                            V2rayConfig.OutboundBean.StreamSettingsBean streamSettings = config.getOutboundBean()
                                    .getStreamSettings();
                            V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean wsSettings;
                            String path;
                            if (streamSettings == null || (wsSettings = streamSettings.getWsSettings()) == null
                                    || (path = wsSettings.getPath()) == null) {
                                // Without a configured ws path the root "/" is used; likewise, a
                                // missing Host header becomes the empty string below.
                                path = "/";
                            }
                            ws.setPath(path);
                            ws.setHeaders(new Header());
                            Header headers = ws.getHeaders();
                            if (headers != null) {
                                V2rayConfig.OutboundBean.StreamSettingsBean streamSettings1 = config.getOutboundBean()
                                        .getStreamSettings();
                                V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean wsSettings1;
                                V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean.HeadersBean wsHeaders;
                                String host;
                                if (streamSettings1 == null
                                        || (wsSettings1 = streamSettings1.getWsSettings()) == null
                                        || (wsHeaders = wsSettings1.getHeaders()) == null
                                        || (host = wsHeaders.getHost()) == null) {
                                    host = "";
                                }
                                headers.setHost(host);
                            }
                        }
                    } else if (Intrinsics.areEqual(network, "tcp")) {
                        V2rayConfig.OutboundBean.StreamSettingsBean streamSettings = config.getOutboundBean()
                                .getStreamSettings();
                        if (streamSettings != null) {
                            streamSettings.getTcpSettings();
                        }
                    }
                    V2rayConfig.OutboundBean.StreamSettingsBean streamSettings = outboundBean1 != null
                            ? outboundBean1.getStreamSettings() : null;
                    // TLS is set, whatever the transport, only when security is exactly "tls".
                    // skip-cert follows allowInsecure, and servername stays empty when none is
                    // configured.
                    if (v2Line != null && streamSettings != null && Intrinsics.areEqual(streamSettings.getSecurity(), "tls")) {
                        String serverNameValue = "";
                        v2Line.setTls(Boolean.TRUE);
                        V2rayConfig.OutboundBean.StreamSettingsBean.TlsSettingsBean tlsSettings = streamSettings.getTlsSettings();
                        v2Line.setSkipCert(tlsSettings != null ? tlsSettings.getAllowInsecure() : false);
                        if (tlsSettings != null) {
                            String serverName = tlsSettings.getServerName();
                            if (serverName != null) {
                                serverNameValue = serverName;
                            }
                        }
                        v2Line.setServername(serverNameValue);
                    }
                    line = v2Line;
                    break;
                }
                default:
                    Logger.log("when - else empty");
                    break;
            }
            if (line != null) {
                line.setName(config.getRemarks());
            }
        }
        return line;
    }

    /**
     * Emits the whole asset as one string, then completes. An I/O error is rethrown unchecked
     * through sneakyThrow rather than being passed to subscriber.onError here.
     */
    private static void readBundledClashYaml(ConnectProviderClashImpl connectProviderClashImpl, Subscriber subscriber) {
        try {
            InputStream asset = connectProviderClashImpl.getContext().getAssets().open("clash.yaml");
            InputStreamReader streamReader = new InputStreamReader(asset, Charsets.UTF_8);
            String readText;
            // Closing the reader closes the asset stream too, on success or error.
            try (BufferedReader reader = new BufferedReader(streamReader)) {
                readText = TextStreamsKt.readText(reader);
            }
            subscriber.onNext(readText);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Fetches the main subscription with one retry and merges the free lines into it. The fallback
     * to the bundled profile is attached inside flatMap, to mergeFree only. It therefore covers a
     * profile with no proxies or a failed core load, while a fetch that still fails after the
     * retry reaches the subscriber as an error.
     */
    private static Observable sub(ConnectProviderClashImpl connectProviderClashImpl, Subscription subscription, List freeLines) {
        Observable retryOnce = connectProviderClashImpl.loadSub(subscription).retry(1L);
        return retryOnce.flatMap(content -> mergeFree(connectProviderClashImpl, freeLines, (String) content)
                .onErrorResumeNext(err -> loadLines(connectProviderClashImpl, freeLines)));
    }

    /**
     * Runs the same merge as sub, but on the bundled clash.yaml asset. It is used directly when
     * only a free subscription exists, and as the fallback inside sub.
     */
    private static Observable loadLines(ConnectProviderClashImpl connectProviderClashImpl, List freeLines) {
        Observable bundled = Observable.create(subscriber -> readBundledClashYaml(connectProviderClashImpl, subscriber));
        return bundled.flatMap(yaml -> mergeFree(connectProviderClashImpl, freeLines, (String) yaml));
    }

    private static ArrayList proxiesOf(Map group) {
        return (ArrayList) group.get("proxies");
    }

    /**
     * Edits the parsed YAML map in place: it records each proxy's server by name, prepends the
     * free lines and, when enabled, rebuilds the auto and fallback groups. The map is dumped again
     * only if something changed, so an untouched profile reaches the core as the original text.
     */
    private static Observable mergeFree(ConnectProviderClashImpl connectProviderClashImpl, List freeLines, String subYaml) {
        Observable source = Observable.just(subYaml);
        return source.flatMap(value -> {
            String content = (String) value;
            HashMap<String, String> serverIpDict = new HashMap<>();
            Yaml yaml = new Yaml();
            Map map = (Map) yaml.load(content);
            // A profile without proxies errors before anything is loaded, which is what lets sub
            // fall back to the bundled asset.
            List proxies = TypeIntrinsics.asMutableList(map.get("proxies"));
            if (proxies == null || proxies.isEmpty()) {
                return Observable.error(new NullPointerException("No line..."));
            }
            // Each name maps to its server value as text. A proxy without a name is stored under
            // the empty name, and a later duplicate name overwrites the earlier entry.
            for (Object item : proxies) {
                Map proxyInfo = (Map) item;
                Object serverIp = proxyInfo.get("server");
                if (serverIp != null) {
                    String serverIpStr = serverIp.toString();
                    Object name = proxyInfo.get("name");
                    String nameStr = name != null ? name.toString() : null;
                    if (nameStr == null) {
                        nameStr = "";
                    }
                    serverIpDict.put(nameStr, serverIpStr);
                }
            }
            ArrayList groups = (ArrayList) map.get("proxy-groups");
            boolean changed;
            if (freeLines == null || freeLines.isEmpty()) {
                changed = false;
            } else {
                // The adapters decide how each ClashLine subclass is written. The JSON is then
                // read back as a LinkedHashMap, so each free line has the same map shape as the
                // YAML proxies and keeps its field order.
                Gson gson = new GsonBuilder().registerTypeAdapter(ClashLineV2.class, new ClashLineV2Adapter()).registerTypeAdapter(ClashLineTrojan.class, new ClashLineTrojanAdapter()).registerTypeAdapter(ClashLineSS.class, new ClashLineSSAdapter()).create();
                ArrayList freeProxies = new ArrayList();
                for (ClashLine freeLine : (List<ClashLine>) freeLines) {
                    String json = gson.toJson(freeLine);
                    Type type = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
                    Object fromJson = gson.fromJson(json, type);
                    freeProxies.add(fromJson);
                }
                // Double values are stored back as int
                for (LinkedHashMap freeProxy : (ArrayList<LinkedHashMap>) freeProxies) {
                    // Gson reads JSON numbers into an Object-typed map as Double, so a port of 443
                    // would be dumped as 443.0. The cast truncates, turning 443.0 back into 443.
                    for (Object key : freeProxy.keySet()) {
                        if (freeProxy.get(key) instanceof Double) {
                            int intValue = (int) ((Double) freeProxy.get(key)).doubleValue();
                            freeProxy.put(key, intValue);
                        }
                    }
                }
                // addAll at index 0 inserts the whole list there, so the free proxies come first
                // and keep their own order.
                proxies.addAll(0, freeProxies);
                // Names of the free proxies go to the front of the first group
                ArrayList freeProxyNames = new ArrayList();
                for (int i = 0; i < freeProxies.size(); ++i) {
                    LinkedHashMap freeProxy = (LinkedHashMap) freeProxies.get(i);
                    Object name = freeProxy.get("name");
                    freeProxyNames.add(String.valueOf(name));
                }
                // With no groups, the free proxies are added only to the proxy list.
                if (groups.size() > 0) {
                    Map group = (Map) groups.get(0);
                    ArrayList groupProxies = (ArrayList) group.get("proxies");
                    groupProxies.addAll(0, freeProxyNames);
                }
                changed = true;
            }
            // The proxies check always passes at this point, because an empty list already
            // returned an error above. So this block depends only on the flag and on there being
            // at least one group.
            if (AppConfig.SHOW_PROXY_GROUPS && !proxies.isEmpty() && groups.size() > 0) {
                String autoName = connectProviderClashImpl.getContext().getString(ProxyStrings.proxy_group_auto);
                String fallbackName = connectProviderClashImpl.getContext().getString(ProxyStrings.proxy_group_fallback);
                // Drop earlier auto and fallback groups before adding fresh ones
                Iterator groupIterator = groups.iterator();
                while (groupIterator.hasNext()) {
                    Map group = (Map) groupIterator.next();
                    Object groupName = group.get("name");
                    if (groupName == null || !groupName.equals(autoName)) {
                        Object groupName2 = group.get("name");
                        if (groupName2 == null || !groupName2.equals(fallbackName)) {
                            continue;
                        }
                    }
                    groupIterator.remove();
                }
                // The first remaining group is treated as the main selector. Its auto and fallback
                // names are removed too, so running the merge on a profile that already has them
                // does not add them twice.
                Map firstGroup = (Map) groups.get(0);
                Iterator nameIterator = proxiesOf(firstGroup).iterator();
                while (nameIterator.hasNext()) {
                    String proxyName = (String) nameIterator.next();
                    if (!Intrinsics.areEqual(autoName, proxyName) && !Intrinsics.areEqual(fallbackName, proxyName)) {
                        continue;
                    }
                    nameIterator.remove();
                }
                // Both new groups copy the first group's members as they are now, free proxies
                // included. The copies are separate lists, so the group names prepended below do
                // not appear in them.
                HashMap autoGroup = new HashMap<>();
                ArrayList autoProxies = new ArrayList<>();
                autoProxies.addAll(proxiesOf(firstGroup));
                autoGroup.put("name", connectProviderClashImpl.getContext().getString(ProxyStrings.proxy_group_auto));
                autoGroup.put("type", "url-test");
                autoGroup.put("proxies", autoProxies);
                HashMap fallbackGroup = new HashMap<>();
                ArrayList fallbackProxies = new ArrayList<>();
                fallbackProxies.addAll(proxiesOf(firstGroup));
                fallbackGroup.put("name", connectProviderClashImpl.getContext().getString(ProxyStrings.proxy_group_fallback));
                fallbackGroup.put("type", "fallback");
                fallbackGroup.put("proxies", fallbackProxies);
                groups.add(autoGroup);
                groups.add(fallbackGroup);
                ArrayList firstProxies = proxiesOf(firstGroup);
                Object fallbackGroupName = fallbackGroup.get("name");
                String fallbackEntry;
                if (fallbackGroupName == null || (fallbackEntry = fallbackGroupName.toString()) == null) {
                    fallbackEntry = "";
                }
                // Fallback is inserted first and auto second, both at index 0, so the first group
                // starts with auto, then fallback, then the free and subscription proxies.
                firstProxies.add(0, fallbackEntry);
                Object autoGroupName = autoGroup.get("name");
                String autoEntry;
                if (autoGroupName == null || (autoEntry = autoGroupName.toString()) == null) {
                    autoEntry = "";
                }
                firstProxies.add(0, autoEntry);
                changed = true;
            }
            String profile = changed ? new Yaml().dump(map) : content;
            // Once the core has loaded the profile, the line list is built from it using the free
            // lines and the server map gathered above.
            return Clash.Companion.get().loadProfile(profile).map(unit -> buildLineList(connectProviderClashImpl, freeLines, serverIpDict, unit));
        });
    }

    /**
     * Reads back the lines the core now holds and decorates them. The line with the exact name
     * Pluto.Test is dropped, free lines are marked, hosts are filled in, and when proxy groups are
     * shown, two group entries go in front.
     */
    private static List buildLineList(ConnectProviderClashImpl connectProviderClashImpl, List freeLines, HashMap serverIpDict, Unit unit) {
        List lines = connectProviderClashImpl.toLines(Clash.Companion.get().queryLine());
        Iterator lineIterator = lines.iterator();
        while (lineIterator.hasNext()) {
            String lineName = ((Line) lineIterator.next()).getName();
            if (Intrinsics.areEqual(lineName, "Pluto.Test")) {
                lineIterator.remove();
            }
        }
        if (freeLines != null && !freeLines.isEmpty()) {
            // Matching is by name, so a subscription proxy that shares a free line's name is
            // marked too. For example, a free ss line has type 1, which becomes 11, and it takes
            // the free line's server as its host.
            for (Line line : (List<Line>) lines) {
                for (ClashLine freeLine : (List<ClashLine>) freeLines) {
                    if (Intrinsics.areEqual(line.getName(), freeLine.getName())) {
                        // free lines are marked by shifting their type by 10
                        line.setType(line.getType() + 10);
                        line.setHost(freeLine.getServer());
                    }
                }
            }
        }
        // This pass runs after the free pass, so a non-blank server from the map replaces a host
        // set there. The map was built before the free proxies were added, so it holds only the
        // profile's own proxy names.
        for (Line line : (List<Line>) lines) {
            String host = (String) serverIpDict.get(line.getName());
            if (host != null && (!StringsKt.isBlank(host))) {
                line.setHost(host);
            }
        }
        // Auto is inserted after fallback, both at index 0, so the list starts with auto and then
        // fallback, the same order as in the first proxy group. Both entries get a fixed host
        // name.
        if (AppConfig.SHOW_PROXY_GROUPS && !lines.isEmpty()) {
            Line autoLine = new Line();
            String autoName = connectProviderClashImpl.getContext().getString(ProxyStrings.proxy_group_auto);
            autoLine.setName(autoName);
            autoLine.setHost("baidu.com");
            Line fallbackLine = new Line();
            String fallbackName = connectProviderClashImpl.getContext().getString(ProxyStrings.proxy_group_fallback);
            fallbackLine.setName(fallbackName);
            fallbackLine.setHost("baidu.com");
            lines.add(0, fallbackLine);
            lines.add(0, autoLine);
        }
        return lines;
    }

    /**
     * Each set bit in mask replaces one argument with its default: 2 the FACTORY key config, 4
     * false, 8 AppConfig.SUB_BACKUP_COUNT, 0x10 userAgent, 0x20 currentTimeSeconds, 0x40
     * defaultSubTag, 0x80 logging through Logger, and 0x100 breadcrumbs through subBreadcrumb. A
     * clear bit keeps the caller's value. A non-null marker is refused with
     * UnsupportedOperationException.
     */
    public static Observable fetchSubWithDefaults(ConnectProviderClashImpl impl, Subscription subscription, ClashTokenSigner.KeyConfig keyConfig, boolean fetchFlag, int backupCount, VoidCallback userAgentSupplier, VoidCallback clock, VoidCallback nonceSupplier, Function1 onLog, Function2 onBreadcrumb, int mask, Object marker) {
        if (marker == null)
            return impl.fetchSub(subscription, (mask & 2) != 0 ? ClashTokenSigner.KeyConfig.FACTORY.createDefault() : keyConfig, (mask & 4) != 0 ? false : fetchFlag, (mask & 8) != 0 ? AppConfig.SUB_BACKUP_COUNT.intValue() : backupCount, (mask & 0x10) != 0 ? () -> userAgent()
                    : userAgentSupplier, (mask & 0x20) != 0 ? () -> currentTimeSeconds()
                    : clock, (mask & 0x40) != 0 ? () -> defaultSubTag()
                    : nonceSupplier, (mask & 0x80) != 0 ? msg -> {
                logMessage((String) msg);
                return Unit.INSTANCE;
            }
                    : onLog, (mask & 0x100) != 0 ? (level, msg) -> {
                impl.subBreadcrumb((SentryLevel) level, (String) msg);
                return Unit.INSTANCE;
            }
                    : onBreadcrumb);
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchSub");
    }

    /**
     * Every URL goes through fetchInBackground with the same settings. backupCount acts only as a
     * switch: any positive value, together with a non-empty backup list, races all backups, the
     * primary URL and a 20-second timer. Otherwise only the primary URL is fetched.
     */
    public final Observable fetchSub(Subscription subInfo, ClashTokenSigner.KeyConfig keyConfig, boolean fetchFlag, int backupCount, VoidCallback userAgentSupplier,
                                     VoidCallback clock, VoidCallback nonceSupplier, Function1 onLog,
                                     Function2 onBreadcrumb) {
        Function1 fetchUrl = url -> fetchInBackground(onLog, userAgentSupplier, keyConfig, subInfo, fetchFlag, clock, nonceSupplier, onBreadcrumb, this, (String) url);
        if (backupCount > 0 && subInfo.getBackupUrls() != null) {
            List backupUrls = subInfo.getBackupUrls();
            if (backupUrls != null && !backupUrls.isEmpty()) {
                ArrayList subSources = new ArrayList();
                List backups = subInfo.getBackupUrls();
                if (backups != null) {
                    for (String backupUrl : (List<String>) backups) {
                        subSources.add(fetchUrl.invoke(backupUrl));
                    }
                }
                if (!subSources.isEmpty()) {
                    Observable primarySource = (Observable) fetchUrl.invoke(subInfo.getUrl());
                    subSources.add(primarySource);
                    // After 20 seconds emit the "none" marker so the race ends
                    Observable timeoutSource = Observable.timer(20000L, TimeUnit.MILLISECONDS).map(tick -> "none")
                            .doOnNext(source -> Logger.log("ConnectProviderClashImpl url timeout"));
                    subSources.add(timeoutSource);
                }
                Observable requestUrls;
                if (subSources.isEmpty()) {
                    requestUrls = (Observable) fetchUrl.invoke(subInfo.getUrl());
                } else {
                    // The first non-empty result of all sources wins
                    Observable merged = Observable.mergeDelayError(subSources);
                    // mergeDelayError holds errors back until all sources end, so one failing
                    // mirror does not stop the race. The timer always emits, so first() always
                    // gets a value. If no fetch delivers non-empty text within 20 seconds, the
                    // timer's none passes the non-empty test and errorIfSame turns it into a
                    // NullPointerException.
                    requestUrls = merged
                            .first(subText -> {
                                String text = (String) subText;
                                return !(text == null || text.length() == 0);
                            }).flatMap(subText -> errorIfSame("none", (String) subText));
                }
                return requestUrls;
            }
        }
        return (Observable) fetchUrl.invoke(subInfo.getUrl());
    }

    /**
     * Compares references, not contents. The timer's none and the literal passed in are the same
     * interned constant of this class, so the timer's emission matches.
     */
    private static Observable errorIfSame(String noneSource, String subText) {
        if (subText == noneSource) {
            return Observable.error(new NullPointerException());
        }
        return Observable.just(subText);
    }

    /**
     * Each fetch runs on its own new thread, so the raced sources are fetched in parallel.
     */
    private static Observable fetchInBackground(Function1 onLog, VoidCallback userAgentSupplier, ClashTokenSigner.KeyConfig keyConfig, Subscription subInfo, boolean fetchFlag, VoidCallback clock, VoidCallback nonceSupplier,
                                                Function2 onBreadcrumb, ConnectProviderClashImpl connectProviderClashImpl, String url) {
        Observable created = Observable.create(subscriber -> runSubscriptionFetch(onLog, url, userAgentSupplier, keyConfig, subInfo, fetchFlag, clock, nonceSupplier, onBreadcrumb, connectProviderClashImpl, subscriber));
        return created.subscribeOn(Schedulers.newThread());
    }

    /**
     * Fetches one URL, validates it (a Clash profile in full, a free one for emptiness only) and
     * emits it. Every failure, including a null url, is logged,
     * added as a WARNING breadcrumb and passed to onError; nothing is thrown to the caller. URLs
     * are redacted before logging.
     */
    private static void runSubscriptionFetch(Function1 onLog, String url, VoidCallback userAgentSupplier, ClashTokenSigner.KeyConfig keyConfig, Subscription subInfo, boolean fetchFlag, VoidCallback clock, VoidCallback nonceSupplier, Function2 onBreadcrumb,
                                             ConnectProviderClashImpl connectProviderClashImpl, Subscriber subscriber) {
        try {
            onLog.invoke("ConnectProviderClashImpl start " + UrlRedactor.redact(url));
            if (url != null) {
                String ua = (String) userAgentSupplier.invoke();
                Set hosts = subInfo.getHosts();
                String subText = HttpFetcher.fetchWithDefaults(HttpFetcher.INSTANCE, url, ua, keyConfig, hosts, 0, 0, fetchFlag, clock, nonceSupplier, 48, null);
                // A free subscription (type 10 + lt) is a list of share links, refused only when empty.
                String validationError = subInfo.getType() > 10
                        ? (StringsKt.isBlank(subText) ? "empty" : null) : SubscriptionValidator.INSTANCE.validate(subText);
                // Only an "empty" result, whether from the validator or from blank free content,
                // raises EmptySubscriptionException. Every other reason raises
                // IllegalStateException, and both are caught below and sent to onError.
                if (validationError != null) {
                    String errorText = "invalid sub content (" + validationError + ") from " + connectProviderClashImpl.describeUrl(url);
                    if (!Intrinsics.areEqual(validationError, "empty")) {
                        throw new IllegalStateException(errorText);
                    }
                    throw new EmptySubscriptionException(errorText);
                }
                onLog.invoke("ConnectProviderClashImpl url success -> " + UrlRedactor.redact(url));
                String okMessage = "ok " + connectProviderClashImpl.describeUrl(url) + " (" + subText.length() + "B)";
                onBreadcrumb.invoke(SentryLevel.INFO, okMessage);
                subscriber.onNext(subText);
                subscriber.onCompleted();
                return;
            }
            throw new IllegalArgumentException("empty sub url");
        } catch (Exception e) {
            String event = UrlRedactor.redact(e.getMessage());
            onLog.invoke("ConnectProviderClashImpl url err -> " + UrlRedactor.redact(url) + " " + event);
            onBreadcrumb.invoke(SentryLevel.WARNING, "fail " + connectProviderClashImpl.describeUrl(url) + " -> " + e.getClass().getSimpleName() + ": " + event);
            subscriber.onError(e);
            return;
        }
    }

    /**
     * Chooses the flow by which subscriptions are present. With both, the free lines are merged
     * into the main profile; with only the free one, they are merged into the bundled profile.
     * Otherwise the main profile loads alone, or an empty list is emitted when neither is given.
     * Free-line errors fall back to an empty list, so the main profile still loads. Only the last
     * flow reconnects afterwards, and only if the provider was connected before any work started.
     */
    @Override
    public Observable onRequestUpdateSub(Subscription subscription, Subscription freeSubscription) {
        Observable line;
        boolean wasConnected = this.isConnected();
        if (subscription != null && freeSubscription != null) {
            line = resetServiceSafely(this, freeSubscription)
                    .onErrorResumeNext(error -> Observable.just(new ArrayList()))
                    .flatMap(freeLines -> sub(this, subscription, (List) freeLines));
        } else if (subscription == null && freeSubscription != null) {
            line = resetServiceSafely(this, freeSubscription)
                    .onErrorResumeNext(error -> Observable.just(new ArrayList()))
                    .flatMap(freeLines -> loadLines(this, (List) freeLines));
        } else {
            Observable source;
            if (subscription != null) {
                source = sub(this, subscription, null);
            } else {
                source = Observable.just(new ArrayList());
            }
            line = source.doOnNext(value -> reconnectIfConnected(wasConnected, (List) value));
        }
        return line;
    }

    @Override
    public void disconnect() {
        Clash.Companion.disconnect(getContext());
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    /**
     * A null service leaves whatever notification provider Extension already holds in place.
     */
    public void bindServiceNotification(ServiceSpec service) {
        if (service != null) {
            ServiceController serviceController = createServiceController(getContext(), service);
            TrafficNotificationProvider provider = new TrafficNotificationProvider(serviceController, this);
            Extension.INSTANCE.setServiceNotification(provider);
        }
    }

    /**
     * The core reports only connected or not connected. Each report is replayed as two setState
     * calls in order: Connecting then Connected, or Stopping then Stopped.
     */
    public final void bindClash(Application application) {
        Clash.Companion.get().bind(application, new Clash.StatusChangedListener() {
            @Override
            public void onStatusChanged(boolean connected) {
                if (connected) {
                    ConnectProviderClashImpl.this.setState(ConnectState.Connecting, "");
                    ConnectProviderClashImpl.this.setState(ConnectState.Connected, "");
                } else {
                    ConnectProviderClashImpl.this.setState(ConnectState.Stopping, "");
                    ConnectProviderClashImpl.this.setState(ConnectState.Stopped, "");
                    if (reconnectOnStop) {
                        // The flag is cleared before connect(), so the reconnect happens once per
                        // set flag.
                        reconnectOnStop = false;
                        ConnectProviderClashImpl.this.connect();
                    }
                }
            }
        });
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is unchecked and the original Throwable propagates
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
