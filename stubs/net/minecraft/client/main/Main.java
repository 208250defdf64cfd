// Stand-in for Minecraft's client main (not the real game): the host's part only. It loads the mod from its
// classes folder, fires Forge's events, then reads typed lines: /commands, and clicks and typing on the screen shown as text.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public class Main {
    public static PrintStream out = System.out;
    private static CommandDispatcher<CommandSourceStack> serverCommands;
    private static CommandDispatcher<CommandSourceStack> clientCommands;
    private static CommandSourceStack player;

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run"), modDir = null;
        Dist dist = Dist.CLIENT;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--mod" -> modDir = Path.of(args[i + 1]);
                case "--dist" -> dist = args[i + 1].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
                // An unknown option throws here, whereas the game's launcher ignores options it
                // does not recognise.
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (modDir == null) throw new IllegalArgumentException("usage: --gameDir DIR --mod CLASSES_DIR [--dist client|server]");
        start(gameDir, modDir, dist);
        out.println("Type /commands, click N, click N.K, type N TEXT, esc or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) run(line);
    }

    // Loads the mod as Forge does on the given side, then posts the start-up events
    public static void start(Path gameDir, Path modDir, Dist dist) throws Exception {
        FMLPaths.setGameDir(gameDir);
        MinecraftForge.EVENT_BUS.reset();
        FMLJavaModLoadingContext.get().getModEventBus().reset();
        Minecraft.m_91087_().f_91080_ = null;
        List<Class<?>> classes = modClasses(modDir);
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
        }
        for (PackType type : PackType.values()) {
            EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            // Each pack found is only printed, not added to a pack repository as in the game.
            modBus.post(new AddPackFindersEvent(type, source -> source.loadPacks(pack -> out.println(
                "Pack added for " + type + ": " + pack.m_10446_() + " \"" + pack.m_10429_().getString() + "\" from " + pack.m_10445_()))));
        }
        serverCommands = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(serverCommands));
        clientCommands = new CommandDispatcher<>();
        if (dist == Dist.CLIENT) MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
        // The player's system messages are printed to the output rather than shown in chat.
        player = new CommandSourceStack(new ServerPlayer(message -> out.println("[System] " + message.getString())));
    }

    private static List<Class<?>> modClasses(Path modDir) throws IOException {
        try (Stream<Path> files = Files.walk(modDir)) {
            return files.filter(f -> f.toString().endsWith(".class")).<Class<?>>map(f -> {
                String name = modDir.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                try {
                    return Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }).toList();
        }
    }

    // One typed line: a /command runs as the local player, client commands first; else a step on the screen
    public static void run(String line) {
        line = line.trim();
        Minecraft minecraft = Minecraft.m_91087_();
        if (line.startsWith("/")) {
            try {
                clientCommands.execute(line.substring(1), player);
            } catch (CommandSyntaxException notClient) {
                try {
                    serverCommands.execute(line.substring(1), player);
                } catch (CommandSyntaxException e) {
                    out.println(e.getMessage());
                }
            }
        } else if (!line.isEmpty()) {
            String error = minecraft.f_91080_ == null ? "No screen is open." : Terminal.handle(line);
            if (error != null) out.println(error);
        }
        if (minecraft.f_91080_ != null) out.print(Terminal.show(minecraft.f_91080_));
    }
}
