// Reply of getListOperateTypeSec (missing from the first commit; written from its caller,
// PlatformClassificationFragment): data.parentId is the root category of an operate type, whose
// children form the left column of the category page.
package com.obvario.ecstore.platform.cate.bena;

public class CategoryTypeSecBean {

    private String code;
    private String message;
    /**
     * Null until setData is called, so callers need a null check before reading parentId.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * A primitive long reads 0 when never set, and that 0 looks the same as a real id here.
         */
        private long parentId;

        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }
    }
}
