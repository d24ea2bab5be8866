/*
 * Holds the callback that receives either a result list or an error.
 */
package cameracore;

import java.util.List;

public class ResultRelay {
    public Callback callback;

    public interface Callback {
        void onError(Throwable error);

        void onResult(List result);
    }
}
