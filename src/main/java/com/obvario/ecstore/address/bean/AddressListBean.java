// Own class missing from the first commit (written from its callers): the reply of the address
// list paths, {code, message, data: [AddressListItem]}.
package com.obvario.ecstore.address.bean;

import com.obvario.ecstore.bean.Result2;

import java.util.List;

/**
 * Adds nothing to Result2; it only fixes data to a list of AddressListItem rows.
 */
public class AddressListBean extends Result2<List<AddressListItem>> {
}
