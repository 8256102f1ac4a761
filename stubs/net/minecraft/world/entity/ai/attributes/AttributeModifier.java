// Stand-in for Minecraft 1.20.1 (the host): a change to an attribute, by an amount.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    private final double amount;

    public AttributeModifier(double amount) {
        this.amount = amount;
    }

    /** The amount. */
    public double m_22218_() {
        return amount;
    }
}
