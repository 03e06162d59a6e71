package app.ui;

import android.view.View;

import app.content.AppUtils;
import i9.c_2;
import i9.j;

public final class HideErrorCallback extends c_2 {
    public final ProgramDetailFragment owner;
    public HideErrorCallback(ProgramDetailFragment pdf) {
        owner = pdf;
    }
    @Override
    public void d(j adLoadAdError) {
        adLoadAdError.toString();
        int debugFlag = AppUtils.DEBUG;
        owner.adParentLayout.setVisibility(View.GONE);
    }
}
