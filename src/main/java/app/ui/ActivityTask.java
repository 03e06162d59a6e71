/*
 * Runnable bound to a CategoryFragment; when run, it only reads that fragment's activity field
 * into a local variable.
 */
package app.ui;

import com.my.tv.urduflix.MainActivity;

public final class ActivityTask implements Runnable {
    public final CategoryFragment owner;
    public ActivityTask(CategoryFragment owner) { this.owner = owner; }
    @Override
    public void run() {
        MainActivity activity = owner.activity;
    }
}
