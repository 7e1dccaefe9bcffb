/*
 * List item whose itemType field the adapter reads through getItemType; getType and setType read
 * and write the same field.
 */
package com.ak.zjjk.zjjkqbc.utils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表项，itemType 决定布局
 */
public class QBCMultiItemBase implements MultiItemEntity {

    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return itemType;
    }

    public void setType(int type) {
        itemType = type;
    }
}
