// One help article of getCmsPageListArticleByCategory; its id is the CMS page that shows it.
// Missing from the first commit; written from its caller HelpCenterFragment.
package com.obvario.ecstore.platform.usercenter.bean;

public class ArticleByCategoryBean {

    /**
     * The id of the CMS page that shows this article, as a long so ids past the int range fit.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
