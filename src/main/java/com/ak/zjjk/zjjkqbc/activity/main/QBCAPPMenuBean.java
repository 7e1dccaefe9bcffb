/*
 * Holds one menu entry with its resource code, display name and sort number, plus a list of child
 * entries that have the same three fields but no children of their own. There are only getters, so
 * the values can only be read here.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import java.util.List;

/**
 * 菜单（权限），children 为子菜单
 */
public class QBCAPPMenuBean {

    private String resourceCode;
    private String name;
    /**
     * The sort number is kept as text, so comparing it directly orders it as text, for example
     * "10" before "9".
     */
    private String sortNo;
    /**
     * Nothing here assigns this list, so it stays null unless it is filled.
     */
    private List<ChildrenBean> children;

    public String getResourceCode() {
        return resourceCode;
    }

    public String getName() {
        return name;
    }

    public String getSortNo() {
        return sortNo;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Child entries go one level deep: this type has no list of its own.
     */
    public static class ChildrenBean {
        private String resourceCode;
        private String name;
        private String sortNo;

        public String getResourceCode() {
            return resourceCode;
        }

        public String getName() {
            return name;
        }

        public String getSortNo() {
            return sortNo;
        }
    }
}
