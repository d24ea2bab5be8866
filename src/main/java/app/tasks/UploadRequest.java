package app.tasks;

/** One request shape shared by several roles; the kind tells them apart. */
public class UploadRequest {
    public final int kind;
    public Object url, body, apiKey, api, uploader;

    public UploadRequest(Object a, Object b, Object c, int kind) {
        this.url = a;
        this.body = b;
        this.apiKey = c;
        this.kind = kind;
    }
}
