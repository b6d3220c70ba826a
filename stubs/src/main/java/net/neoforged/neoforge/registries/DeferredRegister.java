// Stand-in for the host: entries registered for a registry; created when RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every registry's entries, by registry key and id. */
    public static final Map<ResourceKey<?>, Map<ResourceLocation, Object>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<?> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<?>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<?> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<?> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    /**
     * A repeated name is accepted here, unlike NeoForge, which throws; the later entry wins under
     * that id.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    public void register(IEventBus bus) {
        // Runs on every RegisterEvent, not only the one for this registry as in NeoForge.
        bus.addListener(RegisterEvent.class, event -> addEntries());
    }

    @SuppressWarnings("unchecked")
    private void addEntries() {
        Map<ResourceLocation, Object> target = REGISTRIES.computeIfAbsent(registry, k -> new LinkedHashMap<>());
        entries.forEach((holder, supplier) -> {
            ((DeferredHolder<T, T>) holder).value = (T) supplier.get();
            target.put(holder.id, holder.value);
        });
    }

    /** The id an object was registered under, or null. */
    public static ResourceLocation idOf(ResourceKey<?> registry, Object value) {
        return REGISTRIES.getOrDefault(registry, Map.of()).entrySet().stream()
                .filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
