/*
 * Searches the user's collected items and shows the results in a list that loads more on scroll.
 * search clears the shared collects list, stores the keyword and search type, and calls
 * loadCollects; parseCollects appends each reply's items and tells the load-more container whether
 * data may remain. The list and adapter are created once and survive view recreation, while the
 * list view and container are looked up anew in each onCreateView.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.dordevio.mojing.R;
import com.dordevio.mojing.adapter.CollectAdapter;
import com.dordevio.mojing.model.Collect;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCollectActionFragment extends BaseFragment {

    Context context;

    private String keyword = "";

    LoadMoreListViewContainer loadMoreContainer;
    LinearLayout emptyLayout;
    ListView listView;
    CollectAdapter adapter;

    /**
     * Decides which parameter carries the keyword: 1 sends it as type, any other value as key.
     */
    private int searchType = 3;

    List<Collect> collects;

    private void initList() {
        // Created once; later view creations reuse the same list and adapter, so loaded results
        // survive.
        if (collects == null) {
            collects = new ArrayList<Collect>();
            adapter = new CollectAdapter(context, collects);
        }

        // The adapter and the load-more setup are set on every view creation because the list and
        // the container are new each time.
        listView.setAdapter(adapter);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setAutoLoadMore(true);


        loadMoreContainer
                .setLoadMoreHandler(new CollectLoadMoreHandler(this));
    }

    private void initViews(View view) {
        loadMoreContainer = (LoadMoreListViewContainer) view
                .findViewById(R.id.fragment_brand_load_more);
        listView = (ListView) view.findViewById(R.id.fragment_collect_listview);
        emptyLayout = (LinearLayout) view
                .findViewById(R.id.fragment_collect_layout_empty);
    }

    final void parseCollects(JSONObject object) throws JSONException {
        JSONArray array = object.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            Collect collect = new Collect();
            // The state text is parsed as an integer, so a non-numeric value throws
            // NumberFormatException. States 0 and 2 both map to type 0, 1 to 1, and 3 to 3 with
            // link, image and pid; other states set no type or content, only the time.
            switch (Integer.valueOf(jo.getString("state"))) {
                case 0:
                case 2:
                    collect.setType(0);
                    collect.setContent(jo.getString("content"));
                    break;
                case 1:
                    collect.setType(1);
                    collect.setContent(jo.getString("content"));
                    break;
                case 3:
                    collect.setType(3);
                    collect.setContent(jo.getString("content"));
                    collect.setUrl(jo.getString("purl"));
                    collect.setImgurl(jo.getString("image"));
                    collect.setPid(jo.getString("pid"));
                    break;
                default:
                    break;
            }
            collect.setTime(jo.getString("create_time"));
            // Every entry is appended, including those with an unrecognised state.
            collects.add(collect);
        }

        adapter.notifyDataSetChanged();
        // More data remains while a page still brings collects.
        loadMoreContainer.loadMoreFinish(collects.isEmpty(), array.length() > 0);
    }

    final void loadCollects() {
        LogUtil.a("SearchCollectActionFragment", context + "");
        RequestParams params = new RequestParams();
        params.put("uid", UserUtil.getUid(context));
        params.put("token", UserUtil.getToken(context));
        // The page parameter is the number of collects already loaded, e.g. 20 after one reply of
        // 20 items, and 0 for a fresh search.
        params.put("page", String.valueOf(collects.size()));
        if (searchType == 1) {
            params.put("type", keyword);
        } else {
            params.put("key", keyword);
        }
        HttpUtil.request("api/collect/list", params,
                           new CollectListResponseHandler(this));
    }

    public void search(String keyword, int searchType) {
        // Clearing before loading makes the next request start from 0 and the reply fill an empty
        // list.
        collects.clear();
        this.keyword = keyword;
        this.searchType = searchType;

        loadCollects();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_collect_list, container, false);

        context = getActivity();
        initViews(view);
        initList();
        return view;
    }


}
