/*
 * Stacks four children built in code in one FrameLayout: the list, a centered spinner, and the
 * empty and error texts, of which the show methods pick the visible ones. Empty taps and top-edge
 * drags both go through requestRefresh, while an error tap shows a first-load state and calls the
 * error listener. With no listener set, those gestures change nothing. loadType is the state the
 * gestures share, and it blocks drag refreshes while a refresh runs.
 */
package com.ralvovio.common.widget.plus.df;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.LoadType;
import com.ralvovio.R;

/**
 * A RecyclerView with loading, empty and error states. Tapping the empty view asks for a refresh,
 * tapping the error view retries; at the end of the list a drag past the top also refreshes.
 */
public class PlusDefaultRecyclerView extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnErrorListener {
        void onError();
    }

    private final RecyclerView recycler;
    private final ProgressBar progressBar;
    private final TextView emptyView;
    private final TextView errorView;
    private OnRefreshListener onRefreshListener;
    private OnErrorListener onErrorListener;
    /**
     * Refresh only between showLoading(Refresh) and the next showContent, showEmpty or showError,
     * each of which sets it back to Get.
     */
    private LoadType loadType = LoadType.Get;

    public PlusDefaultRecyclerView(Context context) {
        this(context, null);
    }

    public PlusDefaultRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        // A view id lets the RecyclerView save and restore its state, such as the scroll position,
        // with the view hierarchy.
        recycler.setId(R.id.plusRecycler);
        recycler.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // Added first, so it is drawn below the spinner and the state texts added after it.
        addView(recycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        progressBar.setId(R.id.plusLoading);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = stateText(context, R.id.plusEmpty, R.string.list_empty);
        emptyView.setOnClickListener(v -> requestRefresh());
        errorView = stateText(context, R.id.plusError, R.string.list_error);
        // Does nothing without an error listener; the spinner is shown before the call, so a state
        // the listener sets at once is not overwritten.
        errorView.setOnClickListener(v -> {
            if (onErrorListener != null) {
                showLoading(LoadType.Get);
                onErrorListener.onError();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // A drag that cannot scroll further up asks for a refresh.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !view.canScrollVertically(-1)
                        && loadType != LoadType.Refresh) {
                    // The loadType check stops a new refresh from starting while another is still
                    // running.
                    requestRefresh();
                }
            }
        });
        // A new view starts with the list visible and every state view gone.
        showContent();
    }

    private TextView stateText(Context context, int id, int text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        // Converted to whole pixels from the sizeMargin dimension, and used as the padding on all
        // four sides.
        int padding = getResources().getDimensionPixelOffset(R.dimen.sizeMargin);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /**
     * Shared by the empty-view tap and the top drag; showing the refresh state before calling the
     * listener lets a listener that answers at once set the final state.
     */
    private void requestRefresh() {
        if (onRefreshListener != null) {
            showLoading(LoadType.Refresh);
            onRefreshListener.onRefresh();
        }
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
    }

    /** This list pages nothing in at its end, so there is no load-more to switch; callers turn it off. */
    public void setLoadMoreEnabled(boolean enabled) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /** Records the kind of load now running and shows it. */
    public void setLoadType(LoadType type) {
        showLoading(type);
    }

    public void showLoading(LoadType type) {
        this.loadType = type;
        // A refresh keeps the rows visible under the spinner; a first load hides them.
        recycler.setVisibility(type == LoadType.Refresh ? VISIBLE : INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * Resetting loadType to Get lets the next top drag start a refresh again.
     */
    public void showContent() {
        loadType = LoadType.Get;
        recycler.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void showEmpty() {
        loadType = LoadType.Get;
        // INVISIBLE rather than GONE keeps the list measured and laid out while the empty text is
        // shown.
        recycler.setVisibility(INVISIBLE);
        progressBar.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showError() {
        loadType = LoadType.Get;
        // As in showEmpty, the hidden list keeps its layout; a tap on the error text leads back to
        // loading.
        recycler.setVisibility(INVISIBLE);
        progressBar.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }
}
