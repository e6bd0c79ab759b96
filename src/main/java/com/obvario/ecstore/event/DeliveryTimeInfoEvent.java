/*
 * Mutable holder for one DeliveryDayInfo. It does not extend BaseEvent, so it has no tag or event
 * id.
 */
package com.obvario.ecstore.event;

import com.obvario.ecstore.order.model.DeliveryDayInfo;

public class DeliveryTimeInfoEvent {

    private DeliveryDayInfo mInfos;

    public DeliveryTimeInfoEvent(DeliveryDayInfo infos) {
        mInfos = infos;
    }

    public DeliveryDayInfo getmInfos() {
        return mInfos;
    }

    public void setmInfos(DeliveryDayInfo mInfos) {
        this.mInfos = mInfos;
    }
}
