package com.obvario.ecstore.event;

/**
 * 购物车角处数字
 */
public class CartNumberEvent extends BaseEvent{
}
