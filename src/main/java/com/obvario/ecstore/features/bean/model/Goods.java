/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.obvario.ecstore.features.bean.model;

public class Goods {
}
