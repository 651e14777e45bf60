/*
 * Shows three tappable search layouts, each with its own CollectSearchClickListener bound to this
 * fragment, and holds a SearchCollectListener set by the host through setListener. The layouts are
 * looked up in onCreateView before the click listeners are attached.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dordevio.mojing.R;

public class SearchCollectStaticFragment extends BaseFragment {

    private Context context;
    /**
     * Package-visible, so classes in this package can read it; stays null until setListener is
     * called.
     */
    SearchCollectListener listener;

    private void setClickListeners() {
        layoutSecond.setOnClickListener(new CollectSearchClickListener(this));
        layoutFirst.setOnClickListener(new CollectSearchClickListener(this));
        layoutThird.setOnClickListener(new CollectSearchClickListener(this));
    }

    private LinearLayout layoutFirst, layoutSecond, layoutThird;

    private void initViews(View view) {
        layoutFirst = (LinearLayout) view.findViewById(R.id.fragment_collect_search_layout_first);
        layoutSecond = (LinearLayout) view.findViewById(R.id.fragment_collect_search_layout_second);
        layoutThird = (LinearLayout) view.findViewById(R.id.fragment_collect_search_layout_third);
    }

    public void setListener(SearchCollectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_search_static, container, false);
        context = getActivity();
        initViews(view);
        setClickListeners();
        return view;
    }
}
