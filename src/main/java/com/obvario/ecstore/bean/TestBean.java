/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.obvario.ecstore.bean;

public class TestBean {

}
