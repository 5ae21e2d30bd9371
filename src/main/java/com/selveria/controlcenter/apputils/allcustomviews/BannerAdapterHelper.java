package com.selveria.controlcenter.apputils.allcustomviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selveria.controlcenter.apputils.AllUtils;

/**
 * Sizes the cards of a horizontal carousel so that the neighbours of the centred card show beside
 * it, and gives the first and last cards the side margins that let them reach the centre too.
 */
public class BannerAdapterHelper {

    /**
     * Space between two cards, in dp.
     */
    private static final int GAP_DP = 8;
    /**
     * How far a neighbour reaches into view on each side, in dp, gap included.
     */
    private static final int PEEK_DP = 48;

    private int gap;
    private int sideMargin;

    public void onCreateViewHolder(ViewGroup parent, View itemView, RecyclerView recyclerView) {
        gap = AllUtils.dp2px(GAP_DP, parent.getContext());
        sideMargin = AllUtils.dp2px(PEEK_DP, parent.getContext()) + gap;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = recyclerView.getWidth() - 2 * sideMargin;
        itemView.setLayoutParams(params);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.setMargins(position == 0 ? sideMargin : gap, 0, position == itemCount - 1 ? sideMargin : gap, 0);
        itemView.setLayoutParams(params);
    }
}
