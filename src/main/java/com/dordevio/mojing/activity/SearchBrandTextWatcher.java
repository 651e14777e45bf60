/*
 * Text watcher for the brand search box. It acts only after each edit and switches between the
 * activity's static and action fragments.
 */
package com.dordevio.mojing.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A typed keyword searches the brands; an emptied box shows the hot brands again.
 */
final class SearchBrandTextWatcher implements TextWatcher {

	final SearchBrandActivity activity;

	SearchBrandTextWatcher(SearchBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so a box holding only spaces counts as empty and brings back the
		// static fragment.
		String keyword = s.toString().trim();
		if (keyword.length() == 0) {
			activity.showStaticFragment();
		} else {
			// The action fragment is shown first and then searched. Every edit that leaves text
			// starts a new search: typing "ab" searches "a" and then "ab".
			activity.showActionFragment();
			activity.actionFragment.search(keyword);
		}
	}
}
