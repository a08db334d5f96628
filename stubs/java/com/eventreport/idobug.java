/*
 * Stand-in for the outside event-report SDK (com.eventreport.idobug), which is not available: instead of
 * sending an event with the device's details it prints it to standard output as "idobug eventId".
 */
package com.eventreport;

public final class idobug {
    public static void reportEventWithDeviceInfo(String eventId) {
        System.out.println("idobug " + eventId);
    }
}
