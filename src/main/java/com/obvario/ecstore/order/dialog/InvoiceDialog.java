/*
 * Shows a bottom sheet where the user turns an invoice on or off and picks a personal or
 * organization title; an organization title needs typed text. Selection state lives in the
 * selected flags of the option views, which the constructor seeds from an existing InvoiceInfo and
 * onClick updates. adjustUI turns that state into visibility each time it changes. On confirm a
 * new InvoiceInfo, or null when invoicing is off, goes to the handler and the dialog closes.
 */
package com.obvario.ecstore.order.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.order.model.InvoiceInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class InvoiceDialog extends BaseDialog implements View.OnClickListener {
    private InvoiceInfo mInvoiceInfo;

    private TextView mOnTextView;
    private TextView mOffTextView;

    private TextView mPersonTextView;
    private TextView mOrganizationTextView;
    private EditText mEditText;
    private View mDivider;
    private ConstraintLayout mInvoiceContainer;

    private InvoiceDialogHandler mInvoiceDialogHandler;

    /**
     * The option views must already be set here; getContentView is where they are assigned.
     */
    public InvoiceDialog(Context context, InvoiceInfo invoiceInfo) {
        super(context);
        mInvoiceInfo = invoiceInfo;

        // With no existing invoice, only the on/off pair is set; the person/organization pair
        // keeps whatever state it has.
        if (mInvoiceInfo == null) {
            mOnTextView.setSelected(false);
            mOffTextView.setSelected(true);
            mEditText.setText("");
        } else {
            mOnTextView.setSelected(true);
            mOffTextView.setSelected(false);
            mPersonTextView.setSelected(!mInvoiceInfo.isOrganization);
            mOrganizationTextView.setSelected(mInvoiceInfo.isOrganization);

            // The text box is filled only for organization invoices, since personal invoices carry
            // no typed title.
            mEditText.setText(mInvoiceInfo.isOrganization ? mInvoiceInfo.title : "");
        }

        adjustUI();
    }

    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        window.setWindowAnimations(R.style.action_sheet_animate);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full-width sheet fixed to the bottom of the window, 385 dp tall.
        layoutParams.height = ScreenUtil.dp2px(385);
        window.setAttributes(layoutParams);
    }
    
    public View getContentView(AppBaseContainer parent) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.invoice_dialog, parent, false);
        contentView.findViewById(R.id.close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        ((TextView) contentView.findViewById(R.id.title)).getPaint().setFakeBoldText(true);

        TextView desc = (TextView) contentView.findViewById(R.id.desc);
        SpannableStringBuilder style = new SpannableStringBuilder(desc.getText());
        // Greys out the description from its sixth character to the end; the description text must
        // be at least five characters long, or setSpan throws.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        desc.setText(style);

        TextView type = (TextView) contentView.findViewById(R.id.type);
        CornerBorderDrawable cornerBorderDrawable = new CornerBorderDrawable();
        cornerBorderDrawable.setBorderColor(ContextCompat.getColor(mContext, R.color.color_ff101b));
        cornerBorderDrawable.setBorderWidth(ScreenUtil.dp2px(0.5f));
        cornerBorderDrawable.setCornerRadius(ScreenUtil.dp2px(3));
        cornerBorderDrawable.attachView(type);

        mInvoiceContainer = contentView.findViewById(R.id.invoice_container);
        mPersonTextView = contentView.findViewById(R.id.person);
        mOrganizationTextView = contentView.findViewById(R.id.organization);

        mEditText = (EditText) contentView.findViewById(R.id.organization_edit_text);
        cornerBorderDrawable = new CornerBorderDrawable();
        cornerBorderDrawable.setBackgroundColor(Color.parseColor("#f7f7f7"));
        cornerBorderDrawable.setCornerRadius(ScreenUtil.dp2px(3));
        cornerBorderDrawable.attachView(mEditText);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL arrives for the Enter key; the keyboard is hidden and the event
                // consumed, so nothing else handles it.
                if(actionId == EditorInfo.IME_NULL) {
                    AppUtil.hideSoftInputMethod(getContext(), mEditText);
                    return true;
                }
                return false;
            }
        });
        mDivider = contentView.findViewById(R.id.organization_edit_text_divider);

        mOnTextView = contentView.findViewById(R.id.invoice_on);
        mOffTextView = contentView.findViewById(R.id.invoice_off);

        mPersonTextView.setOnClickListener(this);
        mOrganizationTextView.setOnClickListener(this);
        mOnTextView.setOnClickListener(this);
        mOffTextView.setOnClickListener(this);

        contentView.findViewById(R.id.confirm).setOnClickListener(this);


        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case acts only when the tapped option is not already selected, so repeat taps
            // cause no redraw or text loss.
            case R.id.person:
                if(!mPersonTextView.isSelected()) {
                    mPersonTextView.setSelected(true);
                    mOrganizationTextView.setSelected(false);
                    // Switching to personal clears any typed organization title.
                    mEditText.setText("");
                    adjustUI();
                }
                break;
            case R.id.organization:
                if(!mOrganizationTextView.isSelected()) {
                    mOrganizationTextView.setSelected(true);
                    // Switching to organization keeps the typed text.
                    mPersonTextView.setSelected(false);
                    adjustUI();
                }
                break;
            case R.id.invoice_on:
                if (!mOnTextView.isSelected()) {
                    mOnTextView.setSelected(true);
                    mOffTextView.setSelected(false);
                    // Turning invoicing on always starts from a personal title with an empty text
                    // box.
                    mPersonTextView.setSelected(true);
                    mOrganizationTextView.setSelected(false);
                    mEditText.setText("");
                    adjustUI();
                }
                break;
            case R.id.invoice_off:
                if(!mOffTextView.isSelected()) {
                    mOffTextView.setSelected(true);
                    mOnTextView.setSelected(false);
                    mEditText.setText("");
                    adjustUI();
                }
                break;
            case R.id.confirm:
                InvoiceInfo invoiceInfo = null;
                if (mOnTextView.isSelected()) {
                    // An organization invoice with no text shows the box's hint as an alert and
                    // returns without closing. Example: invoice on, organization chosen, box empty
                    // means no callback and the dialog stays open.
                    if (mOrganizationTextView.isSelected() && StringUtil.isEmpty(mEditText.getText())) {
                        Run.alert(mContext, mEditText.getHint().toString());
                        return;
                    }
                    invoiceInfo = new InvoiceInfo();
                    invoiceInfo.isOrganization = mOrganizationTextView.isSelected();
                    if (invoiceInfo.isOrganization) {
                        invoiceInfo.title = mEditText.getText().toString();
                    }
                }
                // invoiceInfo stays null when invoicing is off, which tells the handler there is
                // no invoice.
                if (mInvoiceDialogHandler != null) {
                    mInvoiceDialogHandler.onComplete(invoiceInfo);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard however the dialog closes, including by back press or outside touch.
        AppUtil.hideSoftInputMethod(mContext , mEditText);
    }

    public void setInvoiceDialogHandler(InvoiceDialogHandler handler) {
        mInvoiceDialogHandler = handler;
    }

    /**
     * Hides the keyboard first, then shows the option area only while invoicing is on. Inside it,
     * the text box appears only when organization is chosen.
     */
    private void adjustUI() {
        AppUtil.hideSoftInputMethod(mContext , mEditText);

        if (mOnTextView.isSelected()) {
            mInvoiceContainer.setVisibility(View.VISIBLE);
            mEditText.setVisibility(mPersonTextView.isSelected() ? View.GONE : View.VISIBLE);
            // The divider takes the visibility of the person option view.
            mDivider.setVisibility(mPersonTextView.getVisibility());
        } else {
            mInvoiceContainer.setVisibility(View.GONE);
        }
    }

    public boolean showNavigationBar() {
        return false;
    }

    //==============================================================================================
    // interface
    //==============================================================================================
    public interface InvoiceDialogHandler {
        /**
         * Receives null when the user confirms with invoicing off.
         */
        abstract void onComplete(InvoiceInfo invoiceInfo);
    }
}
