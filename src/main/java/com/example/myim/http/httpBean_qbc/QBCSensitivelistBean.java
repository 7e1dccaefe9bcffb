/*
 * Holds the sensitive-word list from a reply; each ListBean row carries one entry in words, and
 * getList hands back the list field itself.
 */
package com.example.myim.http.httpBean_qbc;

import java.util.List;

/**
 * 敏感词列表
 */
public class QBCSensitivelistBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        public String words;

        public String getWords() {
            return words;
        }
    }
}
