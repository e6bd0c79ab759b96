// The ways an invoice can be made (missing from the first commit; written from its caller
// InvoiceMakeType, which limits annotated strings to these constants).
package com.obvario.ecstore.order.platform.model;

/**
 * Holds only string constants; the private constructor keeps it from being instantiated.
 */
public final class InvoiceMaker {

    private InvoiceMaker() {
    }

    /**
     * Callers compare against these string values, so changing a value changes what callers send
     * and accept, while renaming a constant does not.
     */
    public static final class MakeType {
        /** Paper invoice. */
        public static final String PAPER = "paper";
        /** Electronic invoice. */
        public static final String ELE = "ele";
        /** Normal VAT invoice. */
        public static final String NORMAL_VAR = "normal_vat";
        /** Special (deductible) VAT invoice. */
        public static final String IMPT_VAR = "impt_vat";
        /** Made later and received through a third party. */
        public static final String THEN_THIRD_PART_RECEIVE = "third_part_receive";

        private MakeType() {
        }
    }
}
