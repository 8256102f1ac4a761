// Stand-in for Forge 47 (the host): posted when an item's attribute modifiers are worked out.
package net.minecraftforge.event;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final Multimap<Attribute, AttributeModifier> modifiers;

    /**
     * Takes only the modifiers, with no item stack or equipment slot as Forge's event has, and
     * copies them at once.
     */
    public ItemAttributeModifierEvent(Multimap<Attribute, AttributeModifier> modifiers) {
        this.modifiers = ArrayListMultimap.create(modifiers);
    }

    /** An unmodifiable view. */
    public Multimap<Attribute, AttributeModifier> getModifiers() {
        return Multimaps.unmodifiableMultimap(modifiers);
    }

    public boolean removeModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.remove(attribute, modifier);
    }
}
