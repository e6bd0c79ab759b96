/*
 * Holds a response of a code, a message and a data part whose listObj is a list of Item entries.
 * Each entry is a certificate name with the address of its picture. The getters and setters at
 * each level only store and return values.
 */
package com.obvario.ecstore.service.shopdetails.bean;

import java.util.List;

/**
 * A store's qualification certificates (getShopInfo: queryMerchantOrgCertificateByOrgId.do),
 * each with the picture of the certificate.
 */
public class ServiceShopInfoBean {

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
         * Null until set, so to callers an empty list and a missing one are different states.
         */
        private List<Item> listObj;

        public List<Item> getListObj() {
            return listObj;
        }

        public void setListObj(List<Item> listObj) {
            this.listObj = listObj;
        }

        public static class Item {
            private String name;
            /**
             * Kept as text exactly as set; nothing here checks that it is a usable address.
             */
            private String fileUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
