// Stand-in for Minecraft's EntityPlayer: inventory, game mode, received messages and Forge's openGui.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    public final Container field_71069_bz = new Container() {
        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return true;
        }
    };
    public Container openContainer = field_71069_bz;
    /** Chat and action-bar lines in the order they came, as the launcher prints them. */
    public List<String> received = new ArrayList<>();
    public boolean creative;
    public boolean spectator;

    public EntityPlayer(World world, UUID uuid) {
        super(world);
        this.uniqueId = uuid;
    }

    @Override
    public ItemStack func_184614_ca() {
        return field_71071_by.getCurrentItem();
    }

    @Override
    public void func_145747_a(ITextComponent message) {
        // Keeps the text in received, while Minecraft's server player sends it to the client.
        received.add("chat: " + message.describe());
    }

    public void func_146105_b(ITextComponent message, boolean actionBar) {
        received.add((actionBar ? "action bar: " : "chat: ") + message.describe());
    }

    public boolean func_184812_l_() {
        return creative;
    }

    public boolean func_175149_v() {
        return spectator;
    }

    public void func_71053_j() {
        openContainer = field_71069_bz;
    }

    /** The server's container from the mod's GUI handler, then, for a player with a client, its screen. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object container = handler.getServerGuiElement(id, this, world, x, y, z);
        if (!(container instanceof Container)) return;
        openContainer = (Container) container;
        Minecraft mc = Minecraft.func_71410_x();
        // Forge sends the client a packet that opens the screen, but here the screen is shown at
        // once through the client singleton.
        if (this instanceof EntityPlayerMP && ((EntityPlayerMP) this).hasClient && mc != null) {
            Object screen = handler.getClientGuiElement(id, mc.field_71439_g, world, x, y, z);
            if (screen instanceof GuiScreen) mc.displayGuiScreen((GuiScreen) screen);
        }
    }
}
