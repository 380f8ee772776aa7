/*
 * Shows the account held in UserSession and asks the panel for fresh account info each time the
 * page is displayed. The views are redrawn by showAccount from four paths: the first view, a
 * successful account result, the sign-in status and account-updated RxBus events, and onDisplay.
 * Account-only entries and the check-in go through the main shell's withUser, so a guest is sent
 * to sign in first. The day/night switch writes its mode straight into ConfigStore.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProviders;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralvovio.ConfigStore;
import com.ralvovio.Navigator;
import com.ralvovio.Pair;
import com.ralvovio.R;
import com.ralvovio.SignInStatus;
import com.ralvovio.UserSession;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserCheckInViewModel;
import com.ralvovio.presentation.vm.user.UserInfoViewModel;

/**
 * The account page: who is signed in and whether a plan is active, the daily check-in, the
 * entries to every account screen, the day/night switch and sign out.
 */
public final class MainMineFragment extends ParentFragment {
    public static final Companion Companion = new Companion();

    private TextView textName;
    private TextView textPlan;
    private View btnSignIn;
    private View layoutAccount;
    private View btnSignOut;
    private UserInfoViewModel userInfoViewModel;
    private UserCheckInViewModel checkInViewModel;

    public static final class Companion {
        private Companion() {
        }

        public MainMineFragment newInstance() {
            MainMineFragment fragment = new MainMineFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    public MainMineFragment() {
        super(R.layout.fragment_main_mine);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the page's whole life, so events can arrive with no view; showAccount
        // returns early while textName is null.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textName = view.findViewById(R.id.textName);
        textPlan = view.findViewById(R.id.textPlan);
        btnSignIn = view.findViewById(R.id.btnSignIn);
        layoutAccount = view.findViewById(R.id.layoutAccount);
        btnSignOut = view.findViewById(R.id.btnSignOut);

        // Sign in opens directly; every other entry, check-in included, needs a signed-in user.
        btnSignIn.setOnClickListener(v -> open(SignInActivity.class));
        // checkInViewModel is assigned further down in this method, before any tap can run this
        // lambda; the result comes through its observer below.
        view.findViewById(R.id.btnCheckIn).setOnClickListener(v -> withUser(() -> checkInViewModel.checkin()));
        view.findViewById(R.id.btnStore).setOnClickListener(v -> openForUser(StoreActivity.class));
        view.findViewById(R.id.btnOrders).setOnClickListener(v -> openForUser(OrderListActivity.class));
        view.findViewById(R.id.btnNotices).setOnClickListener(v -> openForUser(NotificationActivity.class));
        view.findViewById(R.id.btnTickets).setOnClickListener(v -> openForUser(TicketListActivity.class));
        view.findViewById(R.id.btnInvite).setOnClickListener(v -> openForUser(InviteActivity.class));
        view.findViewById(R.id.btnTraffic).setOnClickListener(v -> openForUser(TrafficLogsActivity.class));
        view.findViewById(R.id.btnPassword).setOnClickListener(v -> openForUser(UpdatePasswordActivity.class));
        // The page does not redraw here; showAccount runs on the sign-in status event, an account
        // result or the next display.
        btnSignOut.setOnClickListener(v -> UserSession.Companion.getInstance().logout());

        CompoundButton darkMode = view.findViewById(R.id.switchDarkMode);
        // The switch shows the stored mode only: a state restored after the mode change recreated
        // the page would fire the listener with the old value and switch the mode back, endlessly.
        darkMode.setSaveEnabled(false);
        // Checked only for MODE_NIGHT_YES; any other stored mode, such as
        // MODE_NIGHT_FOLLOW_SYSTEM, shows the switch off. Set before the listener so the first
        // value is not written back to the store.
        darkMode.setChecked(ConfigStore.getInstance().getDayNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        // A toggle always stores one of the two explicit modes, so after any use the follow-system
        // mode is gone.
        darkMode.setOnCheckedChangeListener((button, checked) -> ConfigStore.getInstance()
                .setDayNightMode(checked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO));

        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        userInfoViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                showAccount();
            } else if (resource instanceof Resource.Failure) {
                showMessage(((Resource.Failure) resource).getThrowable().getMessage());
            }
        });
        checkInViewModel = ViewModelProviders.of(this).get(UserCheckInViewModel.class);
        checkInViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                showMessage(R.string.mine_check_in_done);
            } else if (resource instanceof Resource.Failure) {
                showMessage(((Resource.Failure) resource).getThrowable().getMessage());
            }
        });
        // First draw from the session alone; fresh info from the panel arrives through onDisplay
        // and the account observer.
        showAccount();
    }

    /** Each time the page is shown, the account is read again (and refreshed from the panel). */
    @Override
    protected void onDisplay() {
        super.onDisplay();
        showAccount();
        // Null until onViewCreated has made the view model, so a display before the view skips the
        // fetch.
        if (userInfoViewModel != null) {
            userInfoViewModel.info(false);
        }
    }

    private void showAccount() {
        if (textName == null) {
            return;
        }
        UserSession session = UserSession.Companion.getInstance();
        boolean signedIn = session.isLoggedIn();
        textName.setText(signedIn ? session.getName() : getString(R.string.mine_guest));
        // A signed-in user sees the VIP or no-plan text; a guest has the plan line hidden and the
        // sign-in button shown.
        textPlan.setText(signedIn ? (session.isVip() ? R.string.mine_plan_vip : R.string.mine_plan_none) : R.string.mine_sign_in);
        textPlan.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        btnSignIn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        btnSignOut.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        // For a guest the account entries stay visible but are drawn at half opacity.
        layoutAccount.setAlpha(signedIn ? 1f : 0.5f);
    }

    @Subscribe(tags = {@Tag(MainConnectFragment.TAG_SIGN_IN_STATUS_CHANGED)}, thread = EventThread.MAIN_THREAD)
    public void onSignStatusChanged(SignInStatus status) {
        showAccount();
    }

    @Subscribe(tags = {@Tag(MainConnectFragment.TAG_USER_INFO_UPDATED)}, thread = EventThread.MAIN_THREAD)
    public void onUserInfoUpdated(String action) {
        showAccount();
    }

    /** Runs the action for a signed-in user; a guest is sent to sign in first (the main shell's withUser). */
    private void withUser(Runnable action) {
        // Outside a MainBaseActivity the action is dropped. Inside it, a signed-in user runs it
        // and a guest gets the sign-in screen; the User passed in is null and is ignored.
        if (getActivity() instanceof MainBaseActivity) {
            ((MainBaseActivity) getActivity()).withUser(user -> action.run());
        }
    }

    private void openForUser(Class<?> screen) {
        withUser(() -> open(screen));
    }

    private void open(Class<?> screen) {
        if (getContext() != null) {
            // Opens the screen with no extras, and does nothing once the page has no context.
            Navigator.start(getContext(), screen, new Pair[0]);
        }
    }
}
