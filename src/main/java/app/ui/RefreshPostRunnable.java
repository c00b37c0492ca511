package app.ui;

import app.response.m_2;

public final class RefreshPostRunnable implements Runnable {
    public final RefreshableView view;

    public RefreshPostRunnable(RefreshableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        RefreshableView view = this.view;
        m_2.f(view, "this$0");
        view.post(new RefreshChildrenRunnable(view));
    }
}
