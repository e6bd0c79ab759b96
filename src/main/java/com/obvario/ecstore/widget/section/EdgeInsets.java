// Four margins, in pixels (missing from the first commit; written from its callers, which read the
// fields as layout margins).
package com.obvario.ecstore.widget.section;

public class EdgeInsets {

    public int top;
    public int left;
    public int bottom;
    public int right;

    /**
     * Argument order is top, left, bottom, right.
     */
    public EdgeInsets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
