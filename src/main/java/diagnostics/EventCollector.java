/*
 * Holds a period tracker and a player handle.
 */
package diagnostics;

public class EventCollector {
    public sessions.PeriodTracker periodTracker;
    public media.PlayerHandle player;
}
