package com.ixrilio.duplex;

/**
 * Held by First for alert dialogs; nothing calls it yet.
 */
public class AlertDialogManager {

}
