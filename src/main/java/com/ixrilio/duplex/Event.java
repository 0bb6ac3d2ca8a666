/*
 * Holds an event's id, title and thumbnail as public strings, with no behavior.
 */
package com.ixrilio.duplex;

public class Event {
	public String id, title, thumbnail;

}
