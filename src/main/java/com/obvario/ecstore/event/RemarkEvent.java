/*
 * Empty class that, unlike the other events here, does not extend BaseEvent.
 */
package com.obvario.ecstore.event;

public class RemarkEvent {
}
