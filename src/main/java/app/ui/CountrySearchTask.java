/*
 * Background task that filters the account fragment's country names by a query and shows the
 * matches in the fragment's country list. onPreExecute creates the result list on the UI thread,
 * and doInBackground fills it. onPostExecute hands that same list to both the popup adapter and
 * the CountryPickListener, so click positions line up with what is shown.
 */
package app.ui;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.PopupAdapter;

import java.util.ArrayList;

public final class CountrySearchTask extends AsyncTask {
    public ArrayList arrayList;
    public final AccountFragment fragment;
    public final String query;

    public CountrySearchTask(AccountFragment accountFragment, String str) {
        this.fragment = accountFragment;
        this.query = str;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.arrayList = new ArrayList();
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        if (this.fragment.countryCodes != null && this.fragment.countryCodes.size() > 0) {
            ArrayList keys = com.google.common.collect.Lists.newArrayList(this.fragment.countryCodes.keySet());
            for (int i = 0; i < keys.size(); i++) {
                String str = (String) keys.get(i);
                // The match is a case-sensitive substring test, so an empty query matches every
                // name. A missing or empty map yields an empty list.
                if (str.contains(this.query)) {
                    this.arrayList.add(str);
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        PopupAdapter adapter = new PopupAdapter(this.fragment.activity, this.arrayList, new CountryPickListener(this.fragment, this.arrayList));
        adapter.contentType = "country";
        this.fragment.countryList.setLayoutManager(new LinearLayoutManager(this.fragment.activity));
        this.fragment.countryList.setAdapter(adapter);
    }
}
