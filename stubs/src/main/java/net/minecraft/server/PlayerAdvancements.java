// Stand-in for the host: a player's advancement progress; posts AdvancementEarnEvent when one becomes done.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

public class PlayerAdvancements {
    public final Map<ResourceLocation, AdvancementProgress> progress = new LinkedHashMap<>();
    public ServerPlayer player;

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder.id(), id -> new AdvancementProgress(holder));
    }

    public boolean award(AdvancementHolder holder, String criterion) {
        AdvancementProgress current = getOrStartProgress(holder);
        boolean wasDone = current.isDone();
        if (current.getCriterion(criterion) == null || !current.getCriterion(criterion).grant()) {
            return false;
        }
        // Every completed advancement is announced here and only the earn event is posted; the
        // real class announces only when the advancement's display asks for it, gives its rewards,
        // and also posts progress events.
        if (!wasDone && current.isDone()) {
            Main.say(player.getName().getString() + " has made the advancement " + holder.id());
            NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, holder));
        }
        return true;
    }
}
