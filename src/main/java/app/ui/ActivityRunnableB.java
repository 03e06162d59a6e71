/*
 * Runnable bound to a CategoryFragment; run reads the fragment's activity and does nothing else.
 */
package app.ui;

import com.my.tv.urduflix.MainActivity;

public final class ActivityRunnableB implements Runnable {
        public final CategoryFragment host;
        public ActivityRunnableB(CategoryFragment cf, String s){
            host = cf;
        }
        public void run() {
            MainActivity mainActivity = host.activity;
        }
    }
