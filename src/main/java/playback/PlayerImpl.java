package playback;

/**
 * PlayerHandle with public fields; periodIndex stays at -1 until assigned, and currentTimeline
 * returns timeline as stored.
 */
public class PlayerImpl implements media.PlayerHandle {
    public Object timeline;
    public int periodIndex = -1;

    public Object currentTimeline() {
        return timeline;
    }

    @Override
    public int currentPeriodIndex() {
        return periodIndex;
    }
}
