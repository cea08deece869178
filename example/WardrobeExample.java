/*
 * Drives the mod through GameHost as a scripted session. main configures SLF4J's simple logger,
 * starts the host in the run directory (integrated, or dedicated when asked), and then reads
 * standard input one line at a time. Each line that is not blank and not a # comment is echoed
 * with "> " and passed to run. Every line is followed by one host tick, even when it failed. run
 * sends a slash command to chat, or maps the leading verb to a host action; an exception prints
 * its message after "! " and the loop goes on.
 */
import fr.belretix.eryndorrp.cosmetics.client.ClientCosmeticStore;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;

import host.GameHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * The start: boots the stand-in host with the mod (integrated, the local player Dev at level 4, or
 * --dedicated), then runs one action a line from standard input.
 */
public class WardrobeExample {

    public static void main(String[] args) throws Exception {
        // These properties must be set before anything creates a logger, because the simple logger
        // reads its configuration once, when it initialises.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        // Maven sets its own log level in this JVM; the mod logs at info.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.showShortLogName", "true");
        // Any argument equal to --dedicated switches the mode; every other argument is ignored.
        boolean dedicated = List.of(args).contains("--dedicated");
        GameHost host = GameHost.start(dedicated, Path.of("run"), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Only the left is trimmed: a partial command for tab may end with a space.
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // A failing action only prints a message: the exception's message, or the
                // exception itself when the message is null. Later script lines therefore still
                // run.
                run(host, dedicated, line);
            } catch (Exception e) {
                System.out.println("! " + (e.getMessage() == null ? e : e.getMessage()));
            }
            // Ticking after every action, failed ones included, lets the server and client handle
            // packets and screen changes before the next line is read.
            host.tick();
        }
    }

    private static void run(GameHost host, boolean dedicated, String line) throws Exception {
        // A dedicated host has no local player, so the sender is null. The command then runs as
        // the server console.
        String local = dedicated ? null : GameHost.LOCAL_NAME;
        if (line.startsWith("/")) {
            host.chat(local, line.strip());
            return;
        }
        // Words are split on runs of spaces, and rest is everything after the verb. For "as Bob
        // /cosmetics list", words[1] is "Bob" and rest is "Bob /cosmetics list"; the name is then
        // cut off rest again.
        String[] words = line.strip().split(" +");
        String rest = line.substring(words[0].length()).strip();
        switch (words[0]) {
            case "as" -> host.chat(words[1], rest.substring(words[1].length()).strip());
            // substring(4) drops "tab " and only leading spaces, so "tab /cosmetics equip " asks
            // for completions after the trailing space.
            case "tab" -> System.out.println("suggestions: " + host.suggest(local, line.substring(4).stripLeading()));
            case "join" -> host.join(words[1], 0);
            // Takes a player name and an integer level, as in "op Dev 2".
            case "op" -> host.op(words[1], Integer.parseInt(words[2]));
            case "respawn" -> host.respawn(words[1]);
            case "dimension" -> host.changeDimension(words[1], ResourceLocation.parse(words[2]));
            case "give" -> {
                if (!host.give(ResourceLocation.parse(words[1]))) System.out.println("! unknown item " + words[1]);
            }
            case "table" -> host.placeAndUse(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "cosmetic_config_table"));
            case "click" -> host.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "drag" -> host.drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "scroll" -> host.scroll(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Double.parseDouble(words[3]));
            case "type" -> host.type(rest);
            // Only these three names map to key codes; any other name throws, and main reports it.
            case "key" -> host.key(switch (words[1]) {
                case "escape" -> 256;
                case "backspace" -> 259;
                case "e" -> 69;
                default -> throw new IllegalArgumentException("unknown key " + words[1]);
            });
            case "widgets" -> host.widgets().forEach(System.out::println);
            case "shot" -> host.shot(Path.of(words[1]));
            // Prints a player's cosmetics through two lookups: the player attachment on the server
            // side, and the client store by UUID.
            case "show" -> host.show(words[1], CosmeticsHelper::getCosmetics, uuid -> ClientCosmeticStore.getCosmetics(uuid))
                    .forEach(System.out::println);
            default -> throw new IllegalArgumentException("unknown verb " + words[0]);
        }
    }
}
