/*
 * Registers a push registration id with the server through msgpush.saveregistrationID; the request
 * carries the id from setRegistrationID and a fixed platform value of "2", the same parameters
 * DelRegistIDTask sends.
 */
package com.obvario.ecstore.receiver;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class SaveRegistrationIdTask extends HttpTask {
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
        return "msgpush.saveregistrationID";
    }
}
