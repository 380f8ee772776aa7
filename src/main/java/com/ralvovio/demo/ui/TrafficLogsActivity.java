/*
 * Shows the user's traffic records in a refreshable list topped by a header row. The view binding
 * is built lazily by TrafficBindingFactory, and onCreate forces it before setupWindow. setupViews
 * configures the recycler, adapter and view model, then asks for the first batch. Each record
 * shows its date, upload, download, combined total and rate.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import com.ralvovio.LayoutRes;
import kotlin.LazyKt;
import com.ralvovio.LoadType;
import com.ralvovio.Logger;
import com.ralvovio.ItemViewHolder;
import com.ralvovio.PriceFormatter;
import com.ralvovio.TrafficItemBinding;
import com.ralvovio.TrafficLogsBinding;
import com.ralvovio.common.widget.recyclerview.adapter.HeaderAdapter;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserTrafficLogsViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TrafficLogsActivity extends ParentActivity {

    private UserTrafficLogsViewModel trafficLogsViewModel;
    private ItemAdapter adapter;
    /**
     * The factory also calls setContentView, so the first read of this field builds the screen.
     */
    private final Lazy binding = LazyKt.lazy(new TrafficBindingFactory(this));

    private TrafficLogsBinding getBinding() {
        return (TrafficLogsBinding) binding.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the lazy binding so the content view exists before setupWindow and before
        // setupViews reads any view.
        getBinding();
        setupWindow();
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        getBinding().recycler.setLayoutManager(new LinearLayoutManager(getAppContext()));
        getBinding().recycler.setLoadMoreEnabled(false);
        // Pull-to-refresh marks the load as Refresh. The error-view retry calls get without
        // changing the load type.
        getBinding().recycler.setOnRefreshListener(() -> {
            getBinding().recycler.setLoadType(LoadType.Refresh);
            trafficLogsViewModel.get();
        });
        getBinding().recycler.setOnErrorListener(() -> trafficLogsViewModel.get());

        adapter = new ItemAdapter(getAppContext());
        getBinding().recycler.setAdapter(adapter);

        trafficLogsViewModel = ViewModelProviders.of(this).get(UserTrafficLogsViewModel.class);
        // A success replaces the list and always shows content, even when the list is empty.
        // A failure shows the error view, whose tap retries; other states are only logged.
        trafficLogsViewModel.observerData(this, result -> {
            if (result instanceof Resource.Success) {
                if (adapter != null) {
                    adapter.clear();
                }
                if (adapter != null) {
                    adapter.addData((List) ((Resource.Success) result).getData(), false);
                }
                getBinding().recycler.showContent();
            } else if (result instanceof Resource.Failure) {
                getBinding().recycler.showError();
            } else {
                Logger.log("when - else empty");
            }
        });
        // Starts the first fetch and marks it as a plain Get load.
        trafficLogsViewModel.get();
        getBinding().recycler.setLoadType(LoadType.Get);
    }

    /**
     * Static because its holders use no activity state. hasHeader returning true makes the header
     * holder come from onCreateHeaderViewHolder and the traffic rows from
     * onCreateContentViewHolder.
     */
    public static final class ItemAdapter extends HeaderAdapter<Traffic> {

        public ItemAdapter(@NotNull Context context) {
            super(context);
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public ItemViewHolder onCreateHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
            return new HeaderViewHolder(inflate(LayoutRes.header_traffic_log, parent));
        }

        @Override
        public ItemViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new TrafficItemViewHolder(inflate(LayoutRes.item_traffic_log, parent));
        }

        public static final class HeaderViewHolder extends ItemViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(int position, Object data) {
                bindTraffic(position, (Traffic) data);
            }

            /**
             * The header layout is fixed, so binding does nothing with the data it receives.
             */
            public void bindTraffic(int position, Traffic data) {
            }
        }

        public static final class TrafficItemViewHolder extends ItemViewHolder {

            private final TrafficItemBinding binding;

            public TrafficItemViewHolder(View itemView) {
                super(itemView);
                binding = TrafficItemBinding.bind(itemView);
            }

            @Override
            public void bind(int position, Object data) {
                bindTraffic(position, (Traffic) data);
            }

            /**
             * Null data leaves the views untouched, so a recycled holder keeps showing its
             * previous record.
             */
            public void bindTraffic(int position, Traffic data) {
                if (data != null) {
                    PriceFormatter formatter = PriceFormatter.instance;
                    // Only the date part before the first space is shown
                    binding.recordText.setText(StringsKt.split(
                            formatter.formatDate(Long.valueOf(data.getRecord())),
                            new String[]{" "}, false, 0).get(0));
                    // Upload and download are divided by 1024 before formatting; for example,
                    // 5,242,880 becomes 5,120.
                    binding.uploadText.setText(formatter.formatTraffic(data.getU() / 1024));
                    binding.downloadText.setText(formatter.formatTraffic(data.getD() / 1024));
                    // The raw values are added before dividing. If they are integers, 1,500 and
                    // 1,600 give a total of 3 here, while the separate figures each show 1.
                    binding.totalText.setText(formatter.formatTraffic((data.getU() + data.getD()) / 1024));
                    binding.rateText.setText(data.getRate());
                }
            }
        }
    }
}
