/*
 * Shows hot brands in a tag cloud, loaded from the hot brand endpoint when the view is created,
 * and returns a tapped brand to the hosting activity. A tag tap puts the brand at that position
 * into the result intent under "brand", sets result code 11 and finishes the activity; position -1
 * only shows a toast.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dordevio.mojing.R;
import com.dordevio.mojing.model.BrandInfo;
import com.dordevio.mojing.util.HttpUtil;

import java.util.ArrayList;

import me.next.tagview.TagCloudView;

public class SearchBrandStaticFragment extends BaseFragment implements
        TagCloudView.OnTagClickListener {

    Context context;

    /**
     * Static, so the keywords and brands outlive this fragment and are shared by every instance.
     */
    static ArrayList<String> hotKeywords;
    static ArrayList<BrandInfo> hotBrands;

    private SearchBrandListener listener;

    TagCloudView tagCloud;

    private void initViews(View view) {
        tagCloud = (TagCloudView) view.findViewById(R.id.fragemnt_brand_search_static_tagcloud);
        tagCloud.setOnTagClickListener(this);
    }

    private void loadHotBrands() {
        // Sends no parameters; the handler is given this fragment.
        HttpUtil.request(
                "api/find/gethotbrand",
                new RequestParams(),
                new HotBrandResponseHandler(this));
    }

    @Override
    public void onTagClick(int position) {
        if (position == -1) {
            Toast.makeText(getActivity().getApplicationContext(), "点击末尾文字",
                           Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The position indexes hotBrands directly, so the tag order must match that list's
            // order.
            intent.putExtra("brand", hotBrands.get(position));
            getActivity().setResult(11, intent);
            getActivity().finish();
        }
    }

    public void setListener(SearchBrandListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_search_static,
                                     container,
                                     false);
        context = getActivity();

        initViews(view);

        loadHotBrands();

        return view;
    }
}
