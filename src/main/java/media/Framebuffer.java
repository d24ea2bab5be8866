/*
 * Immutable texture id, framebuffer id, width and height, each set once in the constructor.
 */
package media;

public class Framebuffer {
    public final int textureId, framebufferId, width, height;

    public Framebuffer(int textureId, int framebufferId, int width, int height) {
        this.textureId = textureId;
        this.framebufferId = framebufferId;
        this.width = width;
        this.height = height;
    }
}
