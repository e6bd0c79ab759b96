/*
 * Empty class with no members; it does not implement IPay.
 */
package com.obvario.ecstore.pay.channel;

public class UnionPay{
}
