/*
 * RxJava map function that unwraps a Result envelope, either returning its data when errorcode is
 * 0 or throwing. It follows the same mapping as the ResultCode variant: 20001 gives
 * InvalidTokenException, 10010 gives GoodsStoreNotEnoughException, and any other nonzero code
 * gives a RuntimeException holding the server message.
 */
package com.obvario.ecstore.base.network.transform;

import com.obvario.ecstore.base.network.exception.GoodsStoreNotEnoughException;
import com.obvario.ecstore.base.network.exception.InvalidTokenException;
import com.obvario.ecstore.bean.Result;

import io.reactivex.functions.Function;

public class ResultTransformFunction<T> implements Function<Result<T>, T> {

    @Override
    public T apply(Result<T> result) throws Exception {
        if (result == null) {
            throw new RuntimeException("请求结果数据为空");
        }

        // For example, errorcode 5 matches neither enum entry, so control falls through to the
        // generic RuntimeException built from getMsg().
        if (result.getErrorcode() != 0) {
            //如果token过期
            if (Error.INVALID_ACCESS_TOKEN.code == result.getErrorcode()) {
                throw new InvalidTokenException(Error.INVALID_ACCESS_TOKEN.description);
            } else if (Error.GOODS_STORE_NOT_ENOUGH.code == result.getErrorcode()) {
                throw new GoodsStoreNotEnoughException(result.getMsg());
            }

            throw new RuntimeException(result.getMsg());
        } else {
            return result.getData();
        }
    }

    /**
     * This enum is package-private and nested, so it is separate from the identically defined enum
     * in ResultCodeTransformFunction, and both must be kept in step.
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
