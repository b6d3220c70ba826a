// Stand-in for the host: an entity, with its data attachments and persistent data.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    public int tickCount;
    /**
     * Every entity starts at 0, 64, 0 here and moves only when this field is set.
     */
    public BlockPos position = new BlockPos(0, 64, 0);
    public final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected final Level level;
    protected final UUID uuid;
    protected final String name;
    private CompoundTag persistentData = new CompoundTag();
    private boolean removed;

    public Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /**
     * The display name is the plain name here, without the team formatting and hover text the real
     * method adds.
     */
    public Component getDisplayName() {
        return getName();
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPersistentData(CompoundTag tag) {
        persistentData = tag;
    }

    public void sendSystemMessage(Component message) {
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, t -> attachment.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        T old = (T) attachments.put(type.get(), value);
        onDataSet(type.get());
        return old;
    }

    protected void onDataSet(AttachmentType<?> type) {
    }
}
