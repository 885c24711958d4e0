// The example: plays the host's part, a stand-in for the game server and its loader (see README).
package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.vellezo.redacted.Redacted;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Host {
    public static final Block STONE = new Block();

    /** Arguments: how many ticks (24000, one day, by default), and {@code night} for a night overworld. */
    public static void main(String[] args) throws IOException {
        System.setProperty("org.slf4j.simpleLogger.log.com.vellezo.redacted", "debug");
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = join(server, Level.f_46428_);
        ServerLevel nether = join(server, "the_nether");
        overworld.night = args.length > 1 && args[1].equals("night");
        // A closed room around the first player, 3×3 and 2 high inside.
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                for (int y = 64; y <= 66; y++)
                    if (Math.abs(x) == 2 || Math.abs(z) == 2 || y == 66)
                        overworld.m_7731_(new BlockPos(x, y, z), STONE.m_49966_(), 3);
        var built = Map.of(overworld, overworld.blocks(), nether, nether.blocks());

        new Redacted(new FMLJavaModLoadingContext(Redacted.MODID, Files.createDirectories(Path.of("config"))));
        tick(server, args.length > 0 ? Integer.parseInt(args[0]) : 24000);

        built.forEach((level, before) -> System.out.println(level.m_46472_() + ", blocks changed to: "
            + changes(before, level).values().stream().collect(Collectors.groupingBy(state -> state.m_60795_() ? "air"
                : state.m_60734_() instanceof DoorBlock ? "door" : state.m_60734_() instanceof StairBlock ? "stairs" : "other",
                TreeMap::new, Collectors.counting()))));
    }

    /** A level loaded from -48 to 48, y 0 to 127, stone from y 60 to 63, a player on it at 0, 0 looking along x. */
    public static ServerLevel join(MinecraftServer server, String key) {
        ServerLevel level = new ServerLevel(key, new BlockPos(-48, 0, -48), new BlockPos(48, 127, 48));
        for (int x = -48; x <= 48; x++)
            for (int z = -48; z <= 48; z++)
                for (int y = 60; y <= 63; y++) level.m_7731_(new BlockPos(x, y, z), STONE.m_49966_(), 3);
        server.m_6846_().m_11314_().add(new ServerPlayer(level, new Vec3(0.5, 64, 0.5), new Vec3(1, 0, 0)));
        return level;
    }

    /** Posts a server tick's START and END, as many times as asked. */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }

    /** Each position whose state differs from before, with its state now. */
    public static Map<BlockPos, BlockState> changes(Map<BlockPos, BlockState> before, ServerLevel level) {
        Map<BlockPos, BlockState> changed = new HashMap<>(level.blocks());
        before.keySet().forEach(pos -> changed.putIfAbsent(pos, level.m_8055_(pos)));
        changed.entrySet().removeIf(change ->
            change.getValue().equals(before.getOrDefault(change.getKey(), Blocks.f_50016_.m_49966_())));
        return changed;
    }
}
