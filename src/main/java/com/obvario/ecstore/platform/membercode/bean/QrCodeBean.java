// Own class missing from the first commit (written from its callers): the reply of
// getFjUserQrcode, {code, message}, where message carries the member QR image as Base64.
package com.obvario.ecstore.platform.membercode.bean;

import com.obvario.ecstore.bean.Result2;

/**
 * Gives the reply its own type and adds no fields to Result2.
 */
public class QrCodeBean extends Result2<Object> {
}
