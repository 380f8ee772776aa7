/*
 * Shows one order's details and lets the user pay for it or cancel it. The order's status decides
 * which panels are shown. A list of pay methods supplies the pay type for the pay request. Results
 * from the pay, pay-query and cancel view models either close the screen, show a message or open a
 * payment web page. When the activity comes back to the front, onRestart asks whether the order is
 * now paid. Every path that confirms a payment goes through finishWithPurchase, which reloads user
 * info, posts an RxBus event and closes the activity.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.hwangjr.rxbus.RxBus
import com.ralvovio.ActivityOrderDescBinding
import com.ralvovio.BaseViewHolder
import com.ralvovio.ItemPayMethodBinding
import com.ralvovio.PriceFormatter
import com.ralvovio.R
import com.ralvovio.SpacingItemDecoration
import com.ralvovio.WebPageLauncher
import com.ralvovio.common.widget.recyclerview.LinearLayoutManagerWrapper
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.log
import com.ralvovio.presentation.bean.Order
import com.ralvovio.presentation.bean.PayRequestEditor
import com.ralvovio.presentation.bean.PayType
import com.ralvovio.presentation.exception.OrderCancelledException
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.OrderCancelViewModel
import com.ralvovio.presentation.vm.pay.OrderDetailViewModel
import com.ralvovio.presentation.vm.pay.PayQueryViewModel
import com.ralvovio.presentation.vm.pay.PayRequestViewModel
import com.ralvovio.presentation.vm.pay.PayTypeViewModel
import com.ralvovio.presentation.vm.user.UserInfoViewModel

class OrderDescActivity : DataActivity<Order, OrderDetailViewModel>() {

    /**
     * The first access inflates the layout and also calls setContentView, so whichever code
     * touches binding first decides when the content view is set.
     */
    private val binding: ActivityOrderDescBinding by lazy {
        ActivityOrderDescBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    /**
     * These view models are assigned only in initViews, and each result observer is registered
     * there. Any use before that throws, which is why onRestart checks isInitialized.
     */
    private lateinit var payTypeViewModel: PayTypeViewModel

    private lateinit var payQueryViewModel: PayQueryViewModel

    private lateinit var orderCancelViewModel: OrderCancelViewModel

    private lateinit var userInfoViewModel: UserInfoViewModel

    private lateinit var payRequestViewModel: PayRequestViewModel

    override fun isDataRequired(): Boolean = true

    /**
     * Stays null until initViews creates it, so the safe calls on it do nothing before then.
     */
    private var payMethodAdapter: PayMethodAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching binding here forces inflation and setContentView before initToolbar runs.
        binding
        initToolbar()
    }

    /**
     * Set only from the pay-query result and reset to false by every pay-request result, success
     * or failure.
     */
    private var isPaid = false

    /**
     * Order matters: user info is re-requested with true and the purchase event is posted before
     * finish(), so anything listening sees both while this screen closes.
     */
    private fun finishWithPurchase() {
        userInfoViewModel.info(true)
        RxBus.get().post("user_plan_purchased", "aa")
        finish()
    }

    override fun updateStatusView() {
        // Status 0 is pending and gets the pay bar and cancel button. 1, 3 and 4 are shown as
        // success, and 2 as cancelled.
        when (currentData().status) {
            0 -> {//待支付
                binding.layoutStatus.visibility = View.GONE
                binding.layoutPending.visibility = View.VISIBLE
                binding.layoutPayBar.visibility = View.VISIBLE
                binding.btnCancel.visibility = View.VISIBLE

                binding.tvPaidAmountLabel.visibility = View.GONE
                binding.tvPaidAmount.visibility = View.GONE

                // Kotlin string templates print a null plan or pay cycle as the text "null",
                // giving "null x null".
                binding.tvPendingPlan.text = "${currentData().plan?.name} x ${currentData().plan?.payCycle?.name}"
                binding.tvPendingTotal.text = PriceFormatter.formatPrice(currentData().totalAmount)
                // A missing plan or pay cycle formats as price 0 rather than leaving the field
                // empty.
                binding.tvPendingPrice.text = PriceFormatter.formatPrice(currentData().plan?.payCycle?.priceValue ?: 0)
            }
            else -> {
                // Any status other than 0 to 4 leaves every panel's visibility as it was before
                // this call.
                when (currentData().status) {
                    1, 3, 4 -> {
                        binding.layoutStatus.visibility = View.VISIBLE
                        binding.ivStatus.setImageResource(R.drawable.ic_baseline_check_circle_24)
                        binding.layoutPending.visibility = View.GONE
                        binding.layoutPayBar.visibility = View.GONE
                        binding.btnCancel.visibility = View.GONE
                        binding.tvStatusTitle.text = getString(R.string.order_status_success)
                        binding.tvStatusTips.text = getString(R.string.order_status_success_tips)

                        binding.tvPaidAmountLabel.visibility = View.VISIBLE
                        binding.tvPaidAmount.visibility = View.VISIBLE
                        binding.tvPaidAmount.text = PriceFormatter.formatPrice(currentData().totalAmount)
                    }
                    // A cancelled order still shows the paid-amount row, filled with totalAmount.
                    2 -> {//已取消
                        binding.layoutStatus.visibility = View.VISIBLE
                        binding.ivStatus.setImageResource(R.drawable.ic_baseline_error_24)
                        binding.layoutPending.visibility = View.GONE
                        binding.layoutPayBar.visibility = View.GONE
                        binding.btnCancel.visibility = View.GONE
                        binding.tvStatusTitle.text = getString(R.string.order_status_cancel)
                        binding.tvStatusTips.text = getString(R.string.order_status_cancel_tips)

                        binding.tvPaidAmountLabel.visibility = View.VISIBLE
                        binding.tvPaidAmount.visibility = View.VISIBLE
                        binding.tvPaidAmount.text = PriceFormatter.formatPrice(currentData().totalAmount)
                    }
                    else -> {}
                }
            }
        }

        // These fields are filled for every status, after the status-specific panels. Here plan is
        // read without a null check.
        currentData().apply {
            binding.tvPlanName.text = plan.name
            binding.tvOrderNo.text = no
            binding.tvPayCycle.text = plan.payCycle?.name
            // For example, a transferEnable of 100 shows as "100 G".
            binding.tvTransfer.text = "${plan.transferEnable} G"

            binding.tvCreateTime.text = PriceFormatter.formatTime(createTime)

            // Each optional amount row, label and value together, is shown only when its amount is
            // above zero. A zero or negative amount hides both.
            if (discountAmount > 0) {
                binding.tvDiscountLabel.visibility = View.VISIBLE
                binding.tvDiscount.visibility = View.VISIBLE
                binding.tvDiscount.text = PriceFormatter.formatPrice(discountAmount)
            } else {
                binding.tvDiscountLabel.visibility = View.GONE
                binding.tvDiscount.visibility = View.GONE
            }
            if (surplusAmount > 0) {
                binding.tvSurplusLabel.visibility = View.VISIBLE
                binding.tvSurplus.visibility = View.VISIBLE
                binding.tvSurplus.text = PriceFormatter.formatPrice(surplusAmount)
            } else {
                binding.tvSurplusLabel.visibility = View.GONE
                binding.tvSurplus.visibility = View.GONE
            }
            if (balanceAmount > 0) {
                binding.tvBalanceLabel.visibility = View.VISIBLE
                binding.tvBalance.visibility = View.VISIBLE
                binding.tvBalance.text = PriceFormatter.formatPrice(balanceAmount)
            } else {
                binding.tvBalanceLabel.visibility = View.GONE
                binding.tvBalance.visibility = View.GONE
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The request takes the current order number and the adapter's selected pay type. The pay
        // type is null when no pay methods have loaded yet. The result arrives in the
        // payRequestViewModel observer below.
        binding.btnPay.setOnClickListener {
            val request = PayRequestEditor().apply {
                orderNo = currentData()?.no
                payType = payMethodAdapter?.selectedPayType
            }

            payRequestViewModel.get(request)
        }

        // On success the cancel observer simply finishes the activity. It does not refresh the
        // status view.
        binding.btnCancel.setOnClickListener {
            orderCancelViewModel.done(currentData()?.no)
        }

        binding.rvPayMethod.apply {
            // The same pixel offset is passed for all three spacing arguments.
            with(this@OrderDescActivity.resources.getDimensionPixelOffset(R.dimen.sizeMarginSmall2)) {
                addItemDecoration(SpacingItemDecoration(this, this, this))
            }
        }
        binding.rvPayMethod.layoutManager = LinearLayoutManagerWrapper(this)

        // The adapter must exist before payTypeViewModel is observed, because the success branch
        // writes into it.
        payMethodAdapter = PayMethodAdapter(activity)
        binding.rvPayMethod.adapter = payMethodAdapter

        payTypeViewModel = ViewModelProvider(this).get(PayTypeViewModel::class.java)
            .apply {
                observerData(this@OrderDescActivity) { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // Clear then add replaces the whole list. selectedIndex is not reset,
                            // so the highlighted position carries over to the new list.
                            payMethodAdapter?.clear()
                            payMethodAdapter?.addItems(resource.data, false)
                        }
                        is Resource.Failure -> {}
                    }
                }
            }

        payQueryViewModel =
            ViewModelProviders.of(activity).get(PayQueryViewModel::class.java)
                .also {
                    it.setView(this)
                    it.observerData(activity) { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                // A null result counts as not paid, so it shows the error toast
                                // and keeps the screen open.
                                isPaid = resource.data == true
                                showToast(if (resource.data == true) R.string.pay_status_success else R.string.pay_status_error)
                                if (isPaid) {
                                    finishWithPurchase()
                                }
                            }
                            is Resource.Failure -> {
                                showMessage(resource.throwable.message ?: "")
                                // A cancelled-order failure reloads the order data, so the screen
                                // can leave the pending state.
                                if (resource.throwable is OrderCancelledException) {
                                    refreshData()
                                }
                            }
                            else -> log("when - else empty")
                        }
                    }
                }

        payRequestViewModel =
            ViewModelProviders.of(activity).get(PayRequestViewModel::class.java)
                .also {
                    it.setView(this)
                    it.observerData(activity) { resource ->
                        isPaid = false
                        when (resource) {
                            is Resource.Success -> {
                                // A success without a payment object is ignored with no message.
                                val payment = resource.data ?: return@observerData
                                // A finished payment closes the screen at once. Otherwise the
                                // payment page is opened, and onRestart checks the outcome when
                                // the user returns.
                                if (payment.finished) {
                                    showToast(R.string.pay_status_success)
                                    finishWithPurchase()
                                } else {
                                    // A null payment URL is passed as an empty string.
                                    WebPageLauncher.open(
                                        activity, activity.getString(R.string.order_purchase),
                                        payment.url ?: ""
                                    )
                                }
                            }
                            is Resource.Failure -> {
                                showMessage(resource.throwable.message ?: "")
                            }
                            else -> log("when - else empty")
                        }
                    }
                }

        orderCancelViewModel =
            ViewModelProviders.of(activity).get(OrderCancelViewModel::class.java)
                .also {
                    it.setView(this)
                    it.observerData(activity) { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                finish()
                            }
                            is Resource.Failure -> {
                                showMessage(resource.throwable.message ?: "")
                            }
                            else -> log("when - else empty")
                        }
                    }
                }

        userInfoViewModel =
            ViewModelProviders.of(activity).get(UserInfoViewModel::class.java)

        // The pay-method fetch is started last, after every observer above is registered.
        payTypeViewModel.get()

    }

    /**
     * Runs when the activity returns from being stopped, such as after the payment web page. It
     * queries the order number's payment state. The guard skips the query if initViews has not
     * assigned the view model.
     */
    override fun onRestart() {
        super.onRestart()
        if (::payQueryViewModel.isInitialized) {
            payQueryViewModel.get(currentData()?.no)
        }
    }

    /**
     * An inner class, so the view holders can read the activity's resources. selectedIndex starts
     * at 0, so the first pay method is preselected whenever the list is not empty.
     */
    inner class PayMethodAdapter(context: Context) : AdapterPlus<PayType>(context) {

        private var selectedIndex = 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
            layoutInflater: LayoutInflater?
        ): BaseViewHolder<PayType> {
            val view = inflateView(R.layout.item_pay_method, parent)
            return PayMethodViewHolder(view)
        }

        /**
         * getOrNull yields null when the list is empty or when selectedIndex is past its end, for
         * example after a reload with fewer pay types.
         */
        val selectedPayType: PayType?
            get() = dataList().getOrNull(selectedIndex)

        inner class PayMethodViewHolder(itemView: View) : BaseViewHolder<PayType>(itemView) {

            private val binding: ItemPayMethodBinding = ItemPayMethodBinding.bind(itemView)

            // The selected row gets the primary text color, the primary border and a checked radio
            // button. Every other row gets the grey color and grey border.
            override fun bind(position: Int, item: PayType) {
                binding.tvName.text = item.name
                binding.tvName.setTextColor(
                    resources.getColor(
                        if (selectedIndex == position) R.color.colorPrimary else R.color.colorTextGreyNeutral
                    )
                )
                itemView.setBackgroundResource(
                    if (selectedIndex == position) R.drawable.draw_shape_rect_arc_primary_border_press else R.drawable.draw_shape_rect_arc_gray_light_border_press
                )
                binding.rbSelected.isChecked = selectedIndex == position
            }

            init {
                // A click stores this holder's position and redraws the whole list, so the old and
                // new selections both rebind with the right styling.
                itemView.setOnClickListener { view ->
                    run {
                        selectedIndex = position
                        notifyDataSetChanged()
                    }
                }
            }
        }

    }

}
