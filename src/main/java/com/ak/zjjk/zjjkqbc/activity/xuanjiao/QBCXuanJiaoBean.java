/*
 * Carries a paged article list parsed from JSON. count is the total across all pages, which the
 * activity compares with pageIndex times the page size; each ListBean holds an article id and
 * title.
 */
package com.ak.zjjk.zjjkqbc.activity.xuanjiao;

import java.util.List;

/**
 * 宣教文章列表
 */
public class QBCXuanJiaoBean {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
