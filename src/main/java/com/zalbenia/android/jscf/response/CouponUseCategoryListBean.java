/*
 * Reply that carries a result code, a message and a category tree in data. DataBean describes one
 * category by its id, level, name and selected flag, and it can hold two sub-lists: children as
 * ChildrenBean entries and categoryList as further DataBean nodes. Because categoryList nests
 * DataBean in DataBean, the tree can go to any depth. ChildrenBean repeats the same four fields
 * but has no lists, so it always ends a branch.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class CouponUseCategoryListBean {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Recursive node: categoryList holds more DataBean nodes, while children holds ChildrenBean
     * entries; either list may be null.
     */
    public static class DataBean {
        private String categoryId;
        /**
         * The level is kept as a string, so comparing levels needs parsing by the caller.
         */
        private String categoryLevel;
        /**
         * A primitive int, so an absent value reads as 0 rather than null, unlike the string
         * fields.
         */
        private int selected;
        private List<ChildrenBean> children;
        private String categoryName;
        private List<DataBean> categoryList;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryLevel() {
            return categoryLevel;
        }

        public void setCategoryLevel(String categoryLevel) {
            this.categoryLevel = categoryLevel;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<DataBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<DataBean> categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * Same fields as DataBean but without the lists; an unset selected also reads as 0 here.
         */
        public static class ChildrenBean {
            private String categoryId;
            private String categoryLevel;
            private int selected;
            private String categoryName;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryLevel() {
                return categoryLevel;
            }

            public void setCategoryLevel(String categoryLevel) {
                this.categoryLevel = categoryLevel;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
