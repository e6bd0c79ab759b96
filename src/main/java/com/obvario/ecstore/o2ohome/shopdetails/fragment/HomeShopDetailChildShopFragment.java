/*
 * Declares an empty class with no fields or methods.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

public class HomeShopDetailChildShopFragment {
}
