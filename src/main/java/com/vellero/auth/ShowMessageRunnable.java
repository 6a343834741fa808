package com.vellero.auth;

final class ShowMessageRunnable implements Runnable {
    private final String message;

    ShowMessageRunnable(DataFetchCallback callback, String msg) {
        this.message = msg;
    }

    @Override
    public final void run() {
        FgAuthManager.showWarning(this.message);
    }
}
