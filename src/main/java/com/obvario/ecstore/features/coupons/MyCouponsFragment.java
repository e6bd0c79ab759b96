/*
 * Returns the fragment_my_coupons layout id from getLayoutId and adds nothing else; the class is
 * marked deprecated.
 */
package com.obvario.ecstore.features.coupons;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;

@Deprecated
public class MyCouponsFragment extends BaseFragment {
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_coupons;
  }
}
