/*
 * Keeps the playing, reading and current period keys with a queue and the latest timeline;
 * findCurrent picks the current key.
 */
package sessions;

import collect.FixedList;
import media.PeriodInfo;
import media.PlayerHandle;
import mediasource.PeriodKey;

public class PeriodTracker {
    public FixedList queue;
    public PeriodKey playingPeriod, readingPeriod, currentPeriod;
    public PeriodInfo period;
    public Object timeline;

    /** The queue entry the player is in now, else playing. */
    public static PeriodKey findCurrent(PlayerHandle player, FixedList queue, PeriodKey playing, PeriodInfo period) {
        int i = player.currentPeriodIndex();
        // An index outside the queue, such as -1 or one past the end, falls back to playing; with
        // 3 entries, index 3 returns playing.
        return i >= 0 && i < queue.size() ? (PeriodKey) queue.get(i) : playing;
    }

    public void refreshTimelines(Object timeline) {
        this.timeline = timeline;
    }
}
