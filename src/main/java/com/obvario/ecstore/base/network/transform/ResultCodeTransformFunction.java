/*
 * RxJava map function that unwraps a ResultCode envelope into its data payload or turns a nonzero
 * error code into an exception. Code 0 counts as success. Codes 20001 and 10010 get their own
 * exception types so subscribers can tell them apart, and every other nonzero code becomes a plain
 * RuntimeException carrying the server's message.
 */
package com.obvario.ecstore.base.network.transform;

import com.obvario.ecstore.base.network.exception.GoodsStoreNotEnoughException;
import com.obvario.ecstore.base.network.exception.InvalidTokenException;
import com.obvario.ecstore.bean.ResultCode;

import io.reactivex.functions.Function;

public class ResultCodeTransformFunction<T> implements Function<ResultCode<T>, T> {

    @Override
    public T apply(ResultCode<T> result) throws Exception {
        if (result == null) {
            throw new RuntimeException("请求结果数据为空");
        }

        // Example: errorcode 20001 throws InvalidTokenException with the fixed enum text and
        // ignores the server message, while 10010 throws GoodsStoreNotEnoughException with the
        // server's own msg.
        if (result.getErrorcode() != 0) {
            //如果token过期
            if (Error.INVALID_ACCESS_TOKEN.code == result.getErrorcode()) {
                throw new InvalidTokenException(Error.INVALID_ACCESS_TOKEN.description);
            } else if (Error.GOODS_STORE_NOT_ENOUGH.code == result.getErrorcode()) {
                throw new GoodsStoreNotEnoughException(result.getMsg());
            }

            throw new RuntimeException(result.getMsg());
        } else {
            // A zero code returns getData() as it is, including null.
            return result.getData();
        }
    }

    /**
     * Known server error codes with their local descriptions; only INVALID_ACCESS_TOKEN's
     * description is ever used as a message.
     */
    enum Error {

        //token失效
        INVALID_ACCESS_TOKEN(20001, "TOKEN 已经失效，请重新登录"),

        GOODS_STORE_NOT_ENOUGH(10010, "购物车中存在库存不足或已下架商品，请返回购物车修改");

        int code;
        String description;

        Error(int code, String description) {
            this.code = code;
            this.description = description;
        }
    }
}
