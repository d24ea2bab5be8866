/*
 * Holds an owner whose listener receives load events with a window index, a period key and load
 * info.
 */
package playback;

public class LoadEventRelay {
    public Owner owner;

    public static class Owner {
        public Listener listener;
    }

    public interface Listener {
        void dispatchLoad(int windowIndex, mediasource.PeriodKey period, mediasource.LoadInfo load);
    }
}
