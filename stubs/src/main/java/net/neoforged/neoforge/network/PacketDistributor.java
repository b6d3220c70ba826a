// Stand-in for the host: sends a payload through its codec; only the local client's player receives it here.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToPlayer(ServerPlayer player, T payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.TO_CLIENT.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec();
        codec.encode(buf, payload);
        Minecraft client = Minecraft.getInstance();
        // Unlike NeoForge, which sends the payload over the player's connection, here a player who
        // is not the local client's player only gets a log line and no handler runs.
        if (client.player == null || !client.player.getUUID().equals(player.getUUID())) {
            Main.say("payload " + payload.type().id() + " sent to " + player.getName().getString() + " (" + buf.readableBytes() + " bytes)");
            return;
        }
        T received = codec.decode(buf);
        registration.handler().handle(received, client::execute);
    }
}
