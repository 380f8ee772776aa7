/*
 * Fetches the remote client configuration and version file from candidate hosts, picks the API
 * host, and stores every setting in an encoded preference store that the getters read back.
 * fetchConfigAsync and fetchVersionAsync first ask the host taken from the ralvovio.configHost
 * property with a plain text request. On any error they race two built-in hosts with signed
 * downloads, where each file and its .sig file are checked against a public key and a per-file
 * signing timestamp. Host selection probes candidates concurrently, persists the first reachable
 * one and announces it on RxBus as host_changed. Shared state lives in the preference store, the
 * disk cache and the static fields reached through INSTANCE.
 */
package com.ralvovio.presentation.remote;

import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.ralvovio.AppContextHolder;
import com.ralvovio.AppVersion;
import com.ralvovio.ConfigStore;
import com.ralvovio.DefaultValues;
import com.ralvovio.EmailValidator;
import com.ralvovio.JsonUtils;
import com.ralvovio.KeyCodec;
import com.ralvovio.LineRepository;
import com.ralvovio.Logger;
import com.ralvovio.NumberUtils;
import com.ralvovio.PreferenceStore;
import com.ralvovio.RxUtils;
import com.ralvovio.ThresholdConfig;
import com.ralvovio.common.cache.DiskCache;
import com.ralvovio.presentation.bean.Animator;
import com.ralvovio.presentation.bean.Config;
import com.ralvovio.presentation.bean.Version;
import com.ralvovio.presentation.entity.HostEntity;
import com.ralvovio.presentation.store.OkHttpClientProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class RemoteConfigRepository {

   /**
    * Sole instance, since the constructor is private. The static lambdas below reach instance
    * state through it.
    */
   public static final RemoteConfigRepository INSTANCE = new RemoteConfigRepository();
   private static final String encodedLookup1 = KeyCodec.decode("2E232614477C496B354A32012F40464A2B4E370811074A2C104D1D03067819085A154D204E1629111D2D55455716364E4C5D352321");
   private static final String encodedLookup2 = KeyCodec.decode("2E232614477C496B354A32082B0C0B46290C683B141F50070B0A1B010D3113001B0145304E092915462546194B1C371557");
   private static final String encodedLookup3 = KeyCodec.decode("2E232614477C496B2042314A2D07514D330332170101461C0A511D0017791908595C542B1410274B4628515B465C270E4A542F307D0955351221200C2E0B391A56");
   private static final String encodedLookup4 = KeyCodec.decode("2E232614477C496B224F33102543514D230C224A0B00565E074B55060C391D0C5B1D43690008211F472E57450D102B0C0B5A29242617");
   private static final String encodedLookup5 = KeyCodec.decode("2E232614477C496B354B361625165C0B2804334B0C075103171F574111360D49531A502F14063D15573257594D07210F501C25383F4B442A13303D0E320C2F03400A250E29020D140A1E05560C0B11781208470757");
   private static final String encodedLookup6 = KeyCodec.decode("2E232614477C496B224F33102543460B200D3E4A0016535C0C4A0B1A10");
   /**
    * Guards the read-compare-write of the per-file signature timestamp in verifySignature, so two
    * concurrent verifications cannot interleave their reads and writes.
    */
   private static final Object LOCK = new Object();
   /**
    * Volatile so that a key parsed on one OkHttp callback thread is seen by the others. If two
    * threads both find it null, each parses the key, which only repeats work.
    */
   private static volatile PublicKey publicKey;
   /**
    * Created on first use by getConfigStore. Every put and get helper goes through that getter.
    */
   private static PreferenceStore configStore;
   /**
    * The OkHttpClient is built by buildHttpClient on the first getHttpClient call and then reused
    * for every byte download.
    */
   private static final Lazy httpClientHolder = LazyKt.lazy(() -> buildHttpClient());

   /**
    * Maps the race timer's single tick to nothing, so the timer keeps the merge open without ever
    * supplying a result.
    */
   private static Observable emptyOnTimeout(Long delay) {
      return Observable.empty();
   }

   /**
    * Byte downloads use the shared client without the signing interceptor. The result is delivered
    * by ByteDownloadCallback on OkHttp's callback thread.
    */
   private static final void requestAsync(String url, Subscriber subscriber) {
      INSTANCE.getHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new ByteDownloadCallback(subscriber));
   }

   /**
    * Each text request builds a fresh client from OkHttpClientProvider's default builder and adds
    * the interceptor from RequestSignInterceptor.signer. The body is delivered by
    * TextDownloadCallback.
    */
   private static final void requestText(String url, Subscriber subscriber) {
      OkHttpClientProvider.provideDefaultClient().addInterceptor(RequestSignInterceptor.signer.createInterceptor()).build().newCall(new Request.Builder().url(url).get().build()).enqueue(new TextDownloadCallback(subscriber));
   }

   /**
    * Blocking read of the whole resource through java.net.URL on the subscribing thread. The text
    * is decoded as UTF-8 and trimmed before it is emitted, and any exception becomes onError.
    */
   private static final void fetchRawText(String url, Subscriber subscriber) {
      try {
         URL urlResource = new URL(url);
         Charset charset = Charsets.UTF_8;
         byte[] content = TextStreamsKt.readBytes(urlResource);
         subscriber.onNext(StringsKt.trim(new String(content, charset)).toString());
         subscriber.onCompleted();
      } catch (Exception e) {
         subscriber.onError(e);
      }
   }

   /**
    * Static bridge that lets ByteDownloadCallback reach the private readBody.
    */
   public static final byte[] readBodyLimited(RemoteConfigRepository remoteConfigRepository, InputStream inputStream, int limit) throws IOException {
      return remoteConfigRepository.readBody(inputStream, limit);
   }

   private static final OkHttpClient buildHttpClient() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      TimeUnit seconds = TimeUnit.SECONDS;
      return builder.connectTimeout(10L, seconds).readTimeout(10L, seconds).writeTimeout(10L, seconds).build();
   }

   /**
    * These Observable.create wrappers are cold: each subscription starts a new request, so
    * subscribing twice downloads twice.
    */
   private final Observable fetchText(String url) {
      return Observable.create(subscriber -> requestText(url, subscriber));
   }

   private final Observable fetchBytes(String url) {
      return Observable.create(subscriber -> requestAsync(url, subscriber));
   }

   private static final Observable downloadRawText(String url) {
      return Observable.create(subscriber -> fetchRawText(url, subscriber));
   }

   private final OkHttpClient getHttpClient() {
      return (OkHttpClient) httpClientHolder.getValue();
   }

   /**
    * The host comes from the ralvovio.configHost system property, or from the built-in default
    * when the property is unset.
    */
   private final HostEntity createDefaultHost() {
      return new HostEntity(System.getProperty("ralvovio.configHost", "https://config.example"));
   }

   private final Observable defaultHostsObservable() {
      // The comma-separated constant is split once for the count and again for each element. The
      // result is one emission of a two-entry HostEntity list.
      int size = StringsKt.split("https://raw.githubusercontent.com/sample-owner/sample-repo/refs/heads/main,https://ghproxy.net/raw.githubusercontent.com/sample-owner/sample-repo/refs/heads/main", new String[]{","}, false, 0).size();
      ArrayList arrayList = new ArrayList(size);
      for (int i = 0; i < size; i++) {
         arrayList.add(new HostEntity((String) StringsKt.split("https://raw.githubusercontent.com/sample-owner/sample-repo/refs/heads/main,https://ghproxy.net/raw.githubusercontent.com/sample-owner/sample-repo/refs/heads/main", new String[]{","}, false, 0).get(i)));
      }
      return Observable.just(arrayList);
   }

   /**
    * Creates the store named _remote_config on first use.
    */
   private final PreferenceStore getConfigStore() {
      if (configStore == null) {
         configStore = new PreferenceStore("_remote_config", null, false, 6, null);
      }
      return configStore;
   }

   /**
    * Keys pass through NumberUtils.toKey and values through KeyCodec.encodeValue. A stored value
    * can therefore be read back only through getStringPref, which applies the matching
    * decodeValue.
    */
   private final void putString(String key, String value) {
      getConfigStore().putString(NumberUtils.toKey(key), KeyCodec.encodeValue(value));
   }

   private final String getStringPref(String key, String defaultValue) {
      // The default is returned only when decoding yields null. A stored empty string comes back
      // unchanged.
      String decodeValue = KeyCodec.decodeValue(getConfigStore().getString(NumberUtils.toKey(key), null));
      return decodeValue != null ? decodeValue : defaultValue;
   }

   private final void putInt(String key, Integer value) {
      getConfigStore().putInt(NumberUtils.toKey(key), value);
   }

   private final Integer getIntPref(String key, Integer defaultValue) {
      return getConfigStore().getInt(NumberUtils.toKey(key), defaultValue);
   }

   private final void putBoolean(String key, Boolean value) {
      getConfigStore().putBoolean(NumberUtils.toKey(key), value);
   }

   private final Boolean getBooleanPref(String key, Boolean defaultValue) {
      return getConfigStore().getBoolean(NumberUtils.toKey(key), defaultValue);
   }

   private final HostEntity loadCachedHost() {
      // Reads the HostEntity cached under _rch in the app cache directory. When nothing is cached,
      // the property-based default host is used.
      HostEntity hostEntity = (HostEntity) new DiskCache(AppContextHolder.getAppContext().getCachePath()).get("_rch", HostEntity.class);
      return hostEntity == null ? createDefaultHost() : hostEntity;
   }

   /**
    * For every host list emitted by hosts, requests all hosts through raceHosts and emits the
    * first successfully parsed result. A single host's request error or parse failure is swallowed
    * and does not end the stream.
    */
   private final Observable fetchWithFallback(Observable hosts, Function1 requestForHost, Function1 parser) {
      Function1 raceMapper = list -> raceHosts(requestForHost, parser, (List) list);
      return hosts.flatMap(o -> invokeFlatMapper(raceMapper, o));
   }

   // Queries all hosts in parallel and takes the first parsed result; a 15 s timer ends the race empty
   private static final Observable raceHosts(Function1 requestForHost, Function1 parser, List hosts) {
      int size = hosts.size();
      ArrayList arrayList = new ArrayList(size);
      for (int i = 0; i < size; i++) {
         Observable observable = (Observable) requestForHost.invoke(hosts.get(i));
         Function1 safeParser = source -> safeFetch(parser, (String) source);
         // Parsing happens per host inside its own flatMap, so one host's bad payload drops only
         // that host.
         Observable flatMap = observable.flatMap(o -> invokeObservableMapper(safeParser, o));
         Function1 recovery = throwable -> emptyObservable((Throwable) throwable);
         // A single host's error becomes an empty result, so one failing host cannot end the race.
         arrayList.add(flatMap.onErrorResumeNext(o -> invokeErrorRecovery(recovery, o)));
      }
      Observable timer = Observable.timer(15000L, TimeUnit.MILLISECONDS);
      Function1 timeoutMapper = delay -> emptyOnTimeout((Long) delay);
      arrayList.add(timer.flatMap(o -> invokeTimeoutMapper(timeoutMapper, o)));
      // mergeDelayError completes only after every source has completed, the timer included. If no
      // source emitted, first() then fails with NoSuchElementException, and the callers'
      // onErrorResumeNext turns that into their fallback path.
      Observable mergeDelayError = Observable.mergeDelayError(arrayList);
      Function1 acceptAll = o -> alwaysTrue(o);
      // The predicate accepts every item, so the earliest parsed result from any host wins and the
      // remaining sources are unsubscribed.
      return mergeDelayError.first(o -> invokeBooleanFirst(acceptAll, o));
   }

   private static final Observable safeFetch(Function1 parser, String source) {
      // A null or empty body yields nothing. A parser throw, such as the "config parse null"
      // NullPointerException, is logged and also yields nothing.
      if (TextUtils.isEmpty(source)) {
         return Observable.empty();
      }
      try {
         return Observable.just(parser.invoke(source));
      } catch (Throwable th) {
         Logger.log("rcm skip bad source: " + th.getMessage());
         return Observable.empty();
      }
   }

   private final Observable fetchVerifiedFile(HostEntity host, String path, String fileTag) {
      String baseUrl = host.getHost();
      // A slash is appended when the host lacks one, so a host h with or without a trailing slash
      // both give h/ followed by path.
      if (!StringsKt.endsWith(host.getHost(), "/", false)) {
         baseUrl = baseUrl + "/";
      }
      String url = baseUrl + path;
      // Without a public key the file is fetched unsigned
      if (StringsKt.isBlank("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAER/2+xpyDVtfIfmnlKNqvWrrrRcKZQMtVPDkSpRaN/iSSoCYE/+DMEYqLf5bQFzLvveupD29p6J0lwH93BwS3TQ==")) {
         return fetchText(url);
      }
      // The file and its detached signature at url + ".sig" are downloaded in parallel with the
      // shared client.
      Observable fileBytes = fetchBytes(url);
      Observable signatureBytes = fetchBytes(url + ".sig");
      Function2 verifier = (body, signature) -> verifiedBodyToString(fileTag, (byte[]) body, (byte[]) signature);
      // zip waits for both byte arrays. An error from either download, or an exception thrown by
      // verifiedBodyToString, errors the combined observable, and raceHosts then drops this host.
      return Observable.zip(fileBytes, signatureBytes, (o, o2) -> invokeZipFunction(verifier, o, o2));
   }

   private static final Observable emptyObservable(Throwable th) {
      return Observable.empty();
   }

   private static final Observable requestVersionFrom(boolean useSignature, HostEntity host) {
      // Selects a signed download of the version file or a plain text request for it from the same
      // host.
      return useSignature ? INSTANCE.fetchVerifiedFile(host, "client/api/v1/version", "version") : fetchVersionFromHost(host);
   }

   /**
    * A null parse result is turned into an exception so that safeFetch drops this host instead of
    * emitting null.
    */
   private static final Version parseVersion(String json) {
      Version version = (Version) JsonUtils.fromJson(json, Version.class);
      if (version != null) {
         return version;
      }
      throw new NullPointerException("version parse null");
   }

   private static final Version cacheVersion(Version version) {
      // Each parsed version is saved in ConfigStore as the last version before subscribers receive
      // it.
      ConfigStore.getInstance().saveLastVersion(version);
      return version;
   }

   /**
    * Default-argument bridge. Bit 1 of mask resets forceRefresh to false and bit 2 resets
    * onComplete to null; marker is ignored. For example, mask 1 keeps the given onComplete but
    * sets forceRefresh to false.
    */
   public static void refreshHostListDefaults(RemoteConfigRepository remoteConfigRepository, boolean forceRefresh, Action0 onComplete, int mask, Object marker) {
      if ((mask & 1) != 0) {
         forceRefresh = false;
      }
      if ((mask & 2) != 0) {
         onComplete = null;
      }
      remoteConfigRepository.refreshHostList(forceRefresh, onComplete);
   }

   public final void refreshHostList(boolean forceRefresh, Action0 onComplete) {
      List hostList = getHostList();
      Observable hosts = Observable.from((Iterable) (hostList == null ? CollectionsKt.emptyList() : hostList));
      // Without forceRefresh, only hosts that differ from the current getHost() are probed. With
      // forceRefresh, every stored host is probed.
      Function1 hostFilter = host -> shouldProbeHost(forceRefresh, (String) host);
      // With no other host to probe, the current one stays and no default replaces it.
      Observable filtered = hosts.filter(o -> invokeBooleanMapper(hostFilter, o)).toList().filter(list -> !((List) list).isEmpty());
      Function1 selector = list -> hostsObservable((List) list);
      // The toList and non-empty filter ensure selectFastestHost sees all candidates together, in
      // a single call.
      Observable selected = filtered.flatMap(o -> invokeObservable(selector, o));
      Function1 completion = host -> notifyCompleted(onComplete, (String) host);
      // onComplete runs once a host is emitted, including selectFastestHost's fallback host.
      // Errors are only printed.
      selected.subscribe(o -> invokeConsumer(completion, o), (Action1<Throwable>) th -> printError(th));
   }

   private static final Boolean shouldProbeHost(boolean forceRefresh, String host) {
      return forceRefresh ? Boolean.TRUE : Boolean.valueOf(!Intrinsics.areEqual(host, INSTANCE.getHost()));
   }

   private static final Observable invokeObservable(Function1 function, Object p1) {
      return (Observable) function.invoke(p1);
   }

   private static final void printError(Throwable th) {
      th.printStackTrace();
   }

   // Rejects signatures older than the last accepted one for the same file
   private final void verifySignature(String fileTag, byte[] fileBytes, byte[] signatureBytes) {
      // The volatile field is copied to a local so the null check and the later use see the same
      // key.
      PublicKey key = publicKey;
      if (key == null) {
         try {
         key = RemoteConfigSignature.parsePublicKey("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAER/2+xpyDVtfIfmnlKNqvWrrrRcKZQMtVPDkSpRaN/iSSoCYE/+DMEYqLf5bQFzLvveupD29p6J0lwH93BwS3TQ==");
         } catch (java.security.GeneralSecurityException e) {
            // An unparseable key becomes an unchecked exception, which surfaces as onError of the
            // zip in fetchVerifiedFile.
            throw new IllegalStateException("bad public key", e);
         }
         publicKey = key;
      }
      synchronized (LOCK) {
         RemoteConfigRepository repository = INSTANCE;
         // Kept as a decimal string under _sig_at_ plus fileTag, so "config" and "version" each
         // keep their own timestamp.
         String storedAt = repository.getStringPref("_sig_at_" + fileTag, "");
         Long parsedAt = storedAt != null ? StringsKt.toLongOrNull(storedAt) : null;
         // A missing or unparseable stored value counts as 0.
         long lastSignedAt = parsedAt != null ? parsedAt : 0L;
         long signedAt;
         try {
            // Returns the file's signing timestamp. The last accepted timestamp is passed in so
            // RemoteConfigSignature can compare against it.
            signedAt = RemoteConfigSignature.verifySignature(key, fileBytes, signatureBytes, lastSignedAt);
         } catch (Exception e) {
            if (e instanceof RemoteConfigSignature.InvalidSignatureException) {
               Logger.log("rcm sig reject " + fileTag + ": " + e.getMessage());
            }
            // Every failure is rethrown after the optional log line. The zip therefore errors, and
            // the race drops this host.
            throw e;
         }
         // Only a newer timestamp is saved. With 100 stored, a signature at 120 writes 120, while
         // one at 100 leaves the preference as it is.
         if (signedAt > lastSignedAt) {
            repository.putString("_sig_at_" + fileTag, String.valueOf(signedAt));
         }
      }
   }

   private static final String verifiedBodyToString(String fileTag, byte[] fileBytes, byte[] signatureBytes) {
      INSTANCE.verifySignature(fileTag, fileBytes, signatureBytes);
      // The bytes are decoded as UTF-8 only after verifySignature returns, so the parser only ever
      // receives verified content.
      return new String(fileBytes, Charsets.UTF_8);
   }

   private static final String invokeZipFunction(Function2 function2, Object p1, Object p2) {
      return (String) function2.invoke(p1, p2);
   }

   private static final Version applyVersionMapper(Function1 function, Object o) {
      return (Version) function.invoke(o);
   }

   private static final Observable fetchVersionWithFallback(Observable hosts, boolean useRemoteFile) {
      Observable observable = INSTANCE.fetchWithFallback(hosts, host -> requestVersionFrom(useRemoteFile, (HostEntity) host), json -> parseVersion((String) json));
      Function1 versionMapper = version -> cacheVersion((Version) version);
      // Every version, from either host set, passes through cacheVersion before it is emitted.
      return observable.map(o -> applyVersionMapper(versionMapper, o));
   }

   /**
    * Default-argument bridge: bit 2 of mask forces useRemoteFile to false. fetchVersionAsync
    * passes 2, so the primary host is queried with a plain text request.
    */
   static Observable fetchVersionWithFallbackDefault(Observable observable, boolean useRemoteFile, int mask, Object marker) {
      if ((mask & 2) != 0) {
         useRemoteFile = false;
      }
      return fetchVersionWithFallback(observable, useRemoteFile);
   }

   /**
    * The throwable is ignored, so every failure on the primary path switches to signed downloads
    * from the built-in hosts.
    */
   private static final Observable fallbackVersion(Throwable th) {
      return fetchVersionWithFallback(INSTANCE.defaultHostsObservable(), true);
   }

   private final void setHost(String value) {
      putString("_h", value);
   }

   private final void setHostList(List<String> value) {
      // The list is stored comma-joined with no truncation (limit -1), the format that getHostList
      // splits back. A null list is passed on as a null value.
      putString("_hl", value != null ? CollectionsKt.joinToString(value, ",", "", "", -1, "...", null) : null);
   }

   private final void setHostSource(String value) {
      putString("host_source", value);
   }

   private final void setTg(String value) {
      putString("tg", value);
   }

   private final void setEmail(String value) {
      putString("email", value);
   }

   private final void setLoginlessLink(String value) {
      putString("loginlessLink", value);
   }

   private final void setCrispKey(String value) {
      putString("crispKey", value);
   }

   private final void setCodeRegister(Boolean value) {
      putBoolean("code_r", value);
   }

   private final void setCodeLogin(Boolean value) {
      putBoolean("code_l", value);
   }

   private final void setCaptchaRegister(Integer value) {
      putInt("captcha_r", value);
   }

   private final void setCaptchaLogin(Integer value) {
      putInt("captcha_l", value);
   }

   private final void setCaptchaCheckin(Integer value) {
      putInt("captcha_c", value);
   }

   private final void setNotice(Integer value) {
      putInt("notice", value);
   }

   private final void setCheckin(Integer value) {
      putInt("checkin", value);
   }

   private final void setLineLocationRegex(String value) {
      putString("line_loc_regex", value);
   }

   private final void setLineExcludeLoc(boolean value) {
      putBoolean("line_exclude_loc", value);
   }

   private final void setLoginless(Integer value) {
      putInt("loginless", value);
   }

   private final void setTarget(Integer value) {
      putInt("target", value);
   }

   private final void setPaymentConfig(Config.PaymentConfig value) {
      // Stored as JSON and parsed back by getPaymentConfig.
      putString("pay_config", JsonUtils.toJson(value));
   }

   private final void setAnimator(String value) {
      putString("_ani", value);
   }

   private final void setMalioPlans(Integer value) {
      putInt("malio_plans", value);
   }

   /**
    * Runs as a side effect each time primaryHostsObservable emits. It sets the _in flag that
    * isInitialized reads.
    */
   private static final Unit markInitialized(List hosts) {
      INSTANCE.putBoolean("_in", Boolean.TRUE);
      return Unit.INSTANCE;
   }

   private static final Unit cacheHostEntities(List hosts) {
      // The host entities are stored as JSON under _rhl.
      INSTANCE.putString("_rhl", JsonUtils.toJson(hosts));
      return Unit.INSTANCE;
   }

   private final Observable primaryHostsObservable() {
      HostEntity entity = createDefaultHost();
      // Appends client/test with exactly one slash between host and path. For example, host h
      // gives h/client/test, and so does h/.
      entity.setTestHost(entity.getHost() + (StringsKt.endsWith(entity.getHost(), "/", false) ? "client/test" : "/client/test"));
      Observable hosts = Observable.just(CollectionsKt.listOf(new HostEntity[]{entity}));
      Function1 cacher = list -> cacheHostEntities((List) list);
      Observable cached = hosts.doOnNext(o -> invokeCacheConsumer(cacher, o));
      Function1 initializer = list -> markInitialized((List) list);
      // Both doOnNext side effects run again on every subscription, so each fetch rewrites _rhl
      // and _in.
      return cached.doOnNext(o -> invokeInitConsumer(initializer, o));
   }

   private static final void invokeCacheConsumer(Function1 function, Object o) {
      function.invoke(o);
   }

   private static final void invokeInitConsumer(Function1 function, Object o) {
      function.invoke(o);
   }

   /**
    * Overwrites every stored setting from config, so any field missing from a new config is stored
    * as null. With a null config, the string and Integer settings get null and the three flags get
    * false.
    */
   private final void applyConfig(Config config) {
      boolean hasHosts;
      setHostList(config != null ? config.getHosts() : null);
      LineRepository instance = LineRepository.INSTANCE;
      String[] strArr = null;

      List<String> hosts = config != null ? config.getHosts() : null;
      if (hosts != null) {
         hasHosts = true;
      } else {
         hasHosts = false;
      }
      if (hasHosts) {
         Iterable iterable = hosts;
         Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
         Iterator it = iterable.iterator();
         while (it.hasNext()) {
            String domain = StringsKt.replace(StringsKt.replace((String) it.next(), "https://", "", false), "http://", "", false);
            if (StringsKt.endsWith(domain, "/", false)) {
               domain = domain.substring(0, domain.length() - 1);
            }
            arrayList.add("domain:" + domain);
         }
         strArr = (String[]) arrayList.toArray(new String[0]);
      }

      String[] params = strArr;
      // When config has no hosts, strArr stays null and is passed on as null.
      instance.setDomainRules(params);
      LineRepository.INSTANCE.setAclUrl(config != null ? config.getAclUrl() : null);
      setHostSource(config != null ? config.getHostSource() : null);
      setTarget(config != null ? config.getTarget() : null);
      setEmail(config != null ? config.getEmail() : null);
      setTg(config != null ? config.getTg() : null);
      setCrispKey(config != null ? config.getCrisp() : null);
      // Only the value 1 enables a flag. A value of 0 or 2, or a null config, stores false.
      setCodeRegister(config != null && config.getCodeRegister() == 1);
      setCodeLogin(config != null && config.getCodeLogin() == 1);
      setCaptchaRegister(config != null ? Integer.valueOf(config.getCaptchaRegister()) : null);
      setCaptchaLogin(config != null ? Integer.valueOf(config.getCaptchaLogin()) : null);
      setCaptchaCheckin(config != null ? Integer.valueOf(config.getCaptchaCheckin()) : null);
      setNotice(config != null ? Integer.valueOf(config.getNotice()) : null);
      setCheckin(config != null ? Integer.valueOf(config.getCheckin()) : null);
      setLineLocationRegex(config != null ? config.getLineLocationRegex() : null);
      setLineExcludeLoc(config != null && config.getLineExcludeLoc() == 1);
      setLoginless(config != null ? Integer.valueOf(config.getLoginless()) : null);
      setLoginlessLink(config != null ? config.getLoginlessLink() : null);
      setPaymentConfig(config != null ? config.getPaymentConfig() : null);
      setMalioPlans(config != null ? Integer.valueOf(config.getMalioPlans()) : null);
      setAnimator(config != null ? config.getAnimator() : null);
   }

   private static final Observable invokeObservableMapper(Function1 function, Object o) {
      return (Observable) function.invoke(o);
   }

   private static final Observable invokeErrorRecovery(Function1 function, Object o) {
      return (Observable) function.invoke(o);
   }

   private static final Observable invokeTimeoutMapper(Function1 function, Object o) {
      return (Observable) function.invoke(o);
   }

   private static final Boolean alwaysTrue(Object it) {
      return Boolean.TRUE;
   }

   private static final Boolean invokeBooleanFirst(Function1 function, Object o) {
      return (Boolean) function.invoke(o);
   }

   private static final Observable invokeFlatMapper(Function1 function, Object o) {
      return (Observable) function.invoke(o);
   }

   private static final Observable hostsObservable(List list) {
      return INSTANCE.selectFastestHost(list);
   }

   // Probes all hosts and keeps the first reachable one, falling back to the default API host
   private final Observable selectFastestHost(List hosts) {
      Function1 onReady = host -> onHostReady((String) host);
      Observable source = Observable.from((Iterable) (hosts == null ? CollectionsKt.emptyList() : hosts));
      Function1 prober = host -> probeHost((String) host);
      // flatMap subscribes to every probe at once, so the probes run concurrently and their
      // results arrive in completion order.
      Observable probed = source.flatMap(o -> invokeProbe(prober, o));
      Function1 reachable = host -> isReachable((HostEntity) host);
      // Failed probes carry delay -1 and are filtered out. first() keeps the earliest reachable
      // host, or errors when there is none.
      Observable first = probed.filter(o -> invokeBooleanMapperTwo(reachable, o)).first();
      Function1 hostExtractor = host -> extractHost((HostEntity) host);
      // When no host is reachable, or the list is null or empty, the built-in API host is emitted
      // instead.
      Observable selected = first.map(o -> invokeStringMapper(hostExtractor, o)).onErrorResumeNext(Observable.just("https://api.example"));
      Function1 notifier = host -> invokeUnitActionThree(onReady, (String) host);
      // The emitted host, fallback included, is saved as _h and posted on RxBus as host_changed.
      return selected.doOnNext(o -> invokeConsumerThree(notifier, o));
   }

   private static final Observable probeHost(String host) {
      // Probes through RxUtils.requestWithRetry. The delay it emits becomes the HostEntity's
      // delay.
      Observable probe = RxUtils.requestWithRetry$default(RxUtils.INSTANCE, host, 1, false, 4, null);
      Function1 fallbackDelay = throwable -> errorDelay((Throwable) throwable);
      // Any probe error becomes delay -1, so this host yields an unreachable entry instead of
      // failing the merge.
      Observable withFallback = probe.onErrorReturn(o -> invokeLongMapper(fallbackDelay, o));
      Function1 entityBuilder = delay -> buildHostEntity(host, (Long) delay);
      return withFallback.map(o -> invokeHostMapper(entityBuilder, o));
   }

   private static final Long invokeLongMapper(Function1 function, Object o) {
      return (Long) function.invoke(o);
   }

   private static final HostEntity invokeHostMapper(Function1 function, Object o) {
      return (HostEntity) function.invoke(o);
   }

   private static final Observable invokeProbe(Function1 function, Object o) {
      return (Observable) function.invoke(o);
   }

   private static final Boolean invokeBooleanMapperTwo(Function1 function, Object o) {
      return (Boolean) function.invoke(o);
   }

   private static final void invokeConsumerThree(Function1 function, Object o) {
      function.invoke(o);
   }

   private static final Unit invokeUnitActionThree(Function1 function, String str) {
      function.invoke(str);
      return Unit.INSTANCE;
   }

   private static final String invokeStringMapper(Function1 function, Object o) {
      return (String) function.invoke(o);
   }

   private static final Unit onHostSelected(String host) {
      // Same steps as onHostReady: the host is saved under _h and posted as host_changed.
      Logger.log("rcm h success");
      INSTANCE.setHost(host);
      RxBus.get().post("host_changed", host);
      return Unit.INSTANCE;
   }

   private static final Observable fetchConfig(Observable hosts, boolean useRemoteFile) {
      Observable observable = INSTANCE.fetchWithFallback(hosts, host -> selectConfigRequest(useRemoteFile, (HostEntity) host), json -> parseConfig((String) json));
      Function1 configMapper = config -> applyConfigEntry((Config) config);
      // Each parsed config is written to the preference store by applyConfigEntry before
      // subscribers receive it.
      return observable.map(o -> invokeConfigMapper(configMapper, o));
   }

   /**
    * Default-argument bridge: bit 2 of mask forces useRemoteFile to false, as fetchConfigAsync
    * requests.
    */
   static Observable fetchConfigDefault(Observable observable, boolean useRemoteFile, int mask, Object marker) {
      if ((mask & 2) != 0) {
         useRemoteFile = false;
      }
      return fetchConfig(observable, useRemoteFile);
   }

   private static final Observable fallbackConfig(Throwable th) {
      return fetchConfig(INSTANCE.defaultHostsObservable(), true);
   }

   private static final Observable fetchConfigFromHost(HostEntity host) {
      RemoteConfigRepository remoteConfigRepository = INSTANCE;
      String baseUrl = host.getHost();
      if (!StringsKt.endsWith(host.getHost(), "/", false)) {
         baseUrl = baseUrl + "/";
      }
      // Unsigned request through fetchText. It is used on the primary path, where useRemoteFile is
      // false.
      return remoteConfigRepository.fetchText(baseUrl + "client/api/v1/config");
   }

   private static final Observable selectConfigRequest(boolean useRemoteFile, HostEntity host) {
      return useRemoteFile ? INSTANCE.fetchVerifiedFile(host, "client/api/v1/config", "config") : fetchConfigFromHost(host);
   }

   private static final Config parseConfig(String json) {
      Config config = (Config) JsonUtils.fromJson(json, Config.class);
      if (config != null) {
         return config;
      }
      throw new NullPointerException("config parse null");
   }

   private static final Config applyConfigEntry(Config config) {
      INSTANCE.applyConfig(config);
      return config;
   }

   private static final Config invokeConfigMapper(Function1 function, Object o) {
      return (Config) function.invoke(o);
   }

   private static final Unit onHostReady(String host) {
      Logger.log("rcm h success");
      INSTANCE.setHost(host);
      RxBus.get().post("host_changed", host);
      return Unit.INSTANCE;
   }

   private static final Long errorDelay(Throwable th) {
      // -1 is the marker that isReachable rejects.
      return -1L;
   }

   private static final Observable fetchVersionFromHost(HostEntity host) {
      RemoteConfigRepository remoteConfigRepository = INSTANCE;
      String baseUrl = host.getHost();
      if (!StringsKt.endsWith(host.getHost(), "/", false)) {
         baseUrl = baseUrl + "/";
      }
      return remoteConfigRepository.fetchText(baseUrl + "client/api/v1/version");
   }

   private static final HostEntity buildHostEntity(String host, Long delay) {
      HostEntity hostEntity = new HostEntity();
      hostEntity.setDelay(delay);
      hostEntity.setHost(host);
      Logger.log("ch " + host + " " + delay);
      return hostEntity;
   }

   private static final Boolean isReachable(HostEntity it) {
      // A delay of zero counts as reachable. Only the negative error marker fails.
      return it.getDelay() >= 0L;
   }

   private static final String extractHost(HostEntity it) {
      return it.getHost();
   }

   /**
    * Reads 8192-byte chunks and checks the total after each write, so reading stops once the limit
    * is passed. With a limit of 1048576, 1048576 bytes are returned and 1048577 throw "body too
    * large". The stream is left open for the caller to close.
    */
   private final byte[] readBody(InputStream inputStream, int limit) throws IOException {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      while (true) {
         int read = inputStream.read(buffer);
         if (read >= 0) {
            byteStream.write(buffer, 0, read);
            if (byteStream.size() > limit) {
               throw new IOException("body too large");
            }
         } else {
            return byteStream.toByteArray();
         }
      }
   }

   private static final Boolean invokeBooleanMapper(Function1 function, Object o) {
      return (Boolean) function.invoke(o);
   }

   private static final void invokeConsumer(Function1 function, Object o) {
      function.invoke(o);
   }

   private static final Unit notifyCompleted(Action0 action0, String str) {
      // onComplete is optional, and null simply skips it.
      if (action0 != null) {
         action0.call();
      }
      return Unit.INSTANCE;
   }

   public final Observable fetchVersionAsync() {
      // The primary host is asked first with a plain request. Any error, including a race that
      // ended without a value, falls back to signed downloads from the built-in hosts. Work starts
      // on a new thread, and results are delivered on the Android main thread.
      Observable observable = fetchVersionWithFallbackDefault(primaryHostsObservable(), false, 2, null);
      Function1 fallback = throwable -> fallbackVersion((Throwable) throwable);
      return observable.onErrorResumeNext(o -> applyObservableMapper(fallback, o)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
   }

   private static final Observable applyObservableMapper(Function1 function, Object o) {
      return (Observable) function.invoke(o);
   }

   public final Observable fetchConfigAsync() {
      Observable observable = fetchConfigDefault(primaryHostsObservable(), false, 2, null);
      Function1 fallback = throwable -> fallbackConfig((Throwable) throwable);
      // Same fallback order as fetchVersionAsync, but no schedulers are applied, so the subscriber
      // chooses the threads.
      return observable.onErrorResumeNext(o -> invokeFallback(fallback, o));
   }

   private static final Observable invokeFallback(Function1 function, Object o) {
      return (Observable) function.invoke(o);
   }

   public final boolean incrementAndCheckThreshold(Action0 onComplete) {
      // Counts calls under _tot only when AppVersion.shouldCount() is true. On reaching the
      // threshold, the counter returns to 0 and a non-forced host refresh starts. With a threshold
      // of 3, successive calls return false, false, then true, leaving _tot at 0.
      boolean shouldCount = AppVersion.shouldCount();
      Integer zero = 0;
      if (shouldCount) {
         Integer count = getIntPref("_tot", zero);
         putInt("_tot", (count != null ? count.intValue() : 0) + 1);
         Integer newCount = getIntPref("_tot", zero);
         if ((newCount != null ? newCount.intValue() : 0) >= ThresholdConfig.INSTANCE.getConfig().getThreshold()) {
            putInt("_tot", zero);
            // Mask 1 sets forceRefresh to false and passes onComplete through unchanged.
            refreshHostListDefaults(this, false, onComplete, 1, null);
            return true;
         }
         return false;
      }
      return false;
   }

   public final Observable refreshHosts() {
      Function1 onSelected = host -> onHostSelected((String) host);
      List hostList = getHostList();
      // With no stored list, the current host is re-emitted. With one host, that host is used
      // without probing; otherwise all hosts are probed. In the first two cases onHostSelected
      // persists and announces the host.
      if (hostList == null || hostList.isEmpty()) {
         Observable just = Observable.just(getHost());
         Function1 notifier = host -> invokeUnitActionTwo(onSelected, (String) host);
         return just.doOnNext(o -> invokeDefaultHostConsumer(notifier, o));
      }
      if (hostList.size() == 1) {
         Observable just2 = Observable.just(hostList.get(0));
         Function1 notifier = host -> invokeUnitAction(onSelected, (String) host);
         return just2.doOnNext(o -> invokeConsumerFour(notifier, o));
      }
      return selectFastestHost(hostList);
   }

   private static final Unit invokeUnitActionTwo(Function1 function, String str) {
      function.invoke(str);
      return Unit.INSTANCE;
   }

   private static final void invokeDefaultHostConsumer(Function1 function, Object o) {
      function.invoke(o);
   }

   private static final Unit invokeUnitAction(Function1 function, String str) {
      function.invoke(str);
      return Unit.INSTANCE;
   }

   private static final void invokeConsumerFour(Function1 function, Object o) {
      function.invoke(o);
   }

   public final boolean hasCrispKey() {
      // True only when a non-empty key is stored.
      return getCrispKey().length() > 0;
   }

   public final String getAnimatorJson() {
      return getStringPref("_ani", "");
   }

   public final List getAnimators() {
      // Parsed from the JSON string stored by setAnimator under _ani.
      return JsonUtils.fromJsonList(getAnimatorJson(), Animator.class);
   }

   public final String getCrispKey() {
      String stringPref = getStringPref("crispKey", "");
      return stringPref != null ? stringPref : "";
   }

   public final int getCaptchaCheckin() {
      Integer intPref = getIntPref("captcha_c", 1);
      return intPref != null ? intPref.intValue() : 1;
   }

   public final int getCaptchaLogin() {
      Integer intPref = getIntPref("captcha_l", 0);
      return intPref != null ? intPref.intValue() : 1;
   }

   public final int getCaptchaRegister() {
      Integer intPref = getIntPref("captcha_r", 1);
      return intPref != null ? intPref.intValue() : 1;
   }

   public final boolean isCheckinEnabled() {
      Integer intPref = getIntPref("checkin", 1);
      return (intPref != null ? intPref.intValue() : 1) == 1;
   }

   public final String getEmail() {
      String stringPref = getStringPref("email", "support@mail.example");
      return stringPref == null ? "" : stringPref;
   }

   public final String getGeetestUrl() {
      return getHost() + "/geetest/geetest.html";
   }

   public final Config.PaymentConfig getPaymentConfig() {
      return (Config.PaymentConfig) JsonUtils.fromJson(getStringPref("pay_config", ""), Config.PaymentConfig.class);
   }

   public final String getHost() {
      // Reads the stored host _h and hands it to EmailValidator.orDefault, with the built-in API
      // host as the second argument.
      return EmailValidator.orDefault(getStringPref("_h", "https://api.example"), "https://api.example");
   }

   public final String getCachedHost() {
      // Returns the host cached on disk under _rch, not the selected host stored under _h.
      return loadCachedHost().getHost();
   }

   public final String getReCaptchaUrl() {
      return getHost() + "/reCAPTCHA.html";
   }

   public final Integer getTarget() {
      return getIntPref("target", 0);
   }

   public final String getTg() {
      String stringPref = getStringPref("tg", "https://t.me/example_channel");
      return stringPref == null ? "" : stringPref;
   }

   public final String getTurnstileUrl() {
      return getHost() + "/cloudflare.turnstile.html";
   }

   public final String getLineLocationRegex() {
      String stringPref = getStringPref("line_loc_regex", "");
      if (stringPref == null) {
         // Falls back to a pattern matching a run of CJK ideographs in the range U+4E00 to U+9FA5.
         stringPref = "([\u4e00-\u9fa5]+)";
      }
      return EmailValidator.orDefault(stringPref, "([\u4e00-\u9fa5]+)");
   }

   public final boolean isInitialized() {
      return getBooleanPref("_in", Boolean.FALSE);
   }

   public final boolean isCodeRegister() {
      Boolean bool = DefaultValues.DEFAULT_CODE_REGISTER;
      Boolean booleanPref = getBooleanPref("code_r", bool);
      return booleanPref != null ? booleanPref.booleanValue() : bool.booleanValue();
   }

   public final String getHostSource() {
      return getStringPref("host_source", "");
   }

   public final boolean isLineExcludeLoc() {
      Boolean booleanPref = getBooleanPref("line_exclude_loc", Boolean.TRUE);
      if (booleanPref != null) {
         return booleanPref.booleanValue();
      }
      return true;
   }

   public final List getHostList() {
      ArrayList arrayList = null;
      String stringPref = getStringPref("_hl", "");
      if (stringPref != null) {
         // Splits the stored comma-joined list, trims each entry and drops empty ones. The result
         // is null rather than an empty list when nothing remains, so " a, ,b " gives [a, b] and
         // "" gives null.
         List split = StringsKt.split(stringPref, new String[]{","}, false, 0);
         if (split != null) {
            Iterable iterable = split;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
               arrayList2.add(StringsKt.trim((String) it.next()).toString());
            }
            ArrayList arrayList3 = new ArrayList();
            for (Object obj : arrayList2) {
               if (((String) obj).length() > 0) {
                  arrayList3.add(obj);
               }
            }
            if (!arrayList3.isEmpty()) {
               arrayList = arrayList3;
            }
         }
      }
      return arrayList;
   }

   public final int getNotice() {
      Integer intPref = getIntPref("notice", 1);
      return intPref != null ? intPref.intValue() : 1;
   }

   public final boolean isLoginless() {
      boolean loginless = false;
      Integer intPref = getIntPref("loginless", 0);
      // Loginless mode needs both a positive loginless value and a non-null, non-empty link list.
      if ((intPref != null ? intPref.intValue() : 0) > 0) {
         List loginlessLinks = getLoginlessLinks();
         if (loginlessLinks != null && !loginlessLinks.isEmpty()) {
            loginless = true;
         }
      }
      return loginless;
   }

   public final List getLoginlessLinks() {
      String stringPref = getStringPref("loginlessLink", "");
      if (stringPref != null) {
         // Split on commas without trimming the entries.
         return StringsKt.split(stringPref, new String[]{","}, false, 0);
      }
      return null;
   }

   public final void reportCrash(String stack) {
      // Fire-and-forget: the report is sent from a new thread and nothing is returned to the
      // caller.
      CrashReporter.INSTANCE.crash(AppVersion.getPackageName(), stack).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
   }

   public final Observable fetchProxyPackageList() {
      // Both lists are requested together and each may be emitted. With mergeDelayError, a failure
      // of one download is reported only after the other finishes.
      return Observable.mergeDelayError(downloadRawText("https://gitee.com/theme-owner/androidpackagenamelist/raw/master/proxy.txt"), downloadRawText("https://raw.githubusercontent.com/list-owner/androidpackagenamelist/master/proxy.txt")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
   }

   private RemoteConfigRepository() {
   }
}
