// Stand-in for GeckoLib 4: an animatable entity.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) {
        return ((Entity) entity).f_19797_;
    }

    /**
     * Starts an animation registered with triggerableAnim, on the named controller or, for null,
     * on every controller that has it. The game sends this to the clients; in this single process
     * it reaches the controllers directly.
     */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManager().trigger(controllerName, animName);
    }
}
