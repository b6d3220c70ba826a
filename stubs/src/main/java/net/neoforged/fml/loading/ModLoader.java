// Stand-in host: loads the mod as NeoForge does (constructor, subscribers, registration) and starts a server.
package net.neoforged.fml.loading;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import kotlin.Unit;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    public static final Dist DIST = Dist.CLIENT;
    public static IEventBus modBus;
    public static ModContainer container;

    private ModLoader() {
    }

    /** Once per JVM: construct the @Mod class, register the @EventBusSubscriber classes, post the registration events. */
    public static synchronized void loadMod() {
        if (modBus != null) {
            return;
        }
        modBus = BusBuilder.builder().setExceptionHandler((bus, event, listeners, index, error) -> error.printStackTrace()).build();
        List<String> modClasses = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        for (Path root : HostResources.roots("META-INF/neoforge.mods.toml")) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            if (descriptor.equals("Lnet/neoforged/fml/common/Mod;")) {
                                modClasses.add(name);
                            } else if (descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                                subscribers.add(name);
                            }
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        try {
            for (String name : modClasses) {
                Class<?> modClass = Class.forName(name);
                container = new ModContainer(modClass.getAnnotation(Mod.class).value());
                // Only a public constructor taking exactly (IEventBus, ModContainer) is found
                // here; NeoForge also accepts other parameter sets, such as no parameters or ones
                // that include Dist.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
            for (String name : subscribers) {
                Class<?> subscriber = Class.forName(name, false, ClassLoader.getSystemClassLoader());
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (List.of(annotation.value()).contains(DIST)) {
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
        // One RegisterEvent is posted here for all registries, while NeoForge posts one per
        // registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
    }

    /** Server start in a world folder: SERVER configs, lang, advancements, commands, then Cobblemon is ready. */
    public static MinecraftServer startServer(Path world) {
        loadMod();
        MinecraftServer server = new MinecraftServer(world);
        Cobblemon.INSTANCE.getPlayerDataManager().clear();
        for (ModConfig config : container.configs) {
            if (config.type() == ModConfig.Type.SERVER) {
                config.spec().load(world.resolve("serverconfig").resolve(config.fileName()));
                modBus.post(new ModConfigEvent.Loading(config));
            }
        }
        Component.loadLanguage();
        server.loadAdvancements();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        CobblemonEvents.COBBLEMON_INITIALISED.post(Unit.INSTANCE);
        return server;
    }

    public static void stopServer(MinecraftServer server) {
        server.getPlayerList().getPlayers().forEach(server.getPlayerList()::logout);
        for (ModConfig config : container.configs) {
            modBus.post(new ModConfigEvent.Unloading(config));
            config.spec().unload();
        }
    }
}
