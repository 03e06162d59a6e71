/*
 * Runnable bound to a CategoryFragment; its run method reads the fragment's activity field when it
 * runs, not when the task is built.
 */
package app.ui;

import com.my.tv.urduflix.MainActivity;

public final class ReloadTask implements Runnable {
    public final CategoryFragment owner;

    // The id argument is accepted but not kept.
    public ReloadTask(CategoryFragment categoryFragment, String catId) {
        this.owner = categoryFragment;
    }

    @Override
    public final void run() {
        CategoryFragment owner = this.owner;
        MainActivity activity = owner.activity;
    }
}
