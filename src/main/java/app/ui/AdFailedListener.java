package app.ui;

import android.view.View;

import i9.c_2;
import i9.j;

public class AdFailedListener extends c_2 {
    public final CategoryFragment owner;

    public AdFailedListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void d(j loadAdError) {
        owner.adContainer.setVisibility(View.GONE);
    }
}
