/*
 * Turns a tap on a goods row into a ShareInfo built from that row's FindAction. It then opens the
 * goods page with it, tagged with the source name "ActionFragment".
 */
package com.dordevio.mojing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dordevio.mojing.activity.GoodsMessageActivity;
import com.dordevio.mojing.model.FindAction;
import com.dordevio.mojing.model.ShareInfo;

/**
 * A tapped goods row opens its goods page; the load-more footer below the rows is skipped.
 */
final class ActionItemClickListener implements AdapterView.OnItemClickListener {

    final ActionFragment fragment;

    ActionItemClickListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size belong to the footer. With 20 goods, for example,
        // position 20 is the footer and the tap is ignored.
        if (position >= fragment.actions.size()) {
            return;
        }
        FindAction action = fragment.actions.get(position);
        ShareInfo info = new ShareInfo();
        info.setGoodsId(action.getId());
        info.setUrl(action.getGoodsUrl());
        info.setTitle(action.getTitle());
        // The title also fills the content.
        info.setContent(action.getTitle());
        info.setImg(action.getImageUrl());
        info.setSort(action.getSort());
        info.setPrice(action.getNowPrice());
        GoodsMessageActivity.launch(fragment.context, "ActionFragment", info);
    }
}
