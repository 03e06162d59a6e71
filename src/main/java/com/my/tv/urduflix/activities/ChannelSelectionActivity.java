/*
 * Sets up the channel selection screen by inflating its layout and looking up the channel list and
 * progress bar views; clicks are accepted but nothing is done with them.
 */
package com.my.tv.urduflix.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.wwwurduflixcom.R;

import app.base.BaseActivity;

public class ChannelSelectionActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.activity_channel_selection);

		Bundle bundle = new Bundle();
		bundle.putString("item_category", "screen");
		bundle.putString("item_name", "Landing page");

		RecyclerView recyclerView = findViewById(R.id.recycler_channel_list);
		ProgressBar progressBar = findViewById(R.id.progressBar);
	}

	@Override
	public void onClick(View view) {
	}
}
