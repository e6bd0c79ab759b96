/*
 * Wraps a reply whose data object holds a list of posters, each only a numeric id and an image
 * address; every member is a plain field with accessors and no logic.
 */
package com.obvario.ecstore.o2ohome.shopdetails.bean;

import java.util.List;

/**
 * A store's posters (getPosterList); tapping one opens the CMS page with the poster's id.
 */
public class PosterListBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so callers check it before iterating.
         */
        private List<PostersBean> posters;

        public List<PostersBean> getPosters() {
            return posters;
        }

        public void setPosters(List<PostersBean> posters) {
            this.posters = posters;
        }

        public static class PostersBean {
            /**
             * The field is a primitive long, so an absent id reads as 0 rather than null.
             */
            private long id;
            private String posterUrl;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getPosterUrl() {
                return posterUrl;
            }

            public void setPosterUrl(String posterUrl) {
                this.posterUrl = posterUrl;
            }
        }
    }
}
