/*
 * An empty type with no data; only its class identifies the event.
 */
package com.garsavo.kxcloudclassroom.bean;

public class EventTokenInvalid {
}
