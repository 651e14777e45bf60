/*
 * Shows a paged list of brands fetched with the user's uid and token, in swipe rows where only one
 * row stays open at a time, and sends brand deletions to a separate endpoint. parseBrands fills
 * the shared brands list from a reply's data array, clearing it for page 1, and stores the next
 * page to fetch. Page 1 is requested when the view is created and again on each brand or action
 * refresh event, which the fragment receives through the event bus until onDestroyView.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.daimajia.swipe.util.Attributes;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.dordevio.mojing.R;
import com.dordevio.mojing.adapter.SwipeBrandAdapter;
import com.dordevio.mojing.event.ActionRefreshEvent;
import com.dordevio.mojing.event.BrandRefreshEvent;
import com.dordevio.mojing.model.BrandInfo;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandFragment extends BaseFragment {

    ArrayList<BrandInfo> brands;
    /**
     * Next page to request; parseBrands sets it one past the page it parsed, unlike
     * ActionFragment, which keeps the page it parsed.
     */
    int page = 1;

    private ObservableListView listView;
    SwipeBrandAdapter brandAdapter;

    LoadMoreListViewContainer loadMoreContainer;

    Handler handler;

    /**
     * Posts uid, token and page as text; the handler gets the page so the reply is tied to the
     * page it asked for.
     */
    final void loadBrands(final Context context, final int page) {
        RequestParams params = new RequestParams();
        params.put("uid", UserUtil.getUid(context));
        params.put("token", UserUtil.getToken(context));
        params.put("page", String.valueOf(page));
        LogUtil.d("BrandFragment", "PAGE IS " + page);
        HttpUtil.request("api/find/goodsbrand", params,
                           new BrandListResponseHandler(this, context, page));
    }

    LinearLayout emptyLayout;

    /**
     * The brand_id comes from info; the position argument is not sent, and the handler is given
     * the brand itself.
     */
    final void deleteBrand(final Context context, final BrandInfo info, final int position) {
        RequestParams params = new RequestParams();
        params.put("uid", UserUtil.getUid(context));
        params.put("token", UserUtil.getToken(context));
        params.put("brand_id", info.getId());
        HttpUtil.request("api/find/delbrand", params,
                           new DeleteBrandResponseHandler(this, context, info));
    }

    private void initViews(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_layout_empty);
        emptyLayout.setVisibility(View.GONE);
        brands = new ArrayList<BrandInfo>();
        brandAdapter = new SwipeBrandAdapter(getActivity(), brands, R.layout.listitem_swipe_brand);

        // Single mode lets only one swipe row be open at a time.
        brandAdapter.setMode(Attributes.Mode.Single);

        brandAdapter.setListener(new BrandItemListener(this));

        listView = (ObservableListView) view.findViewById(R.id.fragment_brand_list);
        listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());

        loadMoreContainer = (LoadMoreListViewContainer)view.findViewById(R.id.fragment_brand_load_more);
        // The empty layout hidden above is shown here and the load-more container hidden, so the
        // screen starts in its empty state.
        loadMoreContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setAutoLoadMore(true);
        view.setOnClickListener(new BrandViewClickListener(this));

        listView.setAdapter(brandAdapter);

        loadMoreContainer
                .setLoadMoreHandler(new BrandLoadMoreHandler(this));
    }

    /**
     * Not private, so classes in this package can call it; page 1 replaces the list and others
     * append, e.g. parsing page 2 appends and leaves page at 3.
     */
    final void parseBrands(JSONObject object, int page) throws JSONException {
        JSONArray array = object.getJSONArray("data");

        if (page == 1) {
            brands.clear();
        }

        this.page = page + 1;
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_list, container,
                                     false);
        initViews(view);
        loadBrands(getActivity(), 1);
        EventBus.getDefault().register(this);
        handler = new Handler();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes any open swipe row before reloading page 1.
     */
    public void onEventMainThread(BrandRefreshEvent event) {
        brandAdapter.closeAllItems();
        loadBrands(getActivity(), 1);
    }

    /**
     * An action refresh also reloads brands from page 1, but without closing open rows.
     */
    public void onEventMainThread(ActionRefreshEvent event) {
        loadBrands(getActivity(), 1);
    }
}
