/*
 * Holds three public string fields, id, emri and foto, and has no behavior.
 */
package com.ixrilio.duplex;

public class Albumet {
	public String id, emri, foto;
}
