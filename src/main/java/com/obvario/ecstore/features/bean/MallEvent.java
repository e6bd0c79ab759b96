/*
 * Event subclass that passes its source and int type unchanged to the BaseEvent constructor.
 */
package com.obvario.ecstore.features.bean;

import com.obvario.ecstore.event.BaseEvent;

public class MallEvent extends BaseEvent {

    public static int TYPE_MALL_CHANGED;

    public MallEvent(Object source, int type) {
        super(source, type);
    }
}
