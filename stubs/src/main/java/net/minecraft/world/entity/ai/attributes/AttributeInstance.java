// Stand-in for Minecraft 1.20.1: an entity's attribute value.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) {
        this.baseValue = value;
    }

    /**
     * Modifiers don't exist here; the value is the base value.
     */
    public double getValue() {
        return baseValue;
    }
}
