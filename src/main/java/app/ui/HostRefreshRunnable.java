/*
 * Runnable bound to one CategoryFragment; when run, it reads that fragment's MainActivity into a
 * local variable.
 */
package app.ui;

import com.my.tv.urduflix.MainActivity;

public final class HostRefreshRunnable implements Runnable {
    public final CategoryFragment fragment;

    public HostRefreshRunnable(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MainActivity activity = fragment.activity;
    }
}
