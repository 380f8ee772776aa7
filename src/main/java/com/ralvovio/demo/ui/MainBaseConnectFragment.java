/*
 * Base fragment that drives the connect button and line list for the shared LineRepository
 * singleton. connectLine checks the user session (login, VIP status, traffic) before it subscribes
 * to the repository's connect observable. Connection state callbacks arrive through
 * onVpnConnectStateChanged and are turned into updateUi(ConnectStep) calls, which subclasses
 * render. The state field tracks line-list loading, driven by LineListViewModel results, onResume
 * and the public event handlers. reconnectPending links the config-changed dialog to the Stopped
 * callback, so a confirmed dialog stops the connection and then reconnects. Lottie animations
 * described by remote config are laid over the view once it has been laid out.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralvovio.ConfigStore;
import com.ralvovio.ConnectState;
import com.ralvovio.DisplayUtils;
import com.ralvovio.LifecycleHelper;
import com.ralvovio.LineRepository;
import com.ralvovio.SignInStatus;
import com.ralvovio.StringRes;
import com.ralvovio.UserSession;
import com.ralvovio.ViewIds;
import com.ralvovio.connect.EmptySubscriptionException;
import com.ralvovio.connect.Line;
import com.ralvovio.presentation.bean.Animator;
import com.ralvovio.presentation.remote.RemoteConfigRepository;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.LineListViewModel;
import com.ralvovio.presentation.vm.user.UserSignInViewModel;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MainBaseConnectFragment extends ParentFragment {
    private UserSignInViewModel userViewModel;
    private LineListViewModel linesViewModel;
    /**
     * Set only in the Failure branch of onLinesLoaded; a later Success result leaves it unchanged.
     */
    private boolean noSubscription; // 是否是无订阅
    /**
     * requestLines skips while this is Loading, and onResume re-derives it only from None, Success
     * or Empty, so Loading and Error survive a resume.
     */
    private ViewState state = ViewState.None;
    /**
     * Set by the config-changed dialog's OK button and cleared when the Stopped state arrives, so
     * one confirmation gives at most one reconnect.
     */
    private boolean reconnectPending;

    public MainBaseConnectFragment() {
        super();
    }

    public MainBaseConnectFragment(@LayoutRes int id) {
        super(id);
    }

    protected final boolean isNoSubscription() {
        return noSubscription;
    }

    protected final void toggleConnection() {
        if (LineRepository.INSTANCE.isConnected()) {
            shutdownVpn();
        } else {
            connectLine();
        }
    }

    protected final void connectLine() {
        LineRepository lr = LineRepository.INSTANCE;
        if (lr.isReady()) {
            UserSession us = UserSession.Companion.getOrCreate();
            // A logged-in user passes only while this fragment is registered with LifecycleHelper
            // (from initServices until the fragment is destroyed). Otherwise control falls through
            // to the vip-expired error below.
            if (!us.isLoggedIn() || LifecycleHelper.isRegistered(this)) {
                // A missing selected line counts as type 0, so a non-VIP user is stopped for any
                // line whose type is below 10; for example, type 5 fails and type 10 passes.
                if (!us.isVip() && (lr.getSelectedLine() == null ? 0 : lr.getSelectedLine().getType()) < 10) {
                    onVerifyError(getString(StringRes.user_vip_expired));
                    return;
                }
                if (!us.hasTrafficRemaining()) {
                    onVerifyError(getString(StringRes.user_traffic_out));
                    return;
                }
                // With no attached activity nothing is subscribed and no UI update is made, so the
                // button stays in its current step.
                FragmentActivity activity = getActivity();
                if (activity != null) { // 开始连接
                    // Success only moves the UI to Connecting; Connected is reported later through
                    // onVpnConnectStateChanged.
                    lr.createConnectObservable(activity)
                            .subscribe(
                                    result -> onConnectStarted(result),
                                    throwable -> onSubscribeError(throwable)
                            );
                }
                return;
            }
            onVerifyError(getString(StringRes.user_vip_expired));
        } else {
            onVerifyError(getString(StringRes.connect_error_unready));
        }
    }

    private void onConnectStarted(@Nullable Boolean result) {
        onConnecting();
    }

    /**
     * Every throwable ends in the generic error_retry message; the throwable's own text is not
     * shown.
     */
    private void onSubscribeError(Throwable e) {
        if (e instanceof IllegalAccessException) {
            onConnectFailure();
        } else {
            onConnectFailure();
        }
    }

    /**
     * Adds one LottieAnimationView per Animator into layoutLottie, and returns silently if the
     * view, container or list is missing.
     */
    private void addLottieAnimations() {
        View view = getView();
        if (view == null) return;

        FrameLayout layoutLottie = view.findViewById(ViewIds.layoutLottie);
        if (layoutLottie == null) return;

        List<Animator> animators = RemoteConfigRepository.INSTANCE.getAnimators();
        if (animators == null) return;

        for (Animator a : animators) {
            LottieAnimationView lottieView = new LottieAnimationView(requireContext());

            // A 1 x 1 size means fill the container, and in that case no margins are applied.
            boolean scaleFlag = a.getWidth() == a.getHeight() && a.getHeight() == 1;

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    scaleFlag ? FrameLayout.LayoutParams.MATCH_PARENT : dpToPx(a.getWidth()),
                    scaleFlag ? FrameLayout.LayoutParams.MATCH_PARENT : dpToPx(a.getHeight())
            );

            // 处理动画位置
            switch (a.getDirection()) {
                case 1:
                    p.gravity = Gravity.START | Gravity.BOTTOM; // 左下
                    break;
                case 2:
                    p.gravity = Gravity.END | Gravity.BOTTOM; // 右下
                    break;
                case 3:
                    p.gravity = Gravity.END | Gravity.TOP; // 右上
                    break;
                default:
                    p.gravity = Gravity.START | Gravity.TOP; // 左上
                    break;
            }

            // The offsets push away from the corner chosen above, using start/end by X and
            // top/bottom by Y. With ot == 1 they are percentages of the container's measured size,
            // divided first: a width of 1080 with x = 25 gives 1080/100 = 10, times 25 = 250.
            // Otherwise they go through dpToPx.
            if (!scaleFlag) { // 设置动画的上下左右位移
                switch (a.getDirection()) {
                    default:
                        p.setMarginStart(a.getOt() == 1 ? (layoutLottie.getMeasuredWidth() / 100 * a.getX()) : dpToPx(a.getX()));
                        p.topMargin = a.getOt() == 1 ? (layoutLottie.getMeasuredHeight() / 100 * a.getY()) : dpToPx(a.getY());
                        break;
                    case 1:
                        p.setMarginStart(a.getOt() == 1 ? (layoutLottie.getMeasuredWidth() / 100 * a.getX()) : dpToPx(a.getX()));
                        p.bottomMargin = a.getOt() == 1 ? (layoutLottie.getMeasuredHeight() / 100 * a.getY()) : dpToPx(a.getY());
                        break;
                    case 2:
                        p.setMarginEnd(a.getOt() == 1 ? (layoutLottie.getMeasuredWidth() / 100 * a.getX()) : dpToPx(a.getX()));
                        p.bottomMargin = a.getOt() == 1 ? (layoutLottie.getMeasuredHeight() / 100 * a.getY()) : dpToPx(a.getY());
                        break;
                    case 3:
                        p.setMarginEnd(a.getOt() == 1 ? (layoutLottie.getMeasuredWidth() / 100 * a.getX()) : dpToPx(a.getX()));
                        p.topMargin = a.getOt() == 1 ? (layoutLottie.getMeasuredHeight() / 100 * a.getY()) : dpToPx(a.getY());
                        break;
                }
            }

            layoutLottie.addView(lottieView, p);
            lottieView.setSpeed((float) a.getSpeed()); // 动画播放速度
            lottieView.setRepeatCount(LottieDrawable.INFINITE); // 是否循环播放 -1表示无限循环
            lottieView.setAnimationFromUrl(a.getUrl()); // 动画地址
            // Zero or negative values leave that end of the frame range untouched.
            if (a.getMinFlame() > 0) lottieView.setMinFrame(a.getMinFlame()); // 最小帧数，表示跳过开头的帧
            if (a.getMaxFlame() > 0) lottieView.setMaxFrame(a.getMaxFlame()); // 最大帧数， 表示跳过末尾的帧
            lottieView.playAnimation(); // 开始播放动画
        }
    }

    // 以 360 为设计宽度换算尺寸
    private int dpToPx(int dp) {
        // The integer division happens before the multiply. A screen width of 1080 gives 3 * 20 =
        // 60 for dp 20, while a width of 1000 truncates to 2 and gives 40.
        return DisplayUtils.getScreenWidth() / 360 * dp;
    }

    private void shutdownVpn() {
        LineRepository.INSTANCE.stop();
    }

    @Override
    protected void initServices() {
        super.initServices();
        LifecycleHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LineRepository lr = LineRepository.INSTANCE;
        if (lr.isConnected()) {
            updateUi(ConnectStep.Connected);
        }
        // Cached lines in the repository decide between Success and Empty here, without a new
        // request.
        if (Arrays.asList(ViewState.None,
                ViewState.Success,
                ViewState.Empty).contains(state)) {
            setState(lr.hasLines()
                    ? ViewState.Success
                    : ViewState.Empty);
        }
        // Runs on every resume, so the dialog reappears as long as the config is flagged as
        // changed while connected.
        showConfigChangedDialog();
        LifecycleHelper.notifyResumed(this);
    }

    protected void requestLines(boolean displayLoading) {
        requestLines(displayLoading, false);
    }

    /**
     * The Loading guard only blocks a repeat call when an earlier call set Loading. Calls with
     * displayLoading false never set it, so they are not deduplicated. onLinesLoaded moves the
     * state out of Loading.
     */
    protected void requestLines(boolean displayLoading, boolean includingPex) {
        if (state == ViewState.Loading) {
            return; // 正在加载
        }
        linesViewModel.list(includingPex);
        if (displayLoading) {
            setState(ViewState.Loading);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are created before refreshHostList and requestLines run, because the
        // autoSignIn callback and the line request use them.
        linesViewModel = ViewModelProviders.of(this).get(LineListViewModel.class);
        linesViewModel.observerData(this, res -> onLinesLoaded(this, res));
        userViewModel = ViewModelProviders.of(this).get(UserSignInViewModel.class);
        userViewModel.observerData(this, res -> onEmptyResource(res));

        RemoteConfigRepository.INSTANCE.refreshHostList(true, MainBaseConnectFragment.this::autoSignIn);

        if (RemoteConfigRepository.INSTANCE.isLoginless()) { // 直接请求线路数据
            requestLines(true, true);
        }
        LineRepository lr = LineRepository.INSTANCE;
        // When cached lines exist, this replaces the Loading just set by the loginless request. A
        // later requestLines call can then start while that request is still pending.
        if (lr.hasLines()) {
            setState(ViewState.Success);
        }
        updateUi(lr.isConnected() ? ConnectStep.Connected : ConnectStep.None);
        // Posted so the container is laid out before percentage offsets read its measured size.
        view.post(this::addLottieAnimations);
    }

    private void autoSignIn() {
        userViewModel.autoSign(true);
    }

    /**
     * Each Connected callback, and no resume, increments the ConfigStore counter, because onResume
     * calls updateUi directly.
     */
    protected void onConnected() {
        updateUi(ConnectStep.Connected);
        ConfigStore.getInstance().incrementConnectedTime();
    }

    @Override
    public void onDestroy() {
        // The fragment stays registered (connectLine checks it) until it goes away.
        LifecycleHelper.unregister(this);
        super.onDestroy();
    }

    protected void onConnecting() {
        updateUi(ConnectStep.Connecting);
    }

    /**
     * Left empty so subclasses can react to Stopping. The base class keeps the current UI step.
     */
    protected void onStopping() {
    }

    protected void onIdle() {
        updateUi(ConnectStep.None);
    }

    /**
     * Maps each ConnectState to a hook. Any value outside the five listed throws
     * NoWhenBranchMatchedException.
     */
    public void onVpnConnectStateChanged(ConnectState state) {
        switch (state) {
            case Idle:
                onIdle();
                break;
            case Connecting:
                onConnecting();
                break;
            case Connected:
                onConnected();
                break;
            case Stopping:
                onStopping();
                break;
            case Stopped: {
                onIdle();
                // The flag is cleared before the timer starts, so a second Stopped event does not
                // schedule another reconnect.
                if (reconnectPending) {
                    reconnectPending = false;
                    Observable.timer(500, TimeUnit.MILLISECONDS) // 等待连接彻底断开后重新连接
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> onTimerElapsed(result));
                }
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private void onTimerElapsed(Long result) {
        connectLine();
    }

    protected void updateUi(ConnectStep step) {
        updateUi(step, "");
    }

    /**
     * Empty here. Every connect step and error message is funnelled through this overload for
     * subclasses to render.
     */
    protected void updateUi(ConnectStep step, String msg) {
    }

    /**
     * All verification and connection errors use the VerifyError step, with the message as the
     * only difference.
     */
    protected void onVerifyError(String message) {
        updateUi(ConnectStep.VerifyError, message);
    }

    protected void onConnectFailure() {
        onConnectFailure(getString(StringRes.error_retry));
    }

    protected void onConnectFailure(String message) {
        onVerifyError(message);
    }

    /**
     * Resetting to None lets the next onResume recompute Success or Empty from cached lines.
     */
    public void onSignStatusChanged(SignInStatus status) {
        setState(ViewState.None);
    }

    /**
     * When not connected, only the state changes. When connected, startVpn is called again so the
     * new selection takes effect.
     */
    public void onLineChanged(String action) {
        setState(ViewState.Success);
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (LineRepository.INSTANCE.isConnected()) { // 已连接， 切换线路重新连接
            LineRepository.INSTANCE.startVpn(activity); // 重新连接
        }
    }

    public void onUserPlanPurchased(String action) {
        requestLines(true);
    }

    /**
     * Shows the loading state only when there are no cached lines, so a refresh with lines on
     * screen stays silent.
     */
    public void onUserInfoUpdated(String action) {
        requestLines(!LineRepository.INSTANCE.hasLines());
    }

    /**
     * On Success, the fresh Line that equals the current selection is selected again, so the
     * selection survives a reload. With no match, the first line is selected. If data is null, the
     * state is left as is. An empty list with an earlier selection keeps that old selection and
     * gives Success.
     */
    private static void onLinesLoaded(MainBaseConnectFragment fragment, Resource res) {
        if (res instanceof Resource.Success) {
            List<Line> lines = (List<Line>) ((Resource.Success) res).getData();
            if (lines != null) {
                LineRepository lr = LineRepository.INSTANCE;
                Line selectedLine = lr.getSelectedLine();
                long lineId = -1;
                if (selectedLine != null) {
                    for (Line l : lines) {
                        if (Objects.equals(l, selectedLine)) {
                            lr.selectLine(l);
                            lineId = l.getId();
                        }
                    }
                }
                if (lineId < 0 && !lines.isEmpty()) { // 没有找缓存的线路
                    lr.selectLine(lines.get(0)); // 选中第一条线路
                }
                fragment.setState(lr.getSelectedLine() == null ? ViewState.Empty : ViewState.Success);
            }
        } else if (res instanceof Resource.Failure) {
            // Any failure ends in Error. Only an empty-subscription failure also shows the tip and
            // sets the flag.
            fragment.noSubscription = EmptySubscriptionException.Companion.isEmptySubscription(((Resource.Failure) res).getThrowable());
            if (fragment.noSubscription) {
                fragment.showMessage(StringRes.connect_line_no_sub_tips);
            }
            fragment.setState(ViewState.Error);
        }
    }

    private static void onEmptyResource(Resource resource) {
    }

    /**
     * Offered only while connected with a changed config. Cancel just closes the dialog and the
     * connection keeps running.
     */
    private void showConfigChangedDialog() {
        LineRepository lr = LineRepository.INSTANCE;
        if (lr.isConfigChanged() && lr.isConnected()) {
            Context context = getContext();
            if (context == null) return;

            // 提示配置已更改
            new AlertDialog.Builder(context)
                    .setTitle(StringRes.connect_config_changed_dialog)
                    .setPositiveButton(StringRes.connect_config_changed_dialog_ok, (d, w) -> {
                        // Must be set before stopping, because the Stopped callback reads it to
                        // schedule the reconnect 500 ms later.
                        reconnectPending = true;
                        shutdownVpn(); // VPN断开后自动重启
                        d.dismiss();
                    })
                    .setNegativeButton(StringRes.connect_config_changed_dialog_cancel, null)
                    .create()
                    .show();
        }
    }

    /**
     * Only records the state. Any rendering of it is up to subclasses that override this.
     */
    protected void setState(ViewState state) {
        this.state = state;
    }

    public enum ViewState {
        None,
        Loading,
        Error,
        Empty,
        Success
    }

    public enum ConnectStep {
        None,
        Verifying,
        VerifyError,
        Connecting,
        Connected,
        Disconnecting,
        Testing
    }
}
