/*
 * Holds a title, an id and a list of dialog entries, each with nested params strings; all fields
 * are private with no accessors, so only reflection can set or read them.
 */
package com.obvario.ecstore.features.bean;

import java.util.List;

public class ShopDetail {

    private String title;
    private String widgets_id;
    private List<DialogDataBean> dialogData;

    public class DialogDataBean {

        private String widgets_id;
        private String shop_id;
        private String widgets_type;
        private ParamsBean params;

        public class ParamsBean {

            private String height;
            private String sliderImage;
            private String width;
            private String link;
            private String url_type;
        }
    }
}
