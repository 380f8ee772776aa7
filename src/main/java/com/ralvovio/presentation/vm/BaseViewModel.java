/*
 * Base class for screen view models that run RxJava requests and publish each outcome to one
 * ResourceLiveData as a Success or a Failure. Subclasses pass an Observable to request. The
 * subscriber shows and hides the optional LoadingView, posts each emitted item and handles errors
 * according to their type. The last observable given to request is kept so that a timeout or
 * connection failure can be retried through RemoteConfigRepository. destroy only has an effect
 * after observerData has recorded an owner.
 */
package com.ralvovio.presentation.vm;

import android.app.Application;

import com.hwangjr.rxbus.RxBus;
import com.ralvovio.AppContext;
import androidx.lifecycle.LifecycleOwner;
import com.ralvovio.LoadingView;
import com.ralvovio.Logger;
import com.ralvovio.ResourceLiveData;
import com.ralvovio.SignHelper;
import com.ralvovio.UserSession;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;
import com.ralvovio.presentation.exception.HttpAuthException;
import com.ralvovio.presentation.exception.HttpAuthExpireException;
import com.ralvovio.presentation.exception.HttpResponseException;
import com.ralvovio.presentation.remote.RemoteConfigRepository;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;
import com.ralvovio.presentation.store.IDataStore;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseViewModel<T, R extends Resource<? extends T>> extends AndroidViewModel {

    private LoadingView view;
    private LifecycleOwner owner;
    private Observable<T> req;
    @NotNull
    private final ResourceLiveData data = new ResourceLiveData();

    public BaseViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Does nothing until observerData has stored an owner. It then clears the LiveData's owner and
     * passes the stored owner to removeObserver.
     */
    public final void destroy() {
        if (null != owner) {
            data.setOwner(null);
            data.removeObserver(owner);
        }
    }

    @NotNull
    protected final ResourceLiveData getData() {
        return data;
    }

    @NotNull
    protected final IDataStore getNetDataStore() {
        return HttpRetrofitNetImpl.INSTANCE;
    }

    @Nullable
    public final LoadingView getView() {
        return view;
    }

    public final void setView(@Nullable LoadingView loadingView) {
        this.view = loadingView;
    }

    protected void postSuccess(T data) {
        this.data.setValue(new Resource.Success<>(data));
    }

    protected void postFailure(@NotNull Throwable throwable) {
        this.data.setValue(new Resource.Failure<>(throwable));
    }

    final public void observerData(@NotNull LifecycleOwner owner, @NotNull Observer<R> observer) {
        data.observe(owner, observer);
        this.owner = owner;
    }

    /**
     * Local messages travel as a Failure wrapping an HttpResponseException with code -1. Observers
     * therefore handle validation text on the same path as server errors.
     */
    protected final void showMessage(@NotNull String message) {
        data.setValue(new Resource.Failure<>(
                new HttpResponseException(-1, message)));
    }

    protected final void showMessage(int res) {
        showMessage(AppContext.getInstance().getString(res));
    }

    private Subscriber<T> subscribe() {
        return new Subscriber<>() {
            @Override
            public void onCompleted() {
                LoadingView loadingView = getView();
                if (null != loadingView) {
                    loadingView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a timeout or connection failure, a true result from
                // incrementAndCheckThreshold ends handling here, with no log and no showError. Its
                // callback re-sends the stored request. A false result or an exception still skips
                // postFailure and goes on to logging.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    try {
                        RemoteConfigRepository remoteConfigRepository = RemoteConfigRepository.INSTANCE;
                        BaseViewModel<T, R> self = BaseViewModel.this;
                        // 超时或连接失败时交给配置仓库决定是否重试上一次请求
                        if (remoteConfigRepository.incrementAndCheckThreshold(() -> {
                            Observable<T> last = self.req;
                            if (last != null) self.request(last);
                        })) {
                            return;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (e instanceof HttpAuthException) {
                    // An auth failure logs the session out instead of posting a Failure.
                    UserSession.Companion.getInstance().logoutWithError();
                } else if (e instanceof HttpAuthExpireException) {
                    // An expired session triggers a refresh and a "sign_in_request" bus event only
                    // when a username is stored and captcha login is configured as 1. Otherwise
                    // the error reaches observers as a Failure.
                    if (SignHelper.getInstance().hasUsername()
                            && RemoteConfigRepository.INSTANCE.getCaptchaLogin() == 1) {
                        UserSession.Companion.getInstance().refreshOnMainThread();
                        RxBus.get().post("sign_in_request", "");
                    } else {
                        postFailure(e);
                    }
                } else {
                    postFailure(e);
                }
                // Runs for every error that did not return early, including those handled by
                // logout or refresh.
                Logger.error(e.getMessage());
                LoadingView loadingView = getView();
                if (null != loadingView) {
                    loadingView.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(T data) {
                BaseViewModel.this.postSuccess(data);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingView loadingView = getView();
                if (null != loadingView) {
                    loadingView.showLoading();
                }
            }
        };
    }

    protected void request(@NotNull Observable<T> observable) {
        // Stored before subscribing, so the retry callback in onError hands this same observable
        // back to request.
        this.req = observable;
        // Results are observed on the main thread because postSuccess and postFailure use
        // setValue, which LiveData only allows there. The work itself is subscribed on the io
        // scheduler.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscribe());
    }
}
