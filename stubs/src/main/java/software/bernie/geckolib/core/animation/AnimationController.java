// Stand-in for GeckoLib 4: one animation track, chosen each frame by its predicate or a trigger.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.JsonObject;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    private RawAnimation current;
    private RawAnimation triggered;
    private double start;
    private double triggerStart;
    private double now;
    private JsonObject animations;

    /** Transitions are not blended in the stand-in, so transitionTicks is not used. */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerable.put(animName, animation);
        return this;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggered != null;
    }

    /** Restarts only when the animation differs from the one already set. */
    public void setAnimation(RawAnimation animation) {
        if (!animation.equals(current)) {
            current = animation;
            start = now;
        }
    }

    public void forceAnimationReset() {
        start = now;
    }

    void trigger(String animName) {
        RawAnimation animation = triggerable.get(animName);
        if (animation != null) {
            triggered = animation;
            triggerStart = animatable.getTick(animatable);
        }
    }

    Map.Entry<String, Double> process(AnimationState<T> state, double now, JsonObject animations) {
        this.now = now;
        this.animations = animations;
        if (triggered != null && locate(triggered, now - triggerStart) == null) {
            triggered = null;
            current = null;
        }
        state.controller = this;
        if (handler.handle(state) == PlayState.STOP) {
            current = null;
        }
        if (triggered != null) {
            return locate(triggered, now - triggerStart);
        }
        return current == null ? null : locate(current, now - start);
    }

    /** Which stage plays t ticks after the start, and how far into it; null once it has ended. */
    private Map.Entry<String, Double> locate(RawAnimation animation, double t) {
        List<RawAnimation.Stage> stages = animation.getAnimationStages();
        for (int i = 0; i < stages.size(); i++) {
            String anim = stages.get(i).animationName();
            JsonObject json = animations.getAsJsonObject(anim);
            if (json == null) {
                throw new IllegalStateException("Animation '" + anim + "' is not in the model's animation file");
            }
            // With no animation_length the stage is 0 ticks long here; GeckoLib instead takes the
            // length from its last keyframe.
            double length = json.has("animation_length") ? json.get("animation_length").getAsDouble() * 20 : 0;
            String loop = stages.get(i).loop() != null ? stages.get(i).loop()
                    : json.has("loop") ? json.get("loop").getAsString() : "false";
            if (loop.equals("true")) {
                return Map.entry(anim, length > 0 ? t % length : 0);
            }
            if (t < length || loop.equals("hold_on_last_frame") && i == stages.size() - 1) {
                return Map.entry(anim, Math.min(t, length));
            }
            t -= length;
        }
        return null;
    }
}
