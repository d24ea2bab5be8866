package bridge;

import outcome.Outcome;

public interface AsyncReplyChannel {
    void deliver(Outcome outcome);
}
