// Stand-in for Minecraft 1.20.1: the effects the mod applies, and one beneficial effect.
package net.minecraft.world.effect;

/**
 * Only seven effects here; the game's class holds many more.
 */
public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness", false);
    public static final MobEffect f_19604_ = new MobEffect("nausea", false);
    public static final MobEffect f_19610_ = new MobEffect("blindness", false);
    public static final MobEffect f_19612_ = new MobEffect("hunger", false);
    public static final MobEffect f_19613_ = new MobEffect("weakness", false);
    public static final MobEffect f_216964_ = new MobEffect("darkness", false);
    public static final MobEffect REGENERATION = new MobEffect("regeneration", true);

    private MobEffects() {
    }
}
