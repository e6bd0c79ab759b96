/*
 * Wires the address edit screen's views into AddressEditFragment at construction and takes that
 * wiring apart in unbind. The constructor finds each view by id in source and casts it into the
 * matching target field. Four text fields forward every text change to target.onNameTextChanged,
 * and six clickable views forward debounced taps to target.onClick. Each view that gets a
 * listener, and each watcher, is kept in a field so unbind can detach exactly those listeners from
 * the same view instances and then clear the target's fields. unbind may run only once per
 * binding.
 */
package com.obvario.ecstore.address.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

public class AddressEditFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private AddressEditFragment target;

  private View consigneeViewBound;

  /**
   * Kept so unbind can pass this same watcher instance to removeTextChangedListener; a new
   * instance would not match, and the listener would stay attached.
   */
  private TextWatcher consigneeTextWatcher;

  private View mobileViewBound;

  private TextWatcher mobileTextWatcher;

  private View addressViewBound;

  private TextWatcher addressTextWatcher;

  private View addressLocationViewBound;

  private View numberViewBound;

  private TextWatcher numberTextWatcher;

  private View saveBtnViewBound;

  private View maleViewBound;

  private View femaleViewBound;

  private View goBackViewBound;

  private View contactViewBound;

  /**
   * source is the root view to search. Each findRequiredView call throws if the id is absent, and
   * each castView call throws if the view is not the requested class, so the layout must contain
   * every id below with a compatible type. The description strings only feed those error messages.
   */
  public AddressEditFragment_ViewBinding(final AddressEditFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    // The lookup and the cast are split so the raw View can also be kept for unbind and given the
    // watcher.
    view = Utils.findRequiredView(source, R.id.consignee, "field 'mNicknameET' and method 'onNameTextChanged'");
    target.mNicknameET = Utils.castView(view, R.id.consignee, "field 'mNicknameET'", EditText.class);
    consigneeViewBound = view;
    consigneeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded; beforeTextChanged and afterTextChanged are empty, so
        // the target never sees those phases.
        target.onNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(consigneeTextWatcher);
    view = Utils.findRequiredView(source, R.id.mobile, "field 'mMobileET' and method 'onNameTextChanged'");
    target.mMobileET = Utils.castView(view, R.id.mobile, "field 'mMobileET'", EditText.class);
    mobileViewBound = view;
    mobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // This is the same target method as the name field uses, so the callback carries no hint
        // of which of the four fields changed, only the text and the start, before and count
        // values.
        target.onNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileTextWatcher);
    // mRegionTV is a plain TextView but still gets a watcher, so setText calls on it also reach
    // onNameTextChanged.
    view = Utils.findRequiredView(source, R.id.address, "field 'mRegionTV' and method 'onNameTextChanged'");
    target.mRegionTV = Utils.castView(view, R.id.address, "field 'mRegionTV'", TextView.class);
    addressViewBound = view;
    addressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(addressTextWatcher);
    view = Utils.findRequiredView(source, R.id.address_location, "field 'addressLocation' and method 'onClick'");
    target.addressLocation = Utils.castView(view, R.id.address_location, "field 'addressLocation'", RelativeLayout.class);
    addressLocationViewBound = view;
    // ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession before
    // passing the view to doClick; each clickable view in this binding uses it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share target.onClick, which must tell them apart by the id of
        // p0.
        target.onClick(p0);
      }
    });
    // Bound as a field only; no listener is attached, so unbind only needs to clear the field. The
    // same holds for cb_item_choice.
    target.address_poi = Utils.findRequiredViewAsType(source, R.id.address_poi, "field 'address_poi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.number, "field 'mAddressDetailET' and method 'onNameTextChanged'");
    target.mAddressDetailET = Utils.castView(view, R.id.number, "field 'mAddressDetailET'", EditText.class);
    numberViewBound = view;
    numberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(numberTextWatcher);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mActionBtn' and method 'onClick'");
    target.mActionBtn = Utils.castView(view, R.id.save_btn, "field 'mActionBtn'", StateButton.class);
    saveBtnViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.male, "field 'mMaleTextView' and method 'onClick'");
    target.mMaleTextView = Utils.castView(view, R.id.male, "field 'mMaleTextView'", TextView.class);
    maleViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female, "field 'mFemaleTextView' and method 'onClick'");
    target.mFemaleTextView = Utils.castView(view, R.id.female, "field 'mFemaleTextView'", TextView.class);
    femaleViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_item_choice = Utils.findRequiredViewAsType(source, R.id.cb_item_choice, "field 'cb_item_choice'", CheckBox.class);
    // iv_goback and contact get a click listener but no target field, so only their View
    // references are kept here.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'onClick'");
    contactViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditFragment target = this.target;
    // target is cleared before the rest of the cleanup, so a second unbind hits this check and
    // throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops the fragment from holding these views after the
    // binding is released.
    target.mTitleTV = null;
    target.mNicknameET = null;
    target.mMobileET = null;
    target.mRegionTV = null;
    target.addressLocation = null;
    target.address_poi = null;
    target.mAddressDetailET = null;
    target.mActionBtn = null;
    target.mMaleTextView = null;
    target.mFemaleTextView = null;
    target.cb_item_choice = null;

    ((TextView) consigneeViewBound).removeTextChangedListener(consigneeTextWatcher);
    // The watcher was removed just above, so dropping both references leaves no link from this
    // binding to the view.
    consigneeTextWatcher = null;
    consigneeViewBound = null;
    ((TextView) mobileViewBound).removeTextChangedListener(mobileTextWatcher);
    mobileTextWatcher = null;
    mobileViewBound = null;
    ((TextView) addressViewBound).removeTextChangedListener(addressTextWatcher);
    addressTextWatcher = null;
    addressViewBound = null;
    // Click views are released by setting a null listener, the counterpart of setOnClickListener
    // in the constructor.
    addressLocationViewBound.setOnClickListener(null);
    addressLocationViewBound = null;
    ((TextView) numberViewBound).removeTextChangedListener(numberTextWatcher);
    numberTextWatcher = null;
    numberViewBound = null;
    saveBtnViewBound.setOnClickListener(null);
    saveBtnViewBound = null;
    maleViewBound.setOnClickListener(null);
    maleViewBound = null;
    femaleViewBound.setOnClickListener(null);
    femaleViewBound = null;
    goBackViewBound.setOnClickListener(null);
    goBackViewBound = null;
    contactViewBound.setOnClickListener(null);
    contactViewBound = null;
  }
}
