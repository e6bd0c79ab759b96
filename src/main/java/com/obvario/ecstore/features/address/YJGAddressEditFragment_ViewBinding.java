/*
 * Connects YJGAddressEditFragment to its inflated layout: the constructor finds each view by id,
 * stores it in the fragment's fields, and attaches listeners that forward clicks to onClick and
 * text changes to onNameTextChanged. Each listened view and each text watcher is also kept here,
 * so that unbind can remove exactly those listeners and then clear the fragment's view fields.
 * unbind works once; a second call throws.
 */
package com.obvario.ecstore.features.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

public class YJGAddressEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private YJGAddressEditFragment target;

  /**
   * References to each view that got a listener, kept only so unbind can detach it.
   */
  private View view7f090554;
  private View view7f090174;
  /**
   * The watcher instance is kept because removeTextChangedListener removes only the very object
   * that was added.
   */
  private TextWatcher view7f090174TextWatcher;
  private View view7f090591;
  private View view7f090173;
  private TextWatcher view7f090173TextWatcher;
  private View view7f09016a;
  private TextWatcher view7f09016aTextWatcher;
  private View view7f0900a5;
  private View view7f090202;
  private View view7f09052b;

  /**
   * Expects source to be the inflated layout holding every id used below; each view is looked up,
   * cast to its field type and wired in a single pass.
   */
  public YJGAddressEditFragment_ViewBinding(final YJGAddressEditFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTV' and method 'onClick'");
    target.mDeleteTV = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTV'", TextView.class);
    view7f090554 = view;
    // Clicks pass through the library's debouncing wrapper before reaching the fragment's shared
    // onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mNicknameET' and method 'onNameTextChanged'");
    target.mNicknameET = Utils.castView(view, R.id.et_name, "field 'mNicknameET'", EditText.class);
    view7f090174 = view;
    // Only onTextChanged forwards; the fragment handler needs no before or after callbacks, so
    // those stay empty.
    view7f090174TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f090174TextWatcher);
    // The mobile and detail fields get watcher objects of their own but call the same fragment
    // method as the name field.
    view = Utils.findRequiredView(source, R.id.et_mobile, "field 'mMobileET' and method 'onNameTextChanged'");
    target.mMobileET = Utils.castView(view, R.id.et_mobile, "field 'mMobileET'", EditText.class);
    view7f090173 = view;
    view7f090173TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f090173TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mRegionTV' and method 'onClick'");
    target.mRegionTV = Utils.castView(view, R.id.tv_location, "field 'mRegionTV'", TextView.class);
    view7f090591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_address_detail, "field 'mAddressDetailET' and method 'onNameTextChanged'");
    target.mAddressDetailET = Utils.castView(view, R.id.et_address_detail, "field 'mAddressDetailET'", EditText.class);
    view7f09016a = view;
    view7f09016aTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f09016aTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mActionBtn' and method 'onClick'");
    target.mActionBtn = Utils.castView(view, R.id.btn_action, "field 'mActionBtn'", StateButton.class);
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and contact-pick views have no fragment field; they are bound only for their click.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_contract, "method 'onClick'");
    view7f09052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YJGAddressEditFragment target = this.target;
    // Stops a second unbind, where target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind hits the guard above.
    this.target = null;

    // Nulling these fields drops the fragment's references to the bound views.
    target.mTitleTV = null;
    target.mDeleteTV = null;
    target.mNicknameET = null;
    target.mMobileET = null;
    target.mRegionTV = null;
    target.mAddressDetailET = null;
    target.mActionBtn = null;

    // Each listener holds the fragment, so detaching them stops the views from keeping it
    // reachable; watchers are removed with the same instance that was added.
    view7f090554.setOnClickListener(null);
    view7f090554 = null;
    ((TextView) view7f090174).removeTextChangedListener(view7f090174TextWatcher);
    view7f090174TextWatcher = null;
    view7f090174 = null;
    ((TextView) view7f090173).removeTextChangedListener(view7f090173TextWatcher);
    view7f090173TextWatcher = null;
    view7f090173 = null;
    view7f090591.setOnClickListener(null);
    view7f090591 = null;
    ((TextView) view7f09016a).removeTextChangedListener(view7f09016aTextWatcher);
    view7f09016aTextWatcher = null;
    view7f09016a = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
  }
}
