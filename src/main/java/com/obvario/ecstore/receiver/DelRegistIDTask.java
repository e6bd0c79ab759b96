/*
 * Asks the server to drop a push registration id through msgpush.delregistrationID, sending the id
 * set by setRegistrationID together with a fixed platform value of "2".
 */
package com.obvario.ecstore.receiver;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class DelRegistIDTask extends HttpTask {
    private String registrationID;

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("platform", "2");
        params.put("registrationID", registrationID);
        return params;
    }

    @Override
    public String getMethod() {
        return "msgpush.delregistrationID";
    }
}
