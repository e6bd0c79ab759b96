/*
 * Keeps only a running item count: add and remove change it by one or by the given amount, the
 * product id is ignored, and clear resets it to zero.
 */
package com.obvario.ecstore.platform.cart.bean;

public class Shopcart {

	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public void add(String productId) {
		count += 1;
	}

	public void add(String productId, int count) {
		this.count += count;
	}

	public void remove(String productId) {
		count -= 1;
	}

	public void remove(String productId, int count) {
		this.count -= count;
	}

	public void clear() {
		count = 0;
	}
}
