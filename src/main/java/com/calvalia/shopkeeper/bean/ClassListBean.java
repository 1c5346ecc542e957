/*
 * Holds a category with an id, name, image and a list of child categories, plus two flags, select
 * and orderBySelect. Children use the nested ChildrenBean, which repeats the id, name and image
 * fields but has no children or flags of its own, so the tree is two levels deep. Both classes are
 * mutable holders without logic.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class ClassListBean {

    private int id;
    private String categoryName;
    private String imgUrl;
    /**
     * Null until set; the getter returns the same list, not a copy.
     */
    private List<ChildrenBean> children;
    /**
     * Both booleans start false and change only through their setters; nothing here keeps them in
     * step with each other.
     */
    private boolean select;
    private boolean orderBySelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOrderBySelect() {
        return orderBySelect;
    }

    public void setOrderBySelect(boolean orderBySelect) {
        this.orderBySelect = orderBySelect;
    }

    public static class ChildrenBean {

        private int id;
        private String categoryName;
        private String imgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
