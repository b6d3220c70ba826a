// Stand-in host: the Java agent that weaves the mod's mixins (as the NeoForge loader would).
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final String[] SKIP = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "org.junit.", "org.apache.maven.surefire", MixinAgent.class.getPackageName() + "."};
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\".*");
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            inst.addTransformer(transformer(start()));
        } catch (Throwable t) {
            fail("starting Mixin", t);
        }
    }

    private static IMixinTransformer start() throws Exception {
        if (System.getProperty("mixin.debug.countInjections") == null) {
            System.setProperty("mixin.debug.countInjections", "true");
        }
        // The event bus logs through log4j-api: its simple logger prints a listener's failure in full.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MixinBootstrap.init();
        Mixins.registerErrorHandlerClass(MixinHostService.Strict.class.getName());
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean mixins = false;
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.strip();
                    Matcher m = CONFIG.matcher(line);
                    if (line.startsWith("[")) {
                        mixins = line.replace(" ", "").equals("[[mixins]]");
                    } else if (mixins && m.matches()) {
                        System.err.println("[host] mixin config " + m.group(1) + " from " + url);
                        Mixins.addConfiguration(m.group(1));
                    }
                }
            }
        }
        return ((MixinHostService) MixinService.getService()).start();
    }

    private static ClassFileTransformer transformer(IMixinTransformer mixin) {
        return new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internal, Class<?> old, ProtectionDomain pd, byte[] bytes) {
                if (internal == null || BUSY.get()) {
                    return null;
                }
                String name = internal.replace('/', '.');
                for (String prefix : SKIP) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                BUSY.set(true);
                try {
                    byte[] out = mixin.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    fail("weaving " + name, t);
                    return null;
                } finally {
                    BUSY.set(false);
                }
            }
        };
    }

    private static void fail(String what, Throwable t) {
        System.err.println("[host] " + what + " failed; halting");
        t.printStackTrace();
        System.err.flush();
        Runtime.getRuntime().halt(1);
    }
}
