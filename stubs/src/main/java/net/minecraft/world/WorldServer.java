// Stand-in for Minecraft's WorldServer: one process, one game thread, so scheduled tasks run at once.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void func_152344_a(Runnable task) {
        task.run();
    }
}
