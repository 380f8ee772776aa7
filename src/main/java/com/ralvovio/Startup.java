package com.ralvovio;

import com.hwangjr.rxbus.RxBus;
import com.ralvovio.presentation.remote.RemoteConfigRepository;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * What the main process starts once the application is created: the remote config fetch followed
 * by the API host selection, and the app update check.
 */
public final class Startup {

    public static final Startup INSTANCE = new Startup();

    private Startup() {
    }

    /** Called from the main process's Application.onCreate. */
    public void start() {
        startRemoteConfig();
        startVersionCheck();
    }

    /**
     * Fetches the remote config (it stores the host list and the other settings), then selects the
     * API host from the stored list, whether or not the fetch worked.
     */
    private void startRemoteConfig() {
        final RemoteConfigRepository repository = RemoteConfigRepository.INSTANCE;
        Observable<Object> config = repository.fetchConfigAsync();
        config.onErrorResumeNext(error -> {
                    Logger.error("remote config not fetched: " + error.getMessage());
                    return Observable.empty();
                })
                .toList()
                .flatMap(ignored -> (Observable<Object>) repository.refreshHosts())
                .subscribeOn(Schedulers.io())
                .subscribe(host -> Logger.log("api host " + host),
                        error -> Logger.error("api host not selected: " + error.getMessage()));
    }

    /**
     * Fetches the version feed; the repository keeps the answer for the update prompt, and
     * "version_checked" tells a main shell that is already up.
     */
    private void startVersionCheck() {
        Observable<Object> version = RemoteConfigRepository.INSTANCE.fetchVersionAsync();
        version.subscribe(v -> {
                    Logger.log("version feed read");
                    RxBus.get().post("version_checked", v);
                },
                error -> Logger.error("version feed not read: " + error.getMessage()));
    }
}
