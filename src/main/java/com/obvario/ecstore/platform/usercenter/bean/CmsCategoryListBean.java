// One top-level CMS category of getCmsCategoryList with its child categories; HelpCenterFragment
// fills each child's article list. Missing from the first commit; written from its caller.
package com.obvario.ecstore.platform.usercenter.bean;

import java.util.List;

public class CmsCategoryListBean {

    private long id;
    private String categoryName;
    /**
     * Null when the reply omits children, so check it before iterating.
     */
    private List<ChildrenBean> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * A child category. Only its id and name come from the reply; its article list starts out
     * null.
     */
    public static class ChildrenBean {
        private long id;
        private String categoryName;
        /** Filled by the app from the article request, not by the category reply. */
        private List<ArticleByCategoryBean> child_list;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * The underscore names make the bean property child_list. Renaming the getter or setter
         * changes that property.
         */
        public List<ArticleByCategoryBean> getChild_list() {
            return child_list;
        }

        public void setChild_list(List<ArticleByCategoryBean> child_list) {
            this.child_list = child_list;
        }
    }
}
