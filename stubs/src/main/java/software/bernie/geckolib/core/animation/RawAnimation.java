// Stand-in for GeckoLib 4: a chain of named animations to play one after another.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    /** loop is "true", "false", "hold_on_last_frame", or null for what the animation file says. */
    public record Stage(String animationName, String loop) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String name) {
        return then(name, "true");
    }

    public RawAnimation thenPlay(String name) {
        return then(name, null);
    }

    public RawAnimation thenPlayAndHold(String name) {
        return then(name, "hold_on_last_frame");
    }

    private RawAnimation then(String name, String loop) {
        stages.add(new Stage(name, loop));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation raw && raw.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}
