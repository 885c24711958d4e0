// Stand-in, not the game: see README.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** The players online; the host adds them here. */
    public List<ServerPlayer> m_11314_() {
        return players;
    }
}
