// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper), which no registry serves in a fitting version: only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells BaseMultiItemQuickAdapter which row layout it needs.
 */
public interface MultiItemEntity {

    int getItemType();
}
