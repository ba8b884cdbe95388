/*
 * Declares an empty event type whose instances carry no data beyond their class.
 */
package com.selralio.hycha.event;

public class PersonnelEvent {
}
