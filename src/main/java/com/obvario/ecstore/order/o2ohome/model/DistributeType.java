/*
 * Holds six distribution type codes as strings; interface fields are implicitly public static
 * final.
 */
package com.obvario.ecstore.order.o2ohome.model;

public interface DistributeType {
    String TYPE_10 = "10";
    String TYPE_20 = "20";
    String TYPE_21 = "21";
    String TYPE_22 = "22";
    String TYPE_23 = "23";
    String TYPE_24 = "24";
}
