// FEATURES reply of adding a goods to the favourites (missing from the first commit; written from
// its callers ApiService, which reads none of its fields).
package com.obvario.ecstore.features.bean;

/**
 * It has no fields, so it keeps nothing of the reply.
 */
public class GoodsCollect {
}
