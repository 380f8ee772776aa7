/*
 * Turns the connect page's base callbacks into views: the base runs the connection steps and the
 * line-list state and calls updateUi and setState, which this class maps onto its button and
 * texts. The page is registered with RxBus from onCreate to onDestroy, and each tagged event is
 * passed to the base, with a view refresh added where needed. A successful account fetch is posted
 * again as "user_info_updated", so every listener reloads from the fresh account, this page
 * included. Picking a line stores it in LineRepository and posts "line_changed", which comes back
 * to onLineChanged and redraws the selected line.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralvovio.ConnectState;
import com.ralvovio.LineRepository;
import com.ralvovio.R;
import com.ralvovio.SignInStatus;
import com.ralvovio.UserSession;
import com.ralvovio.connect.Line;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserInfoViewModel;

import java.util.List;

/**
 * The connect page: one button to connect or disconnect, the connection state, the selected line
 * and the state of the line list. Listens on RxBus for the events its base reacts to.
 */
public final class MainConnectFragment extends MainBaseConnectFragment {
    public static final String TAG_LINE_CHANGED = "line_changed";
    public static final String TAG_USER_PLAN_PURCHASED = "user_plan_purchased";
    public static final String TAG_USER_INFO_UPDATED = "user_info_updated";
    public static final String TAG_SIGN_IN_STATUS_CHANGED = "sign_in_status_changed";

    public static final Companion Companion = new Companion();

    private TextView btnConnect;
    private TextView textState;
    private TextView textMessage;
    private TextView textLine;
    private TextView textLines;
    private View btnReload;
    private UserInfoViewModel userInfoViewModel;

    public static final class Companion {
        private Companion() {
        }

