/*
 * Pairs an Android context with one upload request. Both are fixed at construction.
 */
package app.dispatch2;

public class ContextComponent {
    public final android.content.Context context;
    public final app.tasks.UploadRequest request;

    public ContextComponent(android.content.Context context, app.tasks.UploadRequest request) {
        this.context = context;
        this.request = request;
    }
}
