package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8143;
import net.minecraft.class_8685;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The example that plays the host's part, since Minecraft cannot run here: it does what the game, Fabric
 * Loader, Mixin and Mod Menu would do with the mod, and prints what happened. The tests drive the mod
 * through the same steps.
 */
public final class HostExample {
    /** The scaled window size: 1920x1080 at GUI scale 3. */
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    public static final int LOCAL = 1;
    public static final int ALEX = 2;
    public static final int KAI = 3;
    public static final int ZOMBIE = 4;
    public static final Path CONFIG_FILE = Path.of("config", "hithud.json");

    private static ConfigScreenFactory<?> screenFactory;
    /** The handlers that the mixins of hithud.mixins.json inject at the head of method_49034, each with its mixin. */
    private static final Map<Method, Object> damageHandlers = new LinkedHashMap<>();

    private HostExample() {
    }

    /**
     * Starts the mod once, as the loader, Mixin and Mod Menu would: every entrypoint of fabric.mod.json is created
     * and called, and the damage handlers of hithud.mixins.json are found.
     */
    public static synchronized void start() throws ReflectiveOperationException {
        if (screenFactory != null) {
            return;
        }
        JsonObject entrypoints = readJson("fabric.mod.json").getAsJsonObject("entrypoints");
        for (Object entrypoint : create(entrypoints, "client", "")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        JsonObject mixins = readJson("hithud.mixins.json");
        for (Object mixin : create(mixins, "client", mixins.get("package").getAsString() + ".")) {
            for (Method method : mixin.getClass().getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                if (inject != null && inject.method()[0].equals("method_49034") && inject.at()[0].value().equals("HEAD")) {
                    method.setAccessible(true);
                    damageHandlers.put(method, mixin);
                }
            }
        }
        screenFactory = ((ModMenuApi) create(entrypoints, "modmenu", "").get(0)).getModConfigScreenFactory();
    }

    /** A new client in a world with the local player, two other players and a zombie. */
    public static class_310 newClient() {
        class_310 client = new class_310(WIDTH, HEIGHT);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(LOCAL, "Steve", new class_8685());
        client.field_1687.addEntity(client.field_1724);
        client.field_1687.addEntity(new class_742(ALEX, "Alex", new class_8685()));
        client.field_1687.addEntity(new class_742(KAI, "Kai", new class_8685()));
        client.field_1687.addEntity(new class_1297(ZOMBIE, "Zombie"));
        return client;
    }

    /**
     * Hands a damage packet to the packet handler as the game does: it runs first on the network thread,
     * which passes the packet on to the client thread, then again on the client thread (here, the caller's).
     */
    public static void deliver(class_8143 packet) throws Exception {
        FutureTask<Void> network = new FutureTask<>(() -> {
            handle(packet);
            return null;
        });
        new Thread(network, "Network").start();
        network.get();
        handle(packet);
    }

    /** Calls each handler that start() found injected at the head of method_49034. */
    private static void handle(class_8143 packet) throws ReflectiveOperationException {
        for (Map.Entry<Method, Object> handler : damageHandlers.entrySet()) {
            handler.getKey().invoke(handler.getValue(), packet, new CallbackInfo("method_49034", false));
        }
    }

    /** Draws one frame of the HUD through every registered HUD element. */
    public static class_332 frame() {
        class_332 context = new class_332(WIDTH);
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
            element.render(context, new class_9779() { });
        }
        return context;
    }

    /** Opens the mod's settings screen over the parent, as Mod Menu's config button does. */
    public static class_437 openSettings(class_437 parent) {
        class_310.method_1551().method_1507(screenFactory.create(parent));
        return class_310.method_1551().currentScreen;
    }

    public static void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), class_310.method_1551());
    }

    /** The widget whose message starts with the label. */
    public static class_339 widget(class_437 screen, String label) {
        return screen.children().stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    /** A left press and release at the point, as the game sends them. */
    public static void click(class_437 screen, double x, double y) {
        screen.method_25402(new class_11909(x, y, 0), false);
        screen.method_25406(new class_11909(x, y, 0));
    }

    /** A press with the button at one point and a drag to another, as the game sends them. */
    public static void drag(class_437 screen, int button, double fromX, double fromY, double toX, double toY) {
        screen.method_25402(new class_11909(fromX, fromY, button), false);
        screen.method_25403(new class_11909(toX, toY, button), toX - fromX, toY - fromY);
    }

    /** A left press and release in the middle of the widget whose message starts with the label. */
    public static void press(class_437 screen, String label) {
        class_339 widget = widget(screen, label);
        click(screen, widget.x + widget.width / 2.0, widget.y + widget.height / 2.0);
    }

    public static void main(String[] args) throws Exception {
        Files.deleteIfExists(CONFIG_FILE); // each run starts from the defaults
        start();
        System.out.println("started: HUD elements " + HudElementRegistry.ELEMENTS.keySet());
        class_310 client = newClient();

        deliver(new class_8143(LOCAL, ALEX));
        deliver(new class_8143(KAI, LOCAL));
        deliver(new class_8143(LOCAL, ZOMBIE));
        System.out.println("delivered: Alex hits Steve, Steve hits Kai, a zombie hits Steve; a frame 0.3 s later:");
        Thread.sleep(300);
        printFrame(frame());

        class_437 parent = new class_437(class_2561.method_43470("Mods")) { };
        class_437 settings = openSettings(parent);
        class_339 slider = widget(settings, "Max Targets Shown");
        click(settings, slider.x + slider.width - 1, slider.y + 5);
        System.out.println("slider moved to its right end: " + slider.getMessage().getString());
        ((class_342) widget(settings, "Username Color")).method_1852("FF5555");
        System.out.println("typed FF5555 into Username Color");

        press(settings, "Move HUD Position");
        class_437 move = client.currentScreen;
        class_332 preview = new class_332(WIDTH);
        move.method_25394(preview, 0, 0, 0);
        class_332.Draw box = preview.draws.stream().filter(d -> "YourUsername".equals(d.text())).findFirst().orElseThrow();
        drag(move, 0, box.x1(), box.y1(), box.x1() + 40, box.y1() + 25);
        move.method_25406(new class_11909(box.x1() + 40, box.y1() + 25, 0));
        System.out.println("on " + move.getClass().getSimpleName() + ": dragged the preview by 40, 25");
        press(move, "Done");
        System.out.println("Done: back on " + client.currentScreen.getClass().getSimpleName());
        press(client.currentScreen, "Done");
        System.out.println("Done: back on the parent: " + (client.currentScreen == parent));
        System.out.println("config/hithud.json:\n" + Files.readString(CONFIG_FILE));

        disconnect();
        System.out.println("disconnected; the next frame draws " + frame().draws.size() + " things");
    }

    private static void printFrame(class_332 context) {
        int fills = 0;
        for (class_332.Draw draw : context.draws) {
            if (draw.kind().equals("fill")) {
                fills++;
                continue;
            }
            if (fills > 0) {
                System.out.println("  " + fills + " fills");
                fills = 0;
            }
            System.out.printf("  %s%s at %.0f,%.0f scale %.2f colour %08X%n", draw.kind(),
                    draw.text() == null ? "" : " \"" + draw.text() + "\"", draw.x1(), draw.y1(), draw.scale(), draw.color());
        }
    }

    private static JsonObject readJson(String resource) {
        return JsonParser.parseReader(new InputStreamReader(
                HostExample.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<Object> create(JsonObject entries, String key, String prefix) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        for (JsonElement name : entries.getAsJsonArray(key)) {
            created.add(Class.forName(prefix + name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return created;
    }
}
