/*
 * Mod entry point: NeoForge builds this class once with the mod event bus. The constructor
 * attaches the attachment and criterion-trigger deferred registers to that bus, registers the
 * server config spec, and then subscribes three sets of Cobblemon hooks.
 */
package com.belvara;

import com.mojang.logging.LogUtils;
import com.belvara.advancement.BelvaRaCriteriaTriggers;
import com.belvara.cobblemon.CobblemonEventHooks;
import com.belvara.data.BelvaRaAttachments;
import com.belvara.research.ResearchItemLockHooks;
import com.belvara.trainerrank.TrainerRankTracker;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(BelvaRa.MODID)
public class BelvaRa {
    public static final String MODID = "belvara";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BelvaRa(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Volca's Cobblemon Remixed loading");

        // Deferred registers have to be attached to the mod bus during construction so their
        // entries exist before the registries freeze; resolving a holder earlier fails.
        BelvaRaAttachments.ATTACHMENT_TYPES.register(modEventBus);
        BelvaRaCriteriaTriggers.TRIGGERS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.SERVER, BelvaRaConfig.SPEC);

        // These subscribe straight to Cobblemon observables instead of a NeoForge bus.
        CobblemonEventHooks.registerCobblemonHooks();
        TrainerRankTracker.registerCobblemonHooks();
        ResearchItemLockHooks.registerCobblemonHooks();

        LOGGER.info("Volca's Cobblemon Remixed loaded");
    }
}
