// Where one section of a sectioned RecyclerView adapter lies among the adapter positions (missing
// from the first commit; written from its caller, which turns an adapter position into the index
// of the row within its section).
package com.obvario.ecstore.widget.section;

public class SectionInfo {

    private final int mFirstItemPosition;

    public SectionInfo(int firstItemPosition) {
        mFirstItemPosition = firstItemPosition;
    }

    /** The index within the section of the row at the adapter position. */
    public int getItemPosition(int adapterPosition) {
        // Example: the section's first row at adapter position 5 and position 7 give index 2.
        // Positions before the section give negative values.
        return adapterPosition - mFirstItemPosition;
    }
}
