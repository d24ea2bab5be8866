/*
 * Completes the effect belonging to a given animation entry.
 */
package transitions;

public interface EffectController {
    void completeEffect(AnimationEntry entry);
}
