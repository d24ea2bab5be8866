package encoder;

/** Hands out input buffers, one per request. */
public interface BufferOwner {
    // cb.handleEvent gets an InputBuffer, or cb.onError the reason there is none.
    void requestBuffer(futures.CompletionCallback cb);
}
