// Stand-in for GeckoLib 4: an animatable's controllers, from its registerControllers.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.JsonObject;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public static final class ControllerRegistrar {
        private final List<AnimationController<?>> controllers;

        ControllerRegistrar(List<AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?>... added) {
            controllers.addAll(Arrays.asList(added));
            return this;
        }
    }

    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        List<AnimationController<?>> registered = new ArrayList<>();
        animatable.registerControllers(new ControllerRegistrar(registered));
        for (AnimationController<?> controller : registered) {
            controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public void trigger(String controllerName, String animName) {
        for (AnimationController<T> controller : controllers.values()) {
            // With a null name every controller that has the animation starts it; GeckoLib stops
            // at the first controller that does.
            if (controllerName == null || controllerName.equals(controller.getName())) {
                controller.trigger(animName);
            }
        }
    }

    /**
     * Runs one frame at the given time (ticks) with the model's "animations" object; answers what
     * plays, animation name to ticks into it.
     */
    public Map<String, Double> process(AnimationState<T> state, double now, JsonObject animations) {
        Map<String, Double> playing = new LinkedHashMap<>();
        for (AnimationController<T> controller : controllers.values()) {
            // Only names and times are reported; no bone is posed, unlike GeckoLib's processor.
            Map.Entry<String, Double> current = controller.process(state, now, animations);
            if (current != null) {
                playing.put(current.getKey(), current.getValue());
            }
        }
        return playing;
    }
}
