// Own class missing from the first commit (written from its callers): the reply of adding an
// address, {code, message, data: the new address id}.
package com.obvario.ecstore.address.bean;

import com.obvario.ecstore.bean.Result2;

/**
 * Adds nothing to Result2; it only fixes data to a Long, the id of the new address.
 */
public class AddAddressFromBean extends Result2<Long> {
}
