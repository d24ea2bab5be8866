/*
 * Lets a map entry exist before its job is set.
 */
package bridge;

import app.tasks.TransferJob;

/** One running transfer. */
public final class TransferHandle {
    public TransferJob job;
}
