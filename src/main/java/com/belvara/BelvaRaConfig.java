/*
 * Builds the server-side config spec: one slot count and two chat-notification toggles. Each value
 * is exposed through a static getter that reads the live value, and the slot count is logged
 * whenever this spec loads or reloads. The getters only work once the server config has been
 * loaded, because ModConfigSpec values cannot be read before that.
 */
package com.belvara;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = BelvaRa.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class BelvaRaConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Values outside 1..6 fail the range check and are corrected when the file is loaded, so the
     * getter always returns 1 to 6.
     */
    public static final ModConfigSpec.IntValue DEFAULT_UNLOCKED_SLOTS = BUILDER
            .comment("Number of party slots unlocked for new players (1-6).",
                    "Players can unlock up to 6 slots: +1 Pokédex, +1 evolution, +1 Trainer Rank II, +1 Trainer Rank III.")
            .defineInRange("defaultUnlockedSlots", 2, 1, 6);

    public static final ModConfigSpec.BooleanValue NOTIFY_ON_ENFORCEMENT = BUILDER
            .comment("Send chat messages when party enforcement relocates Pokemon.")
            .define("notifyOnEnforcement", true);

    public static final ModConfigSpec.BooleanValue NOTIFY_ON_BLOCKED_ACTION = BUILDER
            .comment("Send chat messages when a player tries to use a locked party slot.")
            .define("notifyOnBlockedAction", true);

    /**
     * build() has to come after every define call; a value defined on BUILDER after this line
     * would not be part of SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private BelvaRaConfig() {
    }

    public static int getDefaultUnlockedSlots() {
        return DEFAULT_UNLOCKED_SLOTS.get();
    }

    public static boolean notifyOnEnforcement() {
        return NOTIFY_ON_ENFORCEMENT.get();
    }

    public static boolean notifyOnBlockedAction() {
        return NOTIFY_ON_BLOCKED_ACTION.get();
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // ModConfigEvent is either Loading, Reloading or Unloading, so the message is logged on
        // the first load and on every file reload.
        if (event instanceof ModConfigEvent.Unloading) {
            return;
        }

        // Any config of this mod is posted to this handler, so the identity check limits the log
        // line to this spec.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }

        BelvaRa.LOGGER.info("BelvaRa config loaded: defaultUnlockedSlots={}",
                getDefaultUnlockedSlots());
    }
}