        public MainConnectFragment newInstance() {
            MainConnectFragment fragment = new MainConnectFragment();
            // The arguments bundle is empty but set, so getArguments() on a new page returns a
            // bundle rather than null.
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    public MainConnectFragment() {
        super(R.layout.fragment_main_connect);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, so events can arrive with no view; this is
        // why updateUi, setState and showSelectedLine return early while their view fields are
        // null.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep a destroyed page
        // as a subscriber and keep calling it.
        RxBus.get().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        btnConnect = view.findViewById(R.id.btnConnect);
        textState = view.findViewById(R.id.textState);
        textMessage = view.findViewById(R.id.textMessage);
        textLine = view.findViewById(R.id.textLine);
        textLines = view.findViewById(R.id.textLines);
        btnReload = view.findViewById(R.id.btnReload);
        btnConnect.setOnClickListener(v -> toggleConnection());
        btnReload.setOnClickListener(v -> requestLines(true));
        view.findViewById(R.id.layoutLine).setOnClickListener(v -> pickLine());

        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // A success changes no view here: it posts "user_info_updated", which reaches this page's
        // onUserInfoUpdated and also the account page.
        userInfoViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                // The account (and with it the subscription) is fresh: everyone reloads from it.
                RxBus.get().post(TAG_USER_INFO_UPDATED, "");
            } else if (resource instanceof Resource.Failure) {
                showMessage(((Resource.Failure) resource).getThrowable().getMessage());
            }
        });
        // The base builds its view models here and shows the first state through updateUi.
        super.onViewCreated(view, savedInstanceState);
        // The line is drawn here once, then again on each line-list state change and on each
        // "line_changed" event.
        showSelectedLine();
        // A guest has no account to fetch; the fetch then happens in onSignStatusChanged when
        // SignInStatus.User arrives.
        if (UserSession.Companion.getInstance().isLoggedIn()) {
            userInfoViewModel.info(false);
        }
    }

    /** Lists the loaded lines; the one picked becomes the selected line ("line_changed"). */
    private void pickLine() {
        List<Line> lines = LineRepository.cachedLines();
        // Uses the cached list only, so nothing is loaded here; with no list yet, or a page
        // detached from its context (needed for the dialog), the empty-lines message shows
        // instead.
        if (lines == null || lines.isEmpty() || getContext() == null) {
            showMessage(R.string.connect_lines_empty);
            return;
        }
        String[] names = new String[lines.size()];
        // Stays -1 when no listed line equals the selected one, which marks no row in the dialog;
        // with lines A, B, C and B selected, names is [A, B, C] and checked is 1.
        int checked = -1;
        Line selected = LineRepository.INSTANCE.getSelectedLine();
        for (int i = 0; i < names.length; i++) {
            names[i] = lines.get(i).getName();
            if (lines.get(i).equals(selected)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.connect_line_label)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // which is the row index, and names was filled in list order, so
                    // lines.get(which) is the line whose name was tapped.
                    LineRepository.INSTANCE.selectLine(lines.get(which));
                    RxBus.get().post(TAG_LINE_CHANGED, "");
                })
                .show();
    }

    private void showSelectedLine() {
        if (textLine == null) {
            return;
        }
        Line line = LineRepository.INSTANCE.getSelectedLine();
        if (line != null) {
            textLine.setText(line.getName());
        } else {
            textLine.setText(R.string.connect_line_none);
        }
    }

    @Override
    protected void updateUi(ConnectStep step, String msg) {
        // The base reacts first; the views are touched only afterwards and only once they exist.
        super.updateUi(step, msg);
        if (btnConnect == null) {
            return;
        }
        int state;
        int background;
        // Only Connecting and Connected change this to Disconnect; Verifying and Testing are busy
        // but keep Connect.
        int action = R.string.connect_action_connect;
        switch (step) {
            case Verifying:
                state = R.string.connect_state_verifying;
                background = R.drawable.draw_connect_busy;
                break;
            case Connecting:
                state = R.string.connect_state_connecting;
                background = R.drawable.draw_connect_busy;
                action = R.string.connect_action_disconnect;
                break;
            case Connected:
                state = R.string.connect_state_connected;
                background = R.drawable.draw_connect_on;
                action = R.string.connect_action_disconnect;
                break;
            case Testing:
                state = R.string.connect_state_testing;
                background = R.drawable.draw_connect_busy;
                break;
            // Any step not listed, VerifyError included, shows the idle state and background.
            default:
                state = R.string.connect_state_idle;
                background = R.drawable.draw_connect_idle;
                break;
        }
        textState.setText(state);
        btnConnect.setText(action);
        btnConnect.setBackgroundResource(background);
        // Only VerifyError shows msg; every other step clears the message line, so an old error
        // disappears on the next step.
        textMessage.setText(step == ConnectStep.VerifyError ? msg : "");
    }

    @Override
    protected void setState(ViewState state) {
        super.setState(state);
        if (textLines == null) {
            return;
        }
        switch (state) {
            case Loading:
                textLines.setText(R.string.connect_lines_loading);
                break;
            case Error:
                // Error and Empty each show the no-subscription tip when their check holds; Error
                // asks the base's isNoSubscription, Empty asks hasNoPlan.
                textLines.setText(isNoSubscription() ? R.string.connect_line_no_sub_tips : R.string.connect_lines_error);
                break;
            case Empty:
                textLines.setText(hasNoPlan() ? R.string.connect_line_no_sub_tips : R.string.connect_lines_empty);
                break;
            default:
                textLines.setText("");
                break;
        }
        // The reload button appears only when there is something to retry, that is for Error and
        // Empty.
        btnReload.setVisibility(state == ViewState.Error || state == ViewState.Empty ? View.VISIBLE : View.GONE);
        showSelectedLine();
    }

    /** The account's info is loaded and shows no plan, so it has no subscription to list lines from. */
    private static boolean hasNoPlan() {
        UserSession session = UserSession.Companion.getInstance();
        // All three must hold: a guest, or a signed-in user with no sub link, gives false and sees
        // the plain empty message; a VIP with a link also gives false.
        return session.isLoggedIn() && session.getSubLink() != null && !session.isVip();
    }

    @Override
    @Subscribe(tags = {@Tag(TAG_LINE_CHANGED)}, thread = EventThread.MAIN_THREAD)
    public void onLineChanged(String action) {
        super.onLineChanged(action);
        showSelectedLine();
    }

    /**
     * These overrides only pass the event to the base; the annotation here is what subscribes each
     * one under its tag on the main thread.
     */
    @Override
    @Subscribe(tags = {@Tag(TAG_USER_PLAN_PURCHASED)}, thread = EventThread.MAIN_THREAD)
    public void onUserPlanPurchased(String action) {
        super.onUserPlanPurchased(action);
    }

    @Override
    @Subscribe(tags = {@Tag(TAG_USER_INFO_UPDATED)}, thread = EventThread.MAIN_THREAD)
    public void onUserInfoUpdated(String action) {
        super.onUserInfoUpdated(action);
    }

    @Override
    @Subscribe(tags = {@Tag(TAG_SIGN_IN_STATUS_CHANGED)}, thread = EventThread.MAIN_THREAD)
    public void onSignStatusChanged(SignInStatus status) {
        super.onSignStatusChanged(status);
        // Only a switch to a signed-in user fetches the account; the null check covers an event
        // that arrives before onViewCreated has made the view model.
        if (status == SignInStatus.User && userInfoViewModel != null) {
            // A new account: fetch its info (subscription), which then reloads the lines.
            userInfoViewModel.info(false);
        }
    }

    @Override
    @Subscribe(tags = {@Tag(LineRepository.TAG_CONNECT_STATE)}, thread = EventThread.MAIN_THREAD)
    public void onVpnConnectStateChanged(ConnectState state) {
        super.onVpnConnectStateChanged(state);
    }
}
