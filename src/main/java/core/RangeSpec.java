package core;

/** A dynamic range (SDR, HDR ...). */
public class RangeSpec {
}
