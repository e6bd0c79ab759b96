// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry).
// There is no chat service here: a card "sent" into the chat is only kept as the last one sent.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.OrderCardContentModel;

public final class ZCSobotApi {
    private static OrderCardContentModel lastOrderCard;
    private static ConsultingContent lastProductCard;

    private ZCSobotApi() {
    }

    /** Sends an order card into the current chat. */
    public static void sendOrderGoodsInfo(Context context, OrderCardContentModel orderCard) {
        lastOrderCard = orderCard;
    }

    /** Sends a product card into the current chat. */
    public static void sendProductInfo(Context context, ConsultingContent product) {
        lastProductCard = product;
    }

    /** Stand-in only: the order card last sent. */
    public static OrderCardContentModel getLastOrderCard() {
        return lastOrderCard;
    }

    /** Stand-in only: the product card last sent. */
    public static ConsultingContent getLastProductCard() {
        return lastProductCard;
    }
}
