/*
 * Shows the list of plans from PlanListViewModel with loading, empty, content and error states,
 * and opens OrderActivity when a plan's order button is tapped. onViewCreated wires the list,
 * adapter and listeners, creates the view model, observes it and starts the first load. Every
 * result then flows through onPlansChanged into handlePlans, which chooses the list state and
 * refills the adapter. Pull-to-refresh, retry after an error and a sign-in change to a user all
 * call list() again. The view model and adapter are only set in onViewCreated, so anything calling
 * them before that throws an uninitialized-property exception.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralvovio.BuildInfo;
import com.ralvovio.Dimens;
import com.ralvovio.FragmentMainStoreV2bBinding;
import com.ralvovio.ItemViewHolder;
import com.ralvovio.LayoutRes;
import com.ralvovio.LoadType;
import com.ralvovio.Logger;
import com.ralvovio.Navigator;
import com.ralvovio.Pair;
import com.ralvovio.PlanItemBinding;
import com.ralvovio.PriceFormatter;
import com.ralvovio.SignInStatus;
import com.ralvovio.SpacingDecoration;
import com.ralvovio.ViewBindingDelegates;
import com.ralvovio.common.FragmentViewBindingDelegate;
import com.ralvovio.common.widget.recyclerview.LinearLayoutManagerWrapper;
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus;
import com.ralvovio.presentation.bean.PayCycle;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.pay.PlanListViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class MainStorePageFragment extends ParentFragment {

    /**
     * Property metadata handed to the binding delegate when it resolves the binding for this
     * fragment.
     */
    static final KProperty[] delegatedProperties =
            {Reflection.property1(new PropertyReference1Impl(MainStorePageFragment.class, "binding", "getBinding()Lcom/ralvovio/ui/databinding/FragmentMainStoreV2bBinding;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Binds the fragment's view through FragmentBindingFactory when getBinding is called; it
     * relies on the fragment having a view.
     */
    private final FragmentViewBindingDelegate bindingDelegate = ViewBindingDelegates.viewBinding(this, MainStorePageFragment.FragmentBindingFactory.INSTANCE);
    public ItemAdapter adapter;
    private PlanListViewModel planListViewModel;

    /**
     * Function object that wraps FragmentMainStoreV2bBinding.bind so the delegate can bind a View
     * it is given.
     */
    static final class FragmentBindingFactory extends FunctionReferenceImpl implements Function1 {
        public static final FragmentBindingFactory INSTANCE = new FragmentBindingFactory();

        FragmentBindingFactory() {
            super(1, FragmentMainStoreV2bBinding.class, "bind", "bind(Landroid/view/View;)Lcom/ralvovio/ui/databinding/FragmentMainStoreV2bBinding;", 0);
        }

        public final FragmentMainStoreV2bBinding bind(View view) {
            return FragmentMainStoreV2bBinding.bind(view);
        }

        @Override
        public Object invoke(Object obj) {
            return bind((View) obj);
        }
    }

    public static final class ItemAdapter extends AdapterPlus<Plan> {
        public ItemAdapter(@NotNull Context context) {
            super(context);
        }

        @Override
        public ItemViewHolder onCreateHolder(ViewGroup viewGroup, int type, LayoutInflater layoutInflater) {
            return new PlanViewHolder(inflate(LayoutRes.item_store_plan, viewGroup));
        }

        /**
         * Row holder for one plan; the button listener is set once per holder and reads whatever
         * plan is bound at tap time.
         */
        public static final class PlanViewHolder extends ItemViewHolder {
            private final PlanItemBinding binding;

            public PlanViewHolder(View root) {
                super(root);
                this.binding = PlanItemBinding.bind(root);
                this.binding.orderButton.setOnClickListener(view -> openOrder(this, view));
            }

            private static final void openOrder(PlanViewHolder holder, View view) {
                // Passes the bound plan under "data" and its id under "id"; the id is read
                // straight from the plan, so a holder with no plan bound cannot be tapped through.
                Navigator.startActivity(holder.getContext(), OrderActivity.class, new Pair[]{new Pair("data", holder.getData()), new Pair("id", ((Plan) holder.getData()).getId())});
            }

            @Override
            public void bind(int position, Object data) {
                bind(position, (Plan) data);
            }

            /**
             * Every field is reset for null data, so a recycled row never keeps text from its
             * previous plan.
             */
            public void bind(int position, Plan data) {
                TextView textView = this.binding.nameText;
                String str = null;
                textView.setText(data != null ? data.getName() : null);
                PayCycle payCycle = data != null ? data.getPayCycle() : null;
                // With no pay cycle the price text is cleared, so a recycled row shows no old price.
                if (payCycle != null) {
                    // Built as the fixed prefix character, the price, " / " and the cycle name; a
                    // price of 30 with cycle name "month" shows the prefix followed by "30 /
                    // month".
                    this.binding.priceText.setText("\uffe5" + payCycle.getPrice() + " / " + payCycle.getName());
                } else {
                    this.binding.priceText.setText("");
                }
                TextView textView2 = this.binding.contentText;
                PriceFormatter priceFormatter = PriceFormatter.Companion;
                if (data != null) {
                    str = data.getContent();
                }
                textView2.setText(priceFormatter.format(str));
                // LinkMovementMethod makes links inside the formatted content text clickable.
                this.binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Arguments are empty; the bundle is attached so getArguments is non-null.
         */
        public final MainStorePageFragment newInstance() {
            Bundle args = new Bundle();
            MainStorePageFragment fragment = new MainStorePageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MainStorePageFragment() {
        super(LayoutRes.fragment_main_store_v2b);
    }

    /**
     * Used by the list's error listener; it shows the initial-load state, while refreshPlans shows
     * the refresh state before the same list() call.
     */
    private static final void retryPlans(MainStorePageFragment fragment) {
        fragment.getBinding().listView.showLoading(LoadType.Get);
        PlanListViewModel model = fragment.planListViewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planListViewModel");
            model = null;
        }
        model.list();
    }

    /**
     * Observer entry point; results from the view model arrive here and go straight to
     * handlePlans.
     */
    public static void onPlansChanged(MainStorePageFragment fragment, Resource resource) {
        handlePlans(fragment, resource);
    }

    private final FragmentMainStoreV2bBinding getBinding() {
        return (FragmentMainStoreV2bBinding) this.bindingDelegate.resolveBinding(this, delegatedProperties[0]);
    }

    private static final void refreshPlans(MainStorePageFragment fragment) {
        fragment.getBinding().listView.showLoading(LoadType.Refresh);
        PlanListViewModel model = fragment.planListViewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planListViewModel");
            model = null;
        }
        model.list();
    }

    private static final void handlePlans(MainStorePageFragment fragment, Resource resource) {
        if (resource instanceof Resource.Success) {
            List plans = (List) ((Resource.Success) resource).getData();
            // A null or empty list shows the empty state and returns before the adapter is
            // touched.
            if (plans == null || plans.isEmpty()) {
                fragment.getBinding().listView.showEmpty();
                return;
            }
            fragment.getBinding().listView.showContent();
            // Clearing before adding replaces the rows, so a reload of 3 plans leaves exactly 3
            // rows rather than appending to the old ones.
            fragment.getAdapter().clear();
            fragment.getAdapter().addItems(plans, false);
        } else if (resource instanceof Resource.Failure) {
            fragment.getBinding().listView.showError();
        } else {
            // Any Resource other than success or failure only produces a log line and leaves the
            // list state as it is.
            Logger.log("when - else empty");
        }
    }

    /**
     * Throws if read before onViewCreated has created the adapter.
     */
    public final ItemAdapter getAdapter() {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            return itemAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        return null;
    }

    public final void setAdapter(ItemAdapter itemAdapter) {
        this.adapter = itemAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so sign-in events reach this
        // fragment for its whole lifetime, not just while its view exists.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("sign_in_status_changed")}, thread = EventThread.MAIN_THREAD)
    public final void onSignStatusChanged(@NotNull SignInStatus status) {
        // Only a change to a signed-in user reloads plans; other statuses are ignored. The view
        // model must already exist, meaning onViewCreated has run.
        if (status == SignInStatus.User) {
            PlanListViewModel model = this.planListViewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("planListViewModel");
                model = null;
            }
            model.list();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().listView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        getBinding().listView.setLoadMoreEnabled(false);
        setAdapter(new ItemAdapter(requireContext()));
        getBinding().listView.setAdapter(getAdapter());
        // Refresh and error retry both reload the whole list, since paging is turned off on the
        // line above.
        getBinding().listView.setOnRefreshListener(() -> refreshPlans(this));
        getBinding().listView.setOnErrorListener(() -> retryPlans(this));
        Context context = getContext();
        Resources resources = context == null ? null : context.getResources();
        // Without a context there are no resources, and no spacing decoration is added.
        if (!(resources == null)) {
            int spacing = resources.getDimensionPixelOffset(Dimens.sizeMargin);
            // The second spacing value is spacing alone on the main channel, and otherwise the
            // status-bar margin plus spacing; with a 16px margin and a 24px status-bar margin that
            // is 16 or 40.
            getBinding().listView.getRecycler().addItemDecoration(new SpacingDecoration(spacing, Intrinsics.areEqual(BuildInfo.channel, BuildInfo.mainChannel) ? spacing : requireContext().getResources().getDimensionPixelOffset(Dimens.sizeMarginStatusBar) + spacing, spacing));
        }
        this.planListViewModel = ViewModelProviders.of(this).get(PlanListViewModel.class);
        PlanListViewModel model = this.planListViewModel;
        PlanListViewModel listModel = null;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planListViewModel");
            model = null;
        }
        // Observing before the first list() call makes sure its result reaches handlePlans.
        model.observerData(this, given -> onPlansChanged(this, given));
        // The loading state is shown before the request, so the list shows progress until
        // handlePlans switches it.
        getBinding().listView.showLoading(LoadType.Get);
        PlanListViewModel currentModel = this.planListViewModel;
        if (currentModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planListViewModel");
        } else {
            listModel = currentModel;
        }
        listModel.list();
    }

}
