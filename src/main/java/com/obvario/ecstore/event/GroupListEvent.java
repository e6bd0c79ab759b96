/*
 * Event with no fields. Its implicit constructor leaves the sender null and the type 0.
 */
package com.obvario.ecstore.event;

public class GroupListEvent extends BaseEvent{

}
