// Stand-in for Minecraft 1.20.1: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * These records are equal by name, while Minecraft's particle types compare by identity.
     */
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("sweep_attack");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("cloud");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("sonic_boom");

    private ParticleTypes() {
    }
}
