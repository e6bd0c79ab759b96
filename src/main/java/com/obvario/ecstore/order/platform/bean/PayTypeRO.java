package com.obvario.ecstore.order.platform.bean;

/**
 * The settlement's payment type entry; it is only carried along (no caller reads a field of it).
 */
public class PayTypeRO {
}
