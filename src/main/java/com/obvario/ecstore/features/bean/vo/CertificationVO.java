// FEATURES reply of the real-name check at checkout (missing from the first commit; written from
// its callers CheckoutFragment): the certification row found for the buyer; a row with an id means
// the buyer is certified.
package com.obvario.ecstore.features.bean.vo;

public class CertificationVO {

    /**
     * A missing row parses to null, so callers must check dataRow before reading its id.
     */
    private DataRowBean dataRow;

    public DataRowBean getDataRow() {
        return dataRow;
    }

    public void setDataRow(DataRowBean dataRow) {
        this.dataRow = dataRow;
    }

    public static class DataRowBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
