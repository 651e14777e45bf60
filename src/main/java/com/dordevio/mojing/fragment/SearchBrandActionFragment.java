/*
 * Searches brands by keyword and offers to add a picked brand through a confirm dialog. search
 * passes the keyword to the find brand endpoint, and parseBrands replaces the whole shown list
 * with each reply's data array; addBrand posts a brand id to the add brand endpoint. context is
 * set in onCreateView, so search and the dialog need the view to have been created first.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.dordevio.mojing.R;
import com.dordevio.mojing.adapter.BrandSearchAdapter;
import com.dordevio.mojing.dialog.ConfirmDialog;
import com.dordevio.mojing.model.BrandInfo;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBrandActionFragment extends BaseFragment {
    ArrayList<BrandInfo> brands;
    BrandSearchAdapter brandAdapter;

    Context context;

    ConfirmDialog dialog;

    /**
     * Not private, so classes in this package can call it; posts uid, token and the brand's id,
     * and the handler is given the brand itself.
     */
    final void addBrand(final Context context, final BrandInfo brand) {
        RequestParams params = new RequestParams();
        params.put("uid", UserUtil.getUid(context));
        params.put("token", UserUtil.getToken(context));
        params.put("brand_id", brand.getId());

        HttpUtil.request("api/find/addbrand", params,
                           new AddBrandResponseHandler(this, context, brand));
    }

    private void searchBrand(final Context context, String keyword) {
        RequestParams params = new RequestParams();
        params.put("uid", UserUtil.getUid(context));
        params.put("token", UserUtil.getToken(context));
        // The keyword is sent exactly as passed to search.
        params.put("keyword", keyword);

        HttpUtil.request("api/find/findbrand", params,
                           new SearchBrandResponseHandler(this, context));
    }

    private void initViews(View view) {
        // Built once per view creation with the tip title, the add-brand prompt and the
        // false-button text from resources.
        dialog = new ConfirmDialog(context
                , getString(R.string.dialog_tip_title),
                                   getString(R.string.dialog_tip_add_brand),
                                   getString(R.string.dialog_tip_false));
        dialog.setListener(new AddBrandConfirmListener(this));

        brands = new ArrayList<BrandInfo>();
        brandAdapter = new BrandSearchAdapter(getActivity(),
                                              brands,
                                              R.layout.listitem_brand);

        listView = (ListView) view
                .findViewById(R.id.fragment_brand_search_brands_list);

        listView.setAdapter(brandAdapter);

        listView.setOnItemClickListener(new SearchBrandItemClickListener(this));


    }

    private ListView listView;

    /**
     * Each reply replaces the list: it is cleared first, so a reply with an empty data array
     * leaves nothing shown.
     */
    final void parseBrands(JSONObject object) throws JSONException {
        JSONArray array = object.getJSONArray("data");

        brands.clear();

        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            BrandInfo info = new BrandInfo();
            info.setName(jo.getString("brand_name"));
            info.setId(jo.getString("brand_id"));
            info.setPhotoUrl(jo.getString("brand_pic"));
            brands.add(info);
        }

        brandAdapter.notifyDataSetChanged();
    }

    int selectedPosition;

    public void search(String content) {
        LogUtil.d("SearchBrandActionFragment", content);
        // Uses the context stored in onCreateView, so this must run after the view was created.
        searchBrand(context, content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_brand_search_brands,
                                     container, false);
        context = getActivity();
        initViews(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
