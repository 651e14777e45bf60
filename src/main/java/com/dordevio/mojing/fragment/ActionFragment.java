/*
 * Shows a paged list of goods fetched from the find list endpoint, filtered by a goods class
 * chosen in a popup and ordered by a hot or new sort. Requests go out through HttpUtil with
 * response handlers bound to this fragment; parseActions turns a reply's data array into
 * FindAction items, clearing the list for page 1 and appending otherwise, then ends the
 * pull-to-refresh and load-more indicators. The page, sortIndex and classId fields are the shared
 * state that reloads read. The view is built in onCreateView, which also registers for event bus
 * delivery until onDestroyView.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.loopj.android.http.RequestParams;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.dordevio.mojing.R;
import com.dordevio.mojing.adapter.ActionAdapter;
import com.dordevio.mojing.adapter.GoodsSortAdapter;
import com.dordevio.mojing.event.ActionRefreshEvent;
import com.dordevio.mojing.model.FindAction;
import com.dordevio.mojing.model.GoodsSort;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.UserUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionFragment extends BaseFragment {

    ArrayList<FindAction> actions;
    PtrFrameLayout refreshLayout;
    ObservableListView actionList;
    LoadMoreListViewContainer loadMoreContainer;
    ActionAdapter actionAdapter;

    Context context;

    private LayoutInflater inflater;

    /**
     * Last page loaded; parseActions sets it to the page it just parsed.
     */
    int page = 1;
    /**
     * Sent as its decimal text by the refresh event, e.g. 0 becomes "0".
     */
    int sortIndex = 0;

    GoodsSortAdapter sortAdapter;
    ArrayList<GoodsSort> sorts;
    private ListView popupList;
    PopupWindow sortPopup;

    CheckBox checkBox;
    RadioButton hotRadio, newRadio;

    /**
     * Sent as class_id as it stands, starting empty.
     */
    String classId = "";

    private void initSortPopup() {
        View popView = inflater.inflate(R.layout.subfragment_find_popupwindow_list,
                                        null,
                                        false);
        // The final true makes the popup focusable, so it takes key events; the key listener on
        // its content view needs that focus.
        sortPopup = new PopupWindow(
                popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sortPopup.setTouchable(true);
        sortPopup.setOutsideTouchable(true);
        // A background drawable, even an empty one, is what lets touches outside the popup dismiss
        // it on older platform versions.
        sortPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                                           (Bitmap) null));

        sortPopup.setFocusable(true);
        // Focus in touch mode lets the content view receive key presses while the popup is open.
        sortPopup.getContentView().setFocusableInTouchMode(true);
        sortPopup.getContentView().setOnKeyListener(new SortPopupKeyListener(this));
        sortPopup.setOnDismissListener(new SortPopupDismissListener(this));

        popupList = (ListView) popView
                .findViewById(R.id.subfragment_find_popwindow_list_data);

        // Starts empty; the adapter shows this same list, so loaded sorts must be added to it and
        // followed by a data-changed notice.
        sorts = new ArrayList<GoodsSort>();
        sortAdapter = new GoodsSortAdapter(context,
                                           sorts,
                                           R.layout.listitem_popup_sort);
        popupList.setAdapter(sortAdapter);

        popupList.setOnItemClickListener(new SortItemClickListener(this));
    }

    private void loadSorts(final Context context) {
        RequestParams params = new RequestParams();
        // No parameters are sent; the reply goes to a handler given both this fragment and the
        // context.
        HttpUtil.request("api/find/goodsclass", params,
                           new GoodsSortResponseHandler(this, context));
    }


    /**
     * Posts the user's uid and token with the sort, class and page number as text; the handler
     * also receives page so the reply is tied to the page it asked for.
     */
    final void loadActions(final Context context, String classId, String sort, final int page) {
        RequestParams params = new RequestParams();
        params.put("uid", UserUtil.getUid(context));
        params.put("token", UserUtil.getToken(context));
        params.put("sort", sort);
        params.put("page", String.valueOf(page));
        params.put("class_id", classId);
        HttpUtil.request("api/find/list", params,
                           new ActionListResponseHandler(this, context, page));
    }

    private void initViews(View view) {


        actions = new ArrayList<FindAction>();
        actionAdapter = new ActionAdapter(getActivity(), actions, R.layout.listitem_action);

        refreshLayout = (PtrFrameLayout) view
                .findViewById(R.id.fragment_brand_refresh_view);

        // Keeps the refresh header shown for at least 500 ms so a fast reply does not just flash
        // it.
        refreshLayout.setLoadingMinTime(500);
        refreshLayout.setPtrHandler(new ActionPtrHandler(this));

        actionList = (ObservableListView) view.findViewById(R.id.fragment_action_list);
        // The hosting activity must implement ObservableScrollViewCallbacks, or this cast throws
        // ClassCastException.
        actionList.setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());

        checkBox = (CheckBox) view.findViewById(R.id.fragment_find_top_btn_select);

        checkBox.setOnCheckedChangeListener(new SortCheckedChangeListener(this));
        hotRadio = (RadioButton) view.findViewById(R.id.fragment_find_top_sort_hot);
        newRadio = (RadioButton) view.findViewById(R.id.fragment_find_top_sort_new);

        hotRadio.setOnClickListener(new HotRadioClickListener(this));
        // Its listener is installed just above, so this click reaches it; the new option's
        // listener is not yet installed at this point.
        hotRadio.performClick();

        newRadio.setOnClickListener(new NewRadioClickListener(this));

        loadMoreContainer = (LoadMoreListViewContainer)view
                .findViewById(R.id.fragment_brand_load_more);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setAutoLoadMore(true);
        actionList.setAdapter(actionAdapter);

        actionList.setOnItemClickListener(new ActionItemClickListener(this));

        loadMoreContainer
                .setLoadMoreHandler(new ActionLoadMoreHandler(this));


        // Schedules the first automatic refresh on the refresh layout's queue, 150 ms later.
        refreshLayout.postDelayed(new AutoRefreshRunnable(this), 150);


    }

    /**
     * Not private, so classes in this package can call it; throws JSONException if data or any
     * listed field is missing, and then neither the adapter nor the indicators are updated.
     */
    final void parseActions(JSONObject result, int page) throws JSONException {
        JSONArray array = result.getJSONArray("data");

        // Page 1 replaces the list and any other page appends, e.g. page 3 adds its goods below
        // those already shown.
        if (page == 1) {
            actions.clear();
        }


        this.page = page;
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            FindAction action = new FindAction();
            action.setTitle(jo.getString("goods_name"));
            action.setId(jo.getString("goods_id"));
            action.setImageUrl(jo.getString("goods_image"));
            action.setGoodsUrl(jo.getString("goods_url"));
            action.setNowPrice(jo.getString("goods_price"));
            action.setOldPrice(jo.getString("goods_marketprice"));
            action.setSort(jo.getString("source"));
            actions.add(action);
        }

        actionAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh state whichever way this load started.
        refreshLayout.refreshComplete();
        // More data remains while a page still brings goods.
        loadMoreContainer.loadMoreFinish(actions.isEmpty(), array.length() > 0);
    }

    /**
     * Created once per fragment instance by the field initializer, before onCreateView runs.
     */
    Handler handler = new ActionHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_action_list, container,
                                     false);
        // Registered before the views are built, so a refresh event can reach onEventMainThread
        // from here until onDestroyView.
        EventBus.getDefault().register(this);
        initViews(view);
        initSortPopup();
        loadSorts(context);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered in onDestroyView, matching the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from the first page with the current class and sort, so the list is replaced.
     */
    public void onEventMainThread(ActionRefreshEvent event) {
        loadActions(context, classId, sortIndex + "", 1);
    }
}
