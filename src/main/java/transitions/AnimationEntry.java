/*
 * An animation entry whose info names the controller that owns it.
 */
package transitions;

public class AnimationEntry {
    public Info info;

    public static class Info {
        /** The EffectController that runs the effect. */
        public Object owner;
    }
}
