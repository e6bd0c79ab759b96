// A street (area filter) of a FEATURES mall shop list (MallShopInfoVO.street_data; missing from the
// first commit; written from its callers MallShopInfoVO, which reads none of its fields).
package com.obvario.ecstore.features.bean.vo;

/**
 * Has no fields, so each street entry carries no data at all.
 */
public class StreetVO {
}
