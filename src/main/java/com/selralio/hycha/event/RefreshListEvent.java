/*
 * Empty event type, with no data, that HomePageActivity posts from its reportAuthAdd callback.
 */
package com.selralio.hycha.event;

public class RefreshListEvent {
}
