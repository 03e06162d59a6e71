/*
 * Click listener that ignores every click; onClick has an empty body.
 */
package app.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
        public void onClick(View v) {
        }
    }
