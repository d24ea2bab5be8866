/*
 * The clock an encoder's input timestamps are based on: uptime or realtime.
 */
package cameracore;

public enum Timebase {
    UPTIME,
    REALTIME
}
