// The comment page of a mall or service order (business types 1 to 4): the goods and the store
// are rated as on CommentFragment, but there is no rider to rate, so the delivery header is hidden.
package com.obvario.ecstore.order.comment.fragment;

import android.os.Bundle;
import android.view.View;

public class PlatformCommentFragment extends CommentFragment {

    public static final String EXTRA_OPERATE_TYPE = "operateType";

    public static PlatformCommentFragment newInstance(String orderCode, long storeId, int operateType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_CODE, orderCode);
        bundle.putLong(EXTRA_STORE_ID, storeId);
        // The TY type is put as an empty string rather than left out, so the key is always present
        // in the arguments.
        bundle.putString(EXTRA_TY_TYPE, "");
        bundle.putInt(EXTRA_OPERATE_TYPE, operateType);
        PlatformCommentFragment fragment = new PlatformCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // Hidden after super has built the views, so the header stays gone for every platform
        // order.
        header.setVisibility(View.GONE);
    }
}
