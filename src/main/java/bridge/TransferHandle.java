package bridge;

import app.tasks.z1;

/** One running transfer. */
public final class TransferHandle {
    public z1 job;
}
