/*
 * Describes a sectioned list: how many sections, how many items each holds, and whether each
 * section has a header or footer.
 */
package com.obvario.ecstore.widget.seation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SectionHandler {

    int ITEM_TYPE_VIEW = 0;
    int ITEM_TYPE_HEADER = 1;
    int ITEM_TYPE_FOOTER = 2;

    int numberOfSection();

    int numberOfItemInSection(int section);

    boolean shouldExistSectionHeaderForSection(int section);

    boolean shouldExistSectionFooterForSection(int section);

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
    }

}
