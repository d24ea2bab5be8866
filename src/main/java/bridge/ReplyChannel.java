/*
 * Receives one Outcome to pass back to the caller.
 */
package bridge;

import outcome.Outcome;

public interface ReplyChannel {
    void deliver(Outcome outcome);
}
