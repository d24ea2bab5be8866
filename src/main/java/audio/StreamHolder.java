package audio;

public class StreamHolder {
    public RecordStream stream;
}
