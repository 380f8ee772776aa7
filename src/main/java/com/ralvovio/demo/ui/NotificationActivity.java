/*
 * Shows the user's notifications from NoticesViewModel in a refreshable list. initViews sets up
 * the list, the adapter, item spacing and instant change animations, then creates the view model,
 * observes it and requests the first load. Each result goes through onNoticesChanged into
 * handleNotices, which replaces the adapter's rows or shows the error state. Pull-to-refresh calls
 * get() again. onCreate forces the lazy binding so the layout is set as content before
 * setupWindow.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.Dimens;
import com.ralvovio.ItemViewHolder;
import com.ralvovio.LayoutRes;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.ralvovio.Logger;
import com.ralvovio.NotificationActivityBinding;
import com.ralvovio.NotificationItemBinding;
import com.ralvovio.PriceFormatter;
import com.ralvovio.SpacingDecoration;
import com.ralvovio.ViewBinding;
import com.ralvovio.common.widget.recyclerview.LinearLayoutManagerWrapper;
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus;
import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.NoticesViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class NotificationActivity extends ParentActivity {
    private NotificationAdapter adapter;
    private final Lazy binding = LazyKt.lazy(new BindingInitializer(this));
    private NoticesViewModel noticesViewModel;

    /**
     * Inner, non-static adapter, so each instance holds a reference to its activity.
     */
    public final class NotificationAdapter extends AdapterPlus {
        public NotificationAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemViewHolder onCreateHolder(ViewGroup parent, int type, LayoutInflater inflater) {
            return new NotificationViewHolder(inflate(LayoutRes.item_notification, parent));
        }

        public final class NotificationViewHolder extends ItemViewHolder {
            private final NotificationItemBinding binding;

            public NotificationViewHolder(View itemView) {
                super(itemView);
                this.binding = NotificationItemBinding.bind(itemView);
            }

            @Override
            public void bind(int position, Object data) {
                bind(position, (Notification) data);
            }

            /**
             * For null data all three text fields are set to null, clearing any text left from a
             * recycled row.
             */
            public void bind(int position, Notification data) {
                this.binding.titleText.setText(data != null ? data.getTitle() : null);
                // Content goes through PriceFormatter.format, the same formatter the store rows
                // use for plan content.
                this.binding.contentText.setText(PriceFormatter.Companion.format(data != null ? data.getContent() : null));
                this.binding.timeText.setText(data != null ? data.getTime() : null);
            }
        }
    }

    public static final class BindingInitializer implements Function0<Object> {
        final ComponentActivity activity;

        @Override
        public final ViewBinding invoke() {
            ViewBinding binding = NotificationActivityBinding.inflate(activity.getLayoutInflater());
            activity.setContentView(binding.getRoot());
            return binding;
        }

        public BindingInitializer(ComponentActivity activity) {
            this.activity = activity;
        }
    }

    public static void onNoticesChanged(NotificationActivity activity, Resource resource) {
        handleNotices(activity, resource);
    }

    /**
     * On success the rows are fully replaced and the content state is shown even when the list is
     * empty; the adapter checks skip the row update if initViews has not yet created it.
     */
    private static final void handleNotices(NotificationActivity activity, Resource resource) {
        if (resource instanceof Resource.Success) {
            if (activity.adapter != null) {
                activity.adapter.clear();
            }
            if (activity.adapter != null) {
                activity.adapter.addAll((List) ((Resource.Success) resource).getData());
            }
            activity.getBinding().listView.showContent();
        } else if (resource instanceof Resource.Failure) {
            activity.getBinding().listView.showError();
        } else {
            // Any other Resource kind is only logged; the list keeps its current state.
            Logger.log("when - else empty");
        }
    }

    private final NotificationActivityBinding getBinding() {
        return (NotificationActivityBinding) this.binding.getValue();
    }

    /**
     * Pull-to-refresh handler; it needs initViews to have created the view model, or it throws.
     */
    private static final void refreshNotices(NotificationActivity activity) {
        NoticesViewModel model = activity.noticesViewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noticesViewModel");
            model = null;
        }
        model.get();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getBinding().listView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        getBinding().listView.setLoadMoreEnabled(false);
        getBinding().listView.setOnRefreshListener(() -> refreshNotices(this));
        this.adapter = new NotificationAdapter(this);
        getBinding().listView.setAdapter(this.adapter);
        int spacing = getContext().getResources().getDimensionPixelOffset(Dimens.sizeMarginSmall2);
        getBinding().listView.getRecycler().addItemDecoration(new SpacingDecoration(spacing, spacing, spacing));
        // A zero change duration makes item-change animations finish at once when rows are
        // rebound.
        RecyclerView.ItemAnimator itemAnimator = getBinding().listView.getRecycler().getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        this.noticesViewModel = ViewModelProviders.of(this).get(NoticesViewModel.class);
        NoticesViewModel model = this.noticesViewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noticesViewModel");
            model = null;
        }
        // Observing before the first get() call makes sure its result reaches handleNotices.
        model.observerData(this, given -> onNoticesChanged(this, given));
        NoticesViewModel currentModel = this.noticesViewModel;
        if (currentModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noticesViewModel");
            currentModel = null;
        }
        currentModel.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the lazy binding so the content view is set before setupWindow runs.
        getBinding();
        setupWindow();
    }
}
