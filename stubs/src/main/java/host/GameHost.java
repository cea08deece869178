// Stand-in host (stubs/): loads the mod as FML does and runs an integrated client and server, or a dedicated server, in one JVM.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import io.netty.buffer.ByteBuf;
import com.mojang.blaze3d.vertex.PoseStack;

import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorScrollPanel;
import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorTextBox;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import moe.plushie.armourers_workshop.core.capability.SkinWardrobe;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class GameHost {
    public static final String LOCAL_NAME = "Dev";
    private static final ResourceLocation OVERWORLD = ResourceLocation.withDefaultNamespace("overworld");
    private static final BlockPos TABLE_POS = new BlockPos(0, 64, 0);
    private static GameHost current;

    private final MinecraftServer server = new MinecraftServer();
    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final Queue<Runnable> network = new ArrayDeque<>();
    private final CommandDispatcher<CommandSourceStack> clientDispatcher = new CommandDispatcher<>();
    private RegisterMenuScreensEvent menuScreens;
    private Minecraft minecraft;
    private UUID localUuid;
    private int mouseX;
    private int mouseY;

    private GameHost() {
    }

    public static GameHost get() {
        return current;
    }

    public static void print(String line) {
        System.out.println(line.replaceAll("§.", ""));
    }

    /**
     * Boots the host: sets the side and game directory, loads the mod's classes, posts the start
     * events in FML's order, starts the server and, unless dedicated, logs the local player in.
     */
    public static GameHost start(boolean dedicated, Path gameDir, boolean withArmourersWorkshop) throws Exception {
        GameHost host = new GameHost();
        current = host;
        FMLEnvironment.dist = dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        FMLPaths.setGameDir(gameDir);
        Set<String> modIds = new HashSet<>();
        List<Class<?>> classes = host.scanModClasses(modIds);
        if (withArmourersWorkshop) modIds.add("armourers_workshop");
        ModList.set(new ModList(modIds));
        host.load(classes);

        for (Object registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.MENU, NeoForgeRegistries.ATTACHMENT_TYPES)) {
            host.postModBus(new RegisterEvent((net.minecraft.core.Registry<?>) registry));
        }
        host.postModBus(new FMLCommonSetupEvent());
        host.postModBus(new RegisterPayloadHandlersEvent());
        if (!dedicated) {
            host.postModBus(new FMLClientSetupEvent());
            host.menuScreens = host.postModBus(new RegisterMenuScreensEvent());
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(host.clientDispatcher));
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(host.server.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(host.server));
        if (!dedicated) {
            host.minecraft = new Minecraft();
            host.join(LOCAL_NAME, 4);
        }
        host.tick();
        return host;
    }

    /**
     * The classes of the folder that holds the mod's neoforge.mods.toml whose @Mod or
     * @EventBusSubscriber dist matches this side. Annotations are read in a throwaway class loader,
     * so the other side's classes are never loaded by the game's.
     */
    private List<Class<?>> scanModClasses(Set<String> modIds) throws Exception {
        ClassLoader loader = GameHost.class.getClassLoader();
        Path root = Paths.get(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (URLClassLoader scanner = new URLClassLoader(new URL[] {root.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
             Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                boolean matches = false;
                for (Annotation annotation : Class.forName(name, false, scanner).getAnnotations()) {
                    String type = annotation.annotationType().getName();
                    if (type.equals(Mod.class.getName())) {
                        modIds.add((String) element(annotation, "value"));
                        matches |= forThisSide(element(annotation, "dist"));
                    } else if (type.equals(EventBusSubscriber.class.getName())) {
                        matches |= forThisSide(element(annotation, "value"));
                    }
                }
                if (matches) classes.add(Class.forName(name, false, loader));
            }
        }
        return classes;
    }

    private static Object element(Annotation annotation, String name) throws ReflectiveOperationException {
        return annotation.annotationType().getMethod(name).invoke(annotation);
    }

    private static boolean forThisSide(Object dists) {
        return Stream.of((Enum<?>[]) dists).anyMatch(dist -> dist.name().equals(FMLEnvironment.dist.name()));
    }

    /** Constructs each @Mod class and registers each @EventBusSubscriber whose dist matches this side. */
    private void load(List<Class<?>> classes) throws Exception {
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !List.of(mod.dist()).contains(FMLEnvironment.dist)) continue;
            IEventBus bus = modBuses.computeIfAbsent(mod.value(), id -> IEventBus.create());
            ModContainer container = new ModContainer(mod.value());
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> param = constructor.getParameterTypes()[i];
                args[i] = param == IEventBus.class ? bus : param == ModContainer.class ? container : FMLEnvironment.dist;
            }
            constructor.setAccessible(true);
            constructor.newInstance(args);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(FMLEnvironment.dist)) continue;
            for (Method method : type.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
                method.setAccessible(true);
                @SuppressWarnings("unchecked")
                Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
                // Every static @SubscribeEvent method goes on the NeoForge game bus here, and one
                // taking a mod bus event throws, whereas NeoForge's @EventBusSubscriber can also
                // register a class on its mod's event bus.
                if (IModBusEvent.class.isAssignableFrom(eventType)) {
                    throw new IllegalArgumentException("Mod bus event " + eventType.getName() + " cannot be registered on the game bus: " + method);
                }
                NeoForge.EVENT_BUS.addListener(eventType, event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                });
            }
        }
    }

    private <T extends Event> T postModBus(T event) {
        modBuses.values().forEach(bus -> bus.post(event));
        return event;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name);
        return player;
    }

    private ServerPlayer localServerPlayer() {
        for (ServerPlayer player : server.getPlayers()) {
            if (player.getUUID().equals(localUuid)) return player;
        }
        return null;
    }

    private boolean hasClient(ServerPlayer player) {
        return minecraft != null && player.getUUID().equals(localUuid);
    }

    // ---------------------------------------------------------------
    // Ticks and packets
    // ---------------------------------------------------------------

    /** One tick: the client's queued tasks, the open screen's tick, then packet delivery. */
    public void tick() {
        if (minecraft != null) {
            minecraft.runTasks();
            if (minecraft.screen != null) minecraft.screen.tick();
        }
        // Queued payloads are run right here on the calling thread, in order, including any queued
        // while delivering, up to 10,000 per tick, rather than travelling over a network
        // connection as in the game.
        for (int guard = 0; !network.isEmpty() && guard < 10_000; guard++) {
            network.poll().run();
        }
    }

    public void sendToServer(CustomPacketPayload payload) {
        byte[] bytes = encode(PayloadRegistrar.TO_SERVER, payload);
        network.add(() -> deliver(PayloadRegistrar.TO_SERVER, payload.type().id(), bytes, localServerPlayer()));
    }

    public void sendToClient(ServerPlayer target, CustomPacketPayload payload) {
        byte[] bytes = encode(PayloadRegistrar.TO_CLIENT, payload);
        if (!hasClient(target)) {
            network.add(() -> print("[net -> " + target.getName().getString() + "] " + payload.type().id() + " (" + bytes.length + " bytes)"));
            return;
        }
        network.add(() -> deliver(PayloadRegistrar.TO_CLIENT, payload.type().id(), bytes, minecraft.player));
    }

    @SuppressWarnings("unchecked")
    private static byte[] encode(Map<ResourceLocation, PayloadRegistrar.Channel<?>> channels, CustomPacketPayload payload) {
        PayloadRegistrar.Channel<CustomPacketPayload> channel = (PayloadRegistrar.Channel<CustomPacketPayload>) channels.get(payload.type().id());
        if (channel == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        ByteBuf buf = Unpooled.buffer();
        channel.codec().encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<ResourceLocation, PayloadRegistrar.Channel<?>> channels, ResourceLocation id, byte[] bytes, Player receiver) {
        PayloadRegistrar.Channel<CustomPacketPayload> channel = (PayloadRegistrar.Channel<CustomPacketPayload>) channels.get(id);
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        CustomPacketPayload payload = channel.codec().decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        }
        // The context here gives only the receiving player, and the handler runs at once, while
        // NeoForge's IPayloadContext also offers the connection, enqueueWork and reply.
        IPayloadContext context = () -> receiver;
        channel.handler().handle(payload, context);
    }

    /** The players that track an entity: every other player in the same level. */
    public List<ServerPlayer> trackers(Entity entity) {
        List<ServerPlayer> trackers = new ArrayList<>();
        for (ServerPlayer player : server.getPlayers()) {
            // No distance is checked, so every other player in the same level counts, unlike the
            // game, which pairs a player with an entity only within that entity's tracking range.
            if (player != entity && player.level() == entity.level()) trackers.add(player);
        }
        return trackers;
    }

    // ---------------------------------------------------------------
    // Players
    // ---------------------------------------------------------------

    public void join(String name, int permissionLevel) {
        if (server.getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already here");
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        ServerLevel level = server.getLevel(OVERWORLD);
        ServerPlayer player = new ServerPlayer(server, level, uuid, name, permissionLevel);
        server.getPlayers().add(player);
        level.players().add(player);
        if (minecraft != null && localUuid == null) {
            localUuid = uuid;
            enterClientLevel(level);
        } else {
            addClientPlayer(player);
        }
        print("[server] " + name + " joined the game");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        startTrackingPairs(player);
    }

    public void op(String name, int permissionLevel) {
        ServerPlayer player = player(name);
        player.setPermissionLevel(permissionLevel);
        if (hasClient(player)) minecraft.player.setPermissionLevel(permissionLevel);
        print("[server] " + name + " now has permission level " + permissionLevel);
    }

    /** A new ServerPlayer replaces the old one, with the copyOnDeath attachments. */
    public void respawn(String name) {
        ServerPlayer old = player(name);
        if (old.containerMenu != null) old.closeContainer();
        ServerPlayer fresh = new ServerPlayer(server, old.serverLevel(), old.getUUID(), name, old.getPermissionLevel());
        fresh.copyAttachmentsOnDeath(old);
        // The inventory is always carried over, whereas the game keeps it through a death only
        // under the keepInventory rule, and no PlayerEvent.Clone is posted, which NeoForge fires
        // on a respawn.
        copyInventory(old, fresh);
        server.getPlayers().set(server.getPlayers().indexOf(old), fresh);
        List<Player> levelPlayers = old.level().players();
        levelPlayers.set(levelPlayers.indexOf(old), fresh);
        if (hasClient(fresh)) {
            enterClientLevel(fresh.serverLevel());
        } else {
            removeClientPlayer(old);
            addClientPlayer(fresh);
        }
        print("[server] " + name + " respawned");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
    }

    public void changeDimension(String name, ResourceLocation dimension) {
        ServerPlayer player = player(name);
        ServerLevel target = server.getLevel(dimension);
        if (player.level() == target) return;
        // Players left in the old level get no PlayerEvent.StopTracking here, unlike the game,
        // where tracking ends and that event is posted when a player leaves the level.
        removeClientPlayer(player);
        player.level().players().remove(player);
        player.setLevel(target);
        target.players().add(player);
        if (hasClient(player)) {
            enterClientLevel(target);
        } else {
            addClientPlayer(player);
        }
        print("[server] " + name + " moved to " + dimension);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        startTrackingPairs(player);
    }

    private void startTrackingPairs(ServerPlayer player) {
        for (ServerPlayer other : trackers(player)) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        }
    }

    /** The client gets a new level and a new LocalPlayer, as on a respawn or dimension change in the game. */
    private void enterClientLevel(ServerLevel level) {
        ServerPlayer self = localServerPlayer();
        ClientLevel clientLevel = new ClientLevel(level.dimension());
        LocalPlayer local = new LocalPlayer(clientLevel, localUuid, LOCAL_NAME, self.getPermissionLevel());
        if (minecraft.player != null) copyInventory(minecraft.player, local);
        clientLevel.players().add(local);
        for (Player other : level.players()) {
            if (other != self) clientLevel.players().add(new RemotePlayer(clientLevel, other.getUUID(), other.getName().getString()));
        }
        minecraft.level = clientLevel;
        minecraft.player = local;
    }

    private void addClientPlayer(ServerPlayer player) {
        if (minecraft != null && minecraft.level != null && minecraft.level.dimension().equals(player.level().dimension())) {
            minecraft.level.players().add(new RemotePlayer(minecraft.level, player.getUUID(), player.getName().getString()));
        }
    }

    private void removeClientPlayer(ServerPlayer player) {
        if (minecraft != null && minecraft.level != null && !hasClient(player)) {
            minecraft.level.players().removeIf(p -> p.getUUID().equals(player.getUUID()));
        }
    }

    private static void copyInventory(Player from, Player to) {
        for (int i = 0; i < from.getInventory().getContainerSize(); i++) {
            to.getInventory().setItem(i, from.getInventory().getItem(i).copy());
        }
    }

    // ---------------------------------------------------------------
    // Chat and commands
    // ---------------------------------------------------------------

    /**
     * A line typed by a player, or by the console when name is null. A command of the local player
     * runs on the client dispatcher when it parses there completely, else on the server's.
     */
    public void chat(String name, String line) {
        ServerPlayer player = name == null ? null : player(name);
        if (!line.startsWith("/")) {
            print("<" + (player == null ? "Server" : name) + "> " + line);
            return;
        }
        String command = line.substring(1).trim();
        if (player != null && hasClient(player)) {
            CommandSourceStack clientSource = new CommandSourceStack(LOCAL_NAME, minecraft.player.getPermissionLevel(), null, minecraft.player);
            ParseResults<CommandSourceStack> parsed = clientDispatcher.parse(command, clientSource);
            if (!parsed.getReader().canRead() && parsed.getContext().getCommand() != null) {
                try {
                    clientDispatcher.execute(parsed);
                } catch (CommandSyntaxException e) {
                    minecraft.player.sendSystemMessage(Component.literal(e.getMessage()));
                }
                return;
            }
        }
        CommandSourceStack source = player == null ? server.createCommandSourceStack() : player.createCommandSourceStack();
        try {
            server.getDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    /** The suggestions for the last word of a partial command, from the server's dispatcher. */
    public List<String> suggest(String name, String partial) {
        CommandSourceStack source = name == null ? server.createCommandSourceStack() : player(name).createCommandSourceStack();
        ParseResults<CommandSourceStack> parsed = server.getDispatcher().parse(partial.substring(1), source);
        return server.getDispatcher().getCompletionSuggestions(parsed).join().getList().stream().map(Suggestion::getText).toList();
    }

    // ---------------------------------------------------------------
    // Items, blocks and menus
    // ---------------------------------------------------------------

    /** Gives an item to the local player, on the server and in the client's copy of the inventory. */
    public boolean give(ResourceLocation itemId) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(itemId));
        if (stack.isEmpty() || !BuiltInRegistries.ITEM.containsKey(itemId)) return false;
        localServerPlayer().getInventory().add(stack);
        copyInventory(localServerPlayer(), minecraft.player);
        return true;
    }

    /** The local player places the block in front of it if absent, then right-clicks it. */
    public void placeAndUse(ResourceLocation blockId) {
        ServerPlayer player = localServerPlayer();
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(TABLE_POS);
        if (state == null) {
            state = BuiltInRegistries.BLOCK.get(blockId).defaultBlockState();
            level.setBlockAndUpdate(TABLE_POS, state);
        }
        state.useWithoutItem(level, player, new BlockHitResult(TABLE_POS));
    }

    /** The server told a client to open a menu: its client builds its own from the type and opens the registered screen. */
    public void openScreen(ServerPlayer player, AbstractContainerMenu serverMenu, Component title) {
        if (!hasClient(player)) {
            network.add(() -> print("[net -> " + player.getName().getString() + "] open screen " + title.getString()));
            return;
        }
        network.add(() -> {
            LocalPlayer local = minecraft.player;
            AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, local.getInventory());
            local.containerMenu = menu;
            minecraft.setScreen(menuScreens.create(menu, local.getInventory(), title));
        });
    }

    public void serverMenuClick(int containerId, int slotId, int button, ClickType clickType) {
        ServerPlayer player = localServerPlayer();
        if (player.containerMenu != null && player.containerMenu.containerId == containerId) {
            player.containerMenu.clicked(slotId, button, clickType, player);
        }
    }

    /** The client closed its menu: the server closes its own, then resends the inventory. */
    public void closeServerMenu() {
        ServerPlayer player = localServerPlayer();
        player.closeContainer();
        copyInventory(player, minecraft.player);
    }

    // ---------------------------------------------------------------
    // Client input, frames and printouts
    // ---------------------------------------------------------------

    private Screen screen() {
        if (minecraft == null || minecraft.screen == null) throw new IllegalStateException("No screen is open");
        return minecraft.screen;
    }

    /** A press then a release, each sent to the screen open at that moment. */
    public void click(int x, int y) {
        moveMouse(x, y);
        screen().mouseClicked(x, y, 0);
        if (minecraft.screen != null) minecraft.screen.mouseReleased(x, y, 0);
    }

    public void drag(int x, int y, int dx, int dy) {
        moveMouse(x, y);
        screen().mouseClicked(x, y, 0);
        moveMouse(x + dx, y + dy);
        if (minecraft.screen != null) minecraft.screen.mouseDragged(x + dx, y + dy, 0, dx, dy);
        if (minecraft.screen != null) minecraft.screen.mouseReleased(x + dx, y + dy, 0);
    }

    public void scroll(int x, int y, double amount) {
        moveMouse(x, y);
        screen().mouseScrolled(x, y, 0, amount);
    }

    public void type(String text) {
        Screen screen = screen();
        for (char c : text.toCharArray()) {
            screen.charTyped(c, 0);
        }
    }

    /** E (69) with no screen open opens the inventory, as the game does; other keys go to the open screen. */
    public void key(int keyCode) {
        if (keyCode == 69 && minecraft != null && minecraft.screen == null) {
            minecraft.setScreen(new InventoryScreen());
            return;
        }
        screen().keyPressed(keyCode, 0, 0);
    }

    private void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** One frame: RenderPlayerEvent.Post for every client player, then the open screen. */
    public void renderFrame(GuiGraphics graphics) {
        // The event is posted for every player in the client level, the local one included, with a
        // partial tick of 0 and a fixed light value, while the game fires it only for players it
        // renders, which leaves out the local player in first person.
        for (Player player : List.copyOf(minecraft.level.players())) {
            NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, 0.0f, new PoseStack(), new MultiBufferSource() { }, 0xF000F0));
        }
        if (minecraft.screen != null) minecraft.screen.render(graphics, mouseX, mouseY, 0.0f);
    }

    public void shot(Path file) throws IOException {
        BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH * 2, Minecraft.GUI_HEIGHT * 2, BufferedImage.TYPE_INT_ARGB);
        renderFrame(new GuiGraphics(image, 2));
        ImageIO.write(image, "png", file.toFile());
    }

    /** The open screen's widgets, a line each: class, bounds, then label or value. */
    public List<String> widgets() {
        List<String> lines = new ArrayList<>();
        for (GuiEventListener child : screen().children()) {
            describe(child, "", lines);
        }
        return lines;
    }

    private static void describe(GuiEventListener child, String indent, List<String> lines) {
        if (!(child instanceof AbstractWidget widget)) {
            lines.add(indent + child.getClass().getSimpleName());
            return;
        }
        String label = widget instanceof EryndorTextBox box ? "\"" + box.getValue() + "\"" : widget.getMessage().getString();
        lines.add(indent + widget.getClass().getSimpleName() + " [" + widget.getX() + "," + widget.getY() + " " + widget.getWidth()
                + "x" + widget.getHeight() + "] " + label + (widget.active ? "" : " (inactive)"));
        if (widget instanceof EryndorScrollPanel panel) {
            for (AbstractWidget inner : panel.children()) {
                describe(inner, indent + "  ", lines);
            }
        }
    }

    /** A player's cosmetics on the server, the client store's copy, and its Armourer's Workshop wardrobe. */
    public List<String> show(String name, Function<Player, Object> serverData, Function<UUID, Object> clientData) {
        ServerPlayer player = player(name);
        List<String> lines = new ArrayList<>();
        lines.add(name + " (server): " + serverData.apply(player));
        if (minecraft != null) lines.add(name + " (client store): " + clientData.apply(player.getUUID()));
        if (ModList.get().isLoaded("armourers_workshop")) {
            Container wardrobe = SkinWardrobe.of(player).inventory();
            StringBuilder slots = new StringBuilder();
            for (int i = 0; i < wardrobe.getContainerSize(); i++) {
                if (!wardrobe.getItem(i).isEmpty()) slots.append(" ").append(i).append("=").append(wardrobe.getItem(i));
            }
            lines.add(name + " (AW wardrobe):" + (slots.length() == 0 ? " empty" : slots));
        }
        return lines;
    }
}
