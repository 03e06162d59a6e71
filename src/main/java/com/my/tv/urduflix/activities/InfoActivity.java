/*
 * Shows a full-screen set of info pages in a pager linked to a tab strip, with a skip area handled
 * by SkipClickListener. The pager opens on its last page, found from the length of the info text
 * array.
 */
package com.my.tv.urduflix.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.home.InfoPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.wwwurduflixcom.R;

import app.base.BaseActivity;

import app.handlers.SkipClickListener;

public class InfoActivity extends BaseActivity {
	public InfoActivity activity;
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public LinearLayout skipLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info);

		activity = this;


		viewPager = findViewById(R.id.viewPager);
		tabLayout = findViewById(R.id.tabLayout);
		skipLayout = findViewById(R.id.ll_skip);

		// Passing false means the tabs are not rebuilt later when the adapter's data changes. The
		// adapter set further down is still picked up when it is attached.
		tabLayout.setupWithViewPager(viewPager, false);

		skipLayout.setOnClickListener(new SkipClickListener());

		viewPager.setVisibility(View.VISIBLE);
		// The page index chosen next is the array length minus one, so three info texts open the
		// pager at index 2.
		viewPager.setAdapter(new InfoPagerAdapter(activity));

		// Start on the last info page
		viewPager.setCurrentItem(activity.getResources().getStringArray(R.array.info_main_text_array).length - 1);


	}


}
