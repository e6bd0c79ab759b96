// One picture of a CMS sliding strip (missing from the first commit; written from its caller
// SlideProvider).
package com.obvario.ecstore.platform.home.bean;

/**
 * One strip picture; link is null until setLink, so check it before following.
 */
public class SlideShowBean {

    private String src;
    private Link link;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
