// Stand-in for FML's automatic @EventBusSubscriber registration: the host calls inject(...) to find the mod's
// annotated classes on the class path and register their static @SubscribeEvent methods on the right bus.
package net.neoforged.fml.javafmlmod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike FML, which takes the annotated classes from the mod file's scan data, this stub looks for
 * them through the class loader's resources under the given package prefix, so a subscriber
 * outside that package is never registered.
 */
public final class AutomaticEventSubscriber {
    private AutomaticEventSubscriber() {
    }

    /**
     * Registers every class under packagePrefix (e.g. "com.lormetia.illusory_essence") annotated with
     * @EventBusSubscriber whose modid is modId (or empty) and whose sides include dist: bus MOD on modBus,
     * GAME on NeoForge.EVENT_BUS. Returns the classes registered.
     */
    public static List<Class<?>> inject(String modId, String packagePrefix, Dist dist, IEventBus modBus) {
        List<Class<?>> registered = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = AutomaticEventSubscriber.class.getClassLoader();
        }
        for (String name : findClassNames(loader, packagePrefix)) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue;
            }
            EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
            if (sub == null) {
                continue;
            }
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) {
                continue;
            }
            if (!Arrays.asList(sub.value()).contains(dist)) {
                continue;
            }
            IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
            bus.register(cls);
            registered.add(cls);
        }
        return registered;
    }

    /** Class names under the package, found through the class loader's resources (directories and jars). */
    private static List<String> findClassNames(ClassLoader loader, String packagePrefix) {
        String pathPrefix = packagePrefix.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(pathPrefix);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path root = Paths.get(url.toURI());
                    Path base = root;
                    for (int i = 0; i < pathPrefix.split("/").length; i++) {
                        base = base.getParent();
                    }
                    Path classRoot = base;
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(f -> f.toString().endsWith(".class"))
                                .forEach(f -> names.add(toClassName(classRoot.relativize(f).toString())));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String n = entries.nextElement().getName();
                            if (n.startsWith(pathPrefix + "/") && n.endsWith(".class")) {
                                names.add(toClassName(n));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(names);
    }

    private static String toClassName(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('\\', '/').replace('/', '.');
    }
}
