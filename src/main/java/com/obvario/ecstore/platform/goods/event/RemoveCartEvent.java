/*
 * Carries no data; the class itself identifies the message.
 */
package com.obvario.ecstore.platform.goods.event;

public class RemoveCartEvent {
}
