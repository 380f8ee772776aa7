package com.ralvovio;

/**
 * What a view model drives while a request runs: a loading state and the error message it ended
 * with.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showError(String message);
}
