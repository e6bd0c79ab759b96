// The title part of an invoice: title "individual" or "unit" and, for a company, its name as content
// (missing from the first commit; written from its callers, the invoice dialogs and Trade).
package com.obvario.ecstore.order.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceVat implements Parcelable {

    private String title;
    private String content;

    public InvoiceVat() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering only one side swaps
     * title and content when the object is restored.
     */
    protected InvoiceVat(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. writeString accepts null, so an unset
        // title or content comes back as null.
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Creator<InvoiceVat> CREATOR = new Creator<InvoiceVat>() {
        @Override
        public InvoiceVat createFromParcel(Parcel in) {
            return new InvoiceVat(in);
        }

        @Override
        public InvoiceVat[] newArray(int size) {
            return new InvoiceVat[size];
        }
    };
}
