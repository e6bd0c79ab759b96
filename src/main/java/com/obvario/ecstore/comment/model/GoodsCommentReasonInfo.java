/*
 * Pairs one review reason text with whether the user has ticked it.
 */
package com.obvario.ecstore.comment.model;

public class GoodsCommentReasonInfo {
    public String reason;
    public boolean tick;
}
