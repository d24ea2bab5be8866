package slots;

/** What a flag maps to. */
public class Slot {
}
