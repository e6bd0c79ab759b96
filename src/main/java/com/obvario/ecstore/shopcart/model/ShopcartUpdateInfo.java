/*
 * Holds a pending cart update task and a count; ShopcartHelper keeps one of these per shop.
 */
package com.obvario.ecstore.shopcart.model;

import com.obvario.ecstore.shopcart.api.ShopcartUpdateTask;

public class ShopcartUpdateInfo {

    public int updatedCount;
    public ShopcartUpdateTask task;

}
