package com.ixrilio.duplex;

/**
 * Has no members.
 */
public class JSONParser {

}
