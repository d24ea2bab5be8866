/*
 * Maps an untyped input to a PendingResult, so the answer can arrive later.
 */
package listeners;

import futureapi.PendingResult;

public interface Responder {
    PendingResult apply(Object input);
}
