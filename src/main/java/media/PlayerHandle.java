/*
 * Reports which period is current; PlayerImpl returns a stored field.
 */
package media;

public interface PlayerHandle {
    /** The index in the period queue of the period playing now, or -1. */
    int currentPeriodIndex();
}
