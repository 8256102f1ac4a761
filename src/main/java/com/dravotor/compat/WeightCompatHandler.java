/*
 * Strips negative f_22279_ modifiers from each item attribute event when the config switch is on,
 * and keeps zero and positive ones.
 */
package com.dravotor.compat;

import com.dravotor.DravoTor;
import com.dravotor.config.WeightCompatConfig;

import java.util.ArrayList;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Removes negative movement-speed attribute modifiers supplied by items.
 */
@Mod.EventBusSubscriber(modid = DravoTor.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WeightCompatHandler {
    private WeightCompatHandler() {}

    /**
     * Lowest priority runs this after higher-priority listeners, so negative modifiers they add
     * are also removed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (!WeightCompatConfig.DISABLE_ITEM_WEIGHT_SLOWDOWN.get()) return;

        Attribute attribute = Attributes.f_22279_;
        // Iterates a copy so that removeModifier does not change the collection being looped over.
        for (AttributeModifier modifier : new ArrayList<>(event.getModifiers().get(attribute))) {
            // For example, -0.1 is removed while 0.0 and 0.1 stay.
            if (modifier.m_22218_() < 0.0D) event.removeModifier(attribute, modifier);
        }
    }
}
