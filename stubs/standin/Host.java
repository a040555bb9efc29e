// Stand-in for the game's part: loads the mod as NeoForge does, then runs its server and its one client in this process.
package standin;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Boots the mod on one shared mod bus and game bus, then drives a single player by direct calls.
 * Login, commands, key presses, walking ticks and item use all run synchronously on the caller's
 * thread, with no game loop, so each call's events are fully handled when it returns.
 */
public final class Host {
    static {
        // the game's log, at info level, and the chat share standard output
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
    }

    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    public static final ServerLevel LEVEL = new ServerLevel();
    public static ServerPlayer player;
    private static boolean sneaking;

    // loads the mod found beside META-INF/neoforge.mods.toml, in NeoForge's order, then starts the server
    public static void boot(Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        List<Class<?>> classes = new ArrayList<>();
        URL modsToml = Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        String modId = modClass.getAnnotation(Mod.class).value();
        Language.load(modId);
        ModContainer container = new ModContainer();

        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(type -> type == ModContainer.class ? container : type == IEventBus.class ? MOD_BUS : FMLLoader.getDist())
                .toArray();
        constructor.newInstance(args);
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(FMLLoader.getDist())) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(c);
            }
        }
        for (var config : container.configs.entrySet()) {
            config.getValue().load(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + config.getKey().extension() + ".toml"));
        }
        MOD_BUS.post(new ModConfigEvent.Loading());
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        if (FMLLoader.getDist() == Dist.CLIENT) MOD_BUS.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));

        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    // the player joins with the offline UUID that the game makes from the name
    public static ServerPlayer login(String name) {
        player = new ServerPlayer(LEVEL, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        LEVEL.addFreshEntity(player);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new Level(true);
        mc.player = new LocalPlayer(mc.level, player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void logout() {
        Minecraft.getInstance().setScreen(null);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove(Entity.RemovalReason.DISCARDED);
        Minecraft.getInstance().player = null;
        player = null;
    }

    public static void command(String command) {
        try {
            COMMANDS.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
        }
    }

    // clicks the mappings bound to the key, then posts the key event
    public static void pressKey(int key) {
        KeyMapping.click(new InputConstants.Key(key));
        if (key == Minecraft.getInstance().options.keyShift.getKey().getValue() && player.isPassenger()) sneaking = true;
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, GLFW.GLFW_PRESS));
    }

    // holds that movement input for that many player ticks
    public static void walk(float forward, float strafe, int ticks) {
        player.zza = forward;
        player.xxa = strafe;
        for (int i = 0; i < ticks; i++) {
            // a rider that sneaks gets off in the player's tick, before the tick event
            if (sneaking && player.isPassenger()) player.stopRiding();
            sneaking = false;
            // Only PlayerTickEvent.Post is posted each tick, whereas the game also posts
            // PlayerTickEvent.Pre and runs the player's own tick.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        player.zza = 0;
        player.xxa = 0;
    }

    // uses the held item; an item that starts being used is finished after its use duration
    public static void use() {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty()) return;
        stack.getItem().use(LEVEL, player, InteractionHand.MAIN_HAND);
        if (player.isUsingItem()) {
            // Skips the onUseTick call that the game makes on each tick while an item is in use;
            // these ticks only post the tick event.
            walk(0, 0, stack.getItem().getUseDuration(stack, player));
            player.stopUsingItem();
            stack.getItem().finishUsingItem(stack, LEVEL, player);
        }
    }

    // spawns that entity beside the player and uses the held item on it
    public static void useOn(String entityId) {
        Entity target = EntityType.byString(entityId).orElseThrow(() -> new IllegalArgumentException("Unknown entity " + entityId)).create(LEVEL);
        if (!(target instanceof LivingEntity living)) throw new IllegalArgumentException("Not a living entity: " + entityId);
        target.moveTo(player.getX() + 1, player.getY(), player.getZ(), 0, 0);
        LEVEL.addFreshEntity(target);
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Only the held item's interactLivingEntity runs, and only for the main hand; the game
        // first lets the entity's own interaction handle the click.
        if (!stack.isEmpty()) stack.getItem().interactLivingEntity(stack, player, living, InteractionHand.MAIN_HAND);
    }
}
