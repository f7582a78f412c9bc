/*
 * Draws an eight-wedge ring of configurable slots plus a row of up to nine block icons taken from
 * the player's inventory, and turns clicks, buttons and one key into requests sent to the server
 * through MineAllNetwork. Slot contents and the global on/off flag are read from ClientStateCache
 * on every frame, so the screen keeps no slot data of its own and a change shows only once the
 * cache holds it. Each frame first works out which wedge or picker cell is under the mouse, then
 * paints wedges, the centre disk, slot icons, centre text and the picker, and draws the tooltip
 * last. One angle formula, getSlotCenterAngle, places wedges and icons, and getSlotIndexAt inverts
 * it to map a mouse position back to a slot index. extractValidBlockId is the shared filter that
 * decides which stacks may become block slots.
 */
package com.example.mineall.client.gui;

import com.example.mineall.client.ClientKeyHandler;
import com.example.mineall.client.ClientStateCache;
import com.example.mineall.compat.jei.JeiCompat;
import com.example.mineall.config.RadialSlotEntry;
import com.example.mineall.network.MineAllNetwork;
import com.example.mineall.network.PacketRadialAction;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Radial menu for the MineAll slot configuration, with a picker for block items from the player's inventory.
 */
@SideOnly(Side.CLIENT)
public class GuiMineAllRadial extends GuiContainer {

	/**
	 * Each wedge spans 2π/8, which is 45 degrees. Drawing, hit testing and the centre angles all
	 * divide by this value.
	 */
	private static final int SLOT_COUNT = 8;
	private static final double INNER_RADIUS = 43.0D;
	private static final double OUTER_RADIUS = 96.0D;
	/**
	 * The accent band runs from 91.5 out to the wedge's outer edge. That makes it 4.5 pixels wide
	 * normally and 8.5 pixels on a hovered wedge, whose outer edge grows to 100.
	 */
	private static final double ACCENT_INNER_RADIUS = 91.5D;
	/**
	 * This angle is trimmed from each side of a wedge. Neighbouring wedges are therefore 3.2
	 * degrees apart, and each wedge is drawn over 41.8 of its 45 degrees.
	 */
	private static final double GAP_RADIANS = Math.toRadians(1.6D);
	private static final int ARC_SEGMENTS = 14;

	private static final int BTN_RESET = 1;
	private static final int BTN_ADD_HELD = 2;
	private static final int BTN_CLOSE = 3;

	/**
	 * This caps both the number of distinct blocks collected from the inventory and the number of
	 * picker cells drawn. With 18-pixel cells the bar is 162 pixels wide.
	 */
	private static final int INV_PICKER_MAX = 9;
	private static final int INV_SLOT_SIZE = 18;

	private final EntityPlayer player;
	private final List<ItemStack> inventoryBlocks = new ArrayList<ItemStack>();

	private int wheelCenterX;
	private int wheelCenterY;
	/**
	 * -1 means nothing is hovered. Both fields are rewritten by updateHoverStates before each draw
	 * and each click.
	 */
	private int hoveredSlot = -1;
	private int hoveredInvIndex = -1;

	public GuiMineAllRadial(Container container, EntityPlayer player) {
		super(container);
		this.player = player;
		// The panel is 240 by 264 pixels. Every position below is an offset from its top-left
		// corner.
		this.field_146999_f = 240;
		this.field_147000_g = 264;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		// The button list is cleared before buttons are added, so calling this again, for example
		// after a resize, does not duplicate the three buttons.
		this.field_146292_n.clear();
		// The wheel is centred horizontally, 105 pixels below the top. A hovered wedge reaches
		// radius 104 at most, so the wheel ends above the button row at top+210.
		this.wheelCenterX = this.field_147003_i + this.field_146999_f / 2;
		this.wheelCenterY = this.field_147009_r + 105;

		int btnY = this.field_147009_r + 210;
		this.func_189646_b(new GuiButton(BTN_RESET, this.field_147003_i + 4, btnY, 80, 18, I18n.func_135052_a("gui.mineall.radial.reset")));
		this.func_189646_b(new GuiButton(BTN_ADD_HELD, this.field_147003_i + 88, btnY, 84, 18, I18n.func_135052_a("gui.mineall.radial.add_held")));
		this.func_189646_b(new GuiButton(BTN_CLOSE, this.field_147003_i + 176, btnY, 60, 18, I18n.func_135052_a("gui.mineall.radial.close")));

		this.rebuildInventoryBlocks();
	}

	/**
	 * This refreshes only the picker from the player's current inventory. The wheel needs no
	 * refresh because it reads ClientStateCache on every frame.
	 */
	public void onStateSynced() {
		this.rebuildInventoryBlocks();
	}

	/**
	 * Inventory slots are scanned in index order, keeping the first stack for each distinct block
	 * id until nine are found. Because ids are compared after extractValidBlockId maps them, lit
	 * and unlit redstone ore fill only one cell between them.
	 */
	private void rebuildInventoryBlocks() {
		inventoryBlocks.clear();
		if (this.player == null) {
			return;
		}
		Set<String> seenIds = new LinkedHashSet<String>();
		for (int i = 0; i < this.player.field_71071_by.func_70302_i_(); i++) {
			ItemStack stack = this.player.field_71071_by.func_70301_a(i);
			String blockId = extractValidBlockId(stack);
			if (blockId != null && seenIds.add(blockId)) {
				ItemStack icon = stack.func_77946_l();
				// The icon is set to a count of one, so the picker shows no stack size.
				icon.func_190920_e(1);
				inventoryBlocks.add(icon);
				if (inventoryBlocks.size() >= INV_PICKER_MAX) {
					break;
				}
			}
		}
	}

	/**
	 * Returns null for any stack that cannot fill a block slot. That covers null or empty stacks,
	 * items that are not ItemBlock, a null block, three specific excluded blocks, blocks whose
	 * default-state material fails the check below, and blocks with no registry name. Otherwise it
	 * returns the registry name as a string.
	 */
	public static String extractValidBlockId(ItemStack stack) {
		if (stack == null || stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemBlock)) {
			return null;
		}
		Block block = ((ItemBlock) stack.func_77973_b()).func_179223_d();
		if (block == null || block == Blocks.field_150350_a || block == Blocks.field_150357_h || block == Blocks.field_180401_cv) {
			return null;
		}
		IBlockState defaultState = block.func_176223_P();
		if (defaultState.func_185904_a().func_76224_d()) {
			return null;
		}
		ResourceLocation regName = block.getRegistryName();
		if (regName == null) {
			return null;
		}
		String id = regName.toString();
		// Lit redstone ore is stored under the ID of the regular redstone ore.
		if ("minecraft:lit_redstone_ore".equals(id)) {
			return "minecraft:redstone_ore";
		}
		return id;
	}

	/**
	 * A slotIndex below zero asks the server to choose the slot. The method returns true as soon
	 * as the packet is sent, which does not mean the server accepted it. Chat warnings are shown
	 * only when the client and its player exist.
	 */
	public boolean assignItemStackFromExternal(int slotIndex, ItemStack stack) {
		String blockId = extractValidBlockId(stack);
		if (blockId == null) {
			if (this.field_146297_k != null && this.field_146297_k.field_71439_g != null) {
				TextComponentTranslation msg = new TextComponentTranslation("gui.mineall.radial.invalid_block");
				msg.func_150256_b().func_150238_a(TextFormatting.RED);
				this.field_146297_k.field_71439_g.func_145747_a(msg);
			}
			return false;
		}
		// The client rejects a request only when no slot is given, no cached slot is empty and the
		// block is not yet registered. A block that is already registered is still sent even when
		// every slot is full, and the server decides what to do with it.
		if (slotIndex < 0 && findFirstEmptySlot() < 0 && !isAlreadyRegistered(blockId)) {
			if (this.field_146297_k != null && this.field_146297_k.field_71439_g != null) {
				TextComponentTranslation msg = new TextComponentTranslation("gui.mineall.radial.slots_full");
				msg.func_150256_b().func_150238_a(TextFormatting.RED);
				this.field_146297_k.field_71439_g.func_145747_a(msg);
			}
			return false;
		}
		// The packet carries the mapped block id, so a stack of lit redstone ore is sent as
		// redstone ore. The stack's func_77960_j value is sent with it.
		MineAllNetwork.INSTANCE.sendToServer(PacketRadialAction.assignBlock(slotIndex, blockId, stack.func_77960_j()));
		return true;
	}

	/**
	 * This scans the whole cached list, which may be longer or shorter than SLOT_COUNT. It returns
	 * -1 if no entry is empty.
	 */
	private static int findFirstEmptySlot() {
		List<RadialSlotEntry> slots = ClientStateCache.getSlots();
		for (int i = 0; i < slots.size(); i++) {
			if (slots.get(i).isEmpty()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only BLOCK entries are compared. Category slots never count as registering a block id.
	 */
	private static boolean isAlreadyRegistered(String blockId) {
		List<RadialSlotEntry> slots = ClientStateCache.getSlots();
		for (RadialSlotEntry entry : slots) {
			if (entry.getType() == RadialSlotEntry.SlotType.BLOCK && blockId.equals(entry.getBlockId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The box is 36 by 36, centred on the ring's mid radius of 69.5. For slot 2, at angle 0, sx is
	 * round(cx + 69.5), which is cx + 70, so the box spans cx+52 to cx+88.
	 */
	public Rectangle getSlotHitRect(int slotIndex) {
		double centerAngle = getSlotCenterAngle(slotIndex);
		double midRadius = (INNER_RADIUS + OUTER_RADIUS) / 2.0D;
		int sx = (int) Math.round(this.wheelCenterX + Math.cos(centerAngle) * midRadius);
		int sy = (int) Math.round(this.wheelCenterY + Math.sin(centerAngle) * midRadius);
		return new Rectangle(sx - 18, sy - 18, 36, 36);
	}

	/**
	 * A single rectangle covering the whole 240 by 264 panel.
	 */
	public List<Rectangle> getExtraJeiAreas() {
		List<Rectangle> areas = new ArrayList<Rectangle>();
		areas.add(new Rectangle(this.field_147003_i, this.field_147009_r, this.field_146999_f, this.field_147000_g));
		return areas;
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.func_146276_q_();
		// Hover is updated before the superclass draw, so the wedges and picker drawn inside it
		// use this frame's mouse position. The tooltip is drawn afterwards so it sits above
		// everything else.
		this.updateHoverStates(mouseX, mouseY);
		super.func_73863_a(mouseX, mouseY, partialTicks);
		this.drawHoverTooltip(mouseX, mouseY);
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.mineall.radial.title"), this.wheelCenterX, this.field_147009_r + 2, 0xFFFFFF);

		// Positions past the end of the cached list are drawn as empty slots, and cached entries
		// past index 7 are ignored. Slot contents are drawn in a second loop after the wedges and
		// the centre disk, so icons are not covered by later wedges.
		List<RadialSlotEntry> slots = ClientStateCache.getSlots();
		for (int i = 0; i < SLOT_COUNT; i++) {
			RadialSlotEntry entry = i < slots.size() ? slots.get(i) : RadialSlotEntry.empty();
			this.drawRadialWedge(i, entry, i == this.hoveredSlot);
		}

		this.drawFilledCircle(this.wheelCenterX, this.wheelCenterY, INNER_RADIUS - 3.0D, 0xCC11161E);
		// The thin ring around the centre disk shows the global flag, cyan when enabled and dark
		// red when disabled.
		this.drawRingOutline(this.wheelCenterX, this.wheelCenterY, INNER_RADIUS - 3.0D, INNER_RADIUS - 1.5D,
				ClientStateCache.isEnabled() ? 0xFF33D1FF : 0xFF884444);

		for (int i = 0; i < SLOT_COUNT; i++) {
			RadialSlotEntry entry = i < slots.size() ? slots.get(i) : RadialSlotEntry.empty();
			this.drawSlotContent(i, entry, i == this.hoveredSlot);
		}

		this.drawCenterInfo(slots);
		this.drawInventoryPicker(mouseX, mouseY);
	}

	private void drawRadialWedge(int slotIndex, RadialSlotEntry entry, boolean hovered) {
		double centerAngle = getSlotCenterAngle(slotIndex);
		// Half a step is π/8. For slot 0, centred at -π/2, the wedge runs from -π/2 - π/8 + gap to
		// -π/2 + π/8 - gap.
		double halfStep = Math.PI / SLOT_COUNT;
		double startAngle = centerAngle - halfStep + GAP_RADIANS;
		double endAngle = centerAngle + halfStep - GAP_RADIANS;

		int fillColor;
		int accentColor;
		// There are three colour sets, for empty, enabled and disabled entries, and each has a
		// brighter hover variant.
		if (entry.isEmpty()) {
			fillColor = hovered ? 0xBB3A4252 : 0x991D222B;
			accentColor = hovered ? 0xFF8C9BB5 : 0xFF3A4252;
		} else if (entry.isEnabled()) {
			fillColor = hovered ? 0xDD4D3319 : 0xBB192536;
			accentColor = hovered ? 0xFFFF981A : 0xFF2CC5F0;
		} else {
			fillColor = hovered ? 0xCC4A2424 : 0xAA26191D;
			accentColor = hovered ? 0xFFFF6666 : 0xFF8A3838;
		}

		double outerR = hovered ? OUTER_RADIUS + 4.0D : OUTER_RADIUS;
		drawSectorStrip(this.wheelCenterX, this.wheelCenterY, INNER_RADIUS, outerR, startAngle, endAngle, fillColor);
		// The accent strip is drawn over the outer part of the fill strip, so it replaces the fill
		// colour in that band.
		drawSectorStrip(this.wheelCenterX, this.wheelCenterY, ACCENT_INNER_RADIUS, outerR, startAngle, endAngle, accentColor);
	}

	private void drawSlotContent(int slotIndex, RadialSlotEntry entry, boolean hovered) {
		double centerAngle = getSlotCenterAngle(slotIndex);
		// Icons sit at radius 67.5, two pixels inside the ring's mid radius. The 16-pixel item is
		// drawn from an offset of (-8, -10), which centres it horizontally and lifts it slightly
		// to leave room for the badge below.
		double iconRadius = (INNER_RADIUS + OUTER_RADIUS) / 2.0D - 2.0D;
		int iconCenterX = (int) Math.round(this.wheelCenterX + Math.cos(centerAngle) * iconRadius);
		int iconCenterY = (int) Math.round(this.wheelCenterY + Math.sin(centerAngle) * iconRadius);

		if (entry.isEmpty()) {
			this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.mineall.radial.empty_short"), iconCenterX,
					iconCenterY - 4, hovered ? 0xFFFFFF : 0x8899AA);
			return;
		}

		ItemStack stack = entry.createDisplayStack();
		if (!stack.func_190926_b()) {
			// Item lighting and depth are switched on only around the item draw and switched off
			// again before the text is drawn.
			RenderHelper.func_74520_c();
			GlStateManager.func_179126_j();
			this.field_146296_j.func_180450_b(stack, iconCenterX - 8, iconCenterY - 10);
			GlStateManager.func_179097_i();
			RenderHelper.func_74518_a();
		}

		String badge = entry.isEnabled() ? "ON" : "OFF";
		int badgeColor = entry.isEnabled() ? 0x55FF55 : 0xFF5555;
		// The badge is translated to eight pixels below the icon centre and then scaled to 0.75.
		// The push and pop keep the scale from affecting later drawing.
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(iconCenterX, iconCenterY + 8, 0.0F);
		GlStateManager.func_179152_a(0.75F, 0.75F, 1.0F);
		this.func_73732_a(this.field_146289_q, badge, 0, 0, badgeColor);
		GlStateManager.func_179121_F();
	}

	private void drawCenterInfo(List<RadialSlotEntry> slots) {
		// There are three modes. A hovered empty slot gets empty text and a hint. A hovered filled
		// slot gets a large icon, its name and its state. Otherwise, including a hovered index
		// beyond the cached list, the global state and usage hints are shown.
		if (this.hoveredSlot >= 0 && this.hoveredSlot < slots.size()) {
			RadialSlotEntry entry = slots.get(this.hoveredSlot);
			if (entry.isEmpty()) {
				this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.mineall.radial.empty"), this.wheelCenterX,
						this.wheelCenterY - 10, 0xCCCCCC);
				this.drawScaledCenteredText(I18n.func_135052_a("gui.mineall.radial.hint_empty"), this.wheelCenterX,
						this.wheelCenterY + 6, 0.72F, 0x99AABB);
				return;
			}

			ItemStack stack = entry.createDisplayStack();
			if (!stack.func_190926_b()) {
				RenderHelper.func_74520_c();
				GlStateManager.func_179126_j();
				GlStateManager.func_179094_E();
				// The item is doubled to 32 pixels. The offset of (-16, -29) centres it
				// horizontally and places it from y-29 to y+3, just above the label at y+5.
				GlStateManager.func_179109_b(this.wheelCenterX - 16, this.wheelCenterY - 29, 0.0F);
				GlStateManager.func_179152_a(2.0F, 2.0F, 1.0F);
				this.field_146296_j.func_180450_b(stack, 0, 0);
				GlStateManager.func_179121_F();
				GlStateManager.func_179097_i();
				RenderHelper.func_74518_a();
			}

			String label = getEntryDisplayName(entry, stack);
			// Names longer than 18 characters are cut so they fit inside the inner disk.
			this.drawScaledCenteredText(trimLabel(label, 18), this.wheelCenterX, this.wheelCenterY + 5, 0.85F, 0xFFFFFF);
			String stateText = I18n.func_135052_a(entry.isEnabled() ? "gui.mineall.radial.state_on" : "gui.mineall.radial.state_off");
			int stateColor = entry.isEnabled() ? 0x55FF55 : 0xFF5555;
			this.drawScaledCenteredText(stateText, this.wheelCenterX, this.wheelCenterY + 15, 0.80F, stateColor);

			if (entry.isGlassBlock()) {
				this.drawScaledCenteredText(I18n.func_135052_a("gui.mineall.radial.glass_hint"), this.wheelCenterX,
						this.wheelCenterY + 25, 0.75F, 0xFFD54F);
			}
			return;
		}

		String globalState = ClientStateCache.isEnabled() ? "MineAll: ON" : "MineAll: OFF";
		int globalColor = ClientStateCache.isEnabled() ? 0x55FF55 : 0xAAAAAA;
		this.func_73732_a(this.field_146289_q, globalState, this.wheelCenterX, this.wheelCenterY - 14, globalColor);
		this.drawScaledCenteredText(I18n.func_135052_a("gui.mineall.radial.hint_click"), this.wheelCenterX, this.wheelCenterY - 1,
				0.72F, 0xDDDDDD);
		// The source hint changes depending on whether JEI is loaded.
		String sourceHint = I18n.func_135052_a(JeiCompat.isJeiLoaded() ? "gui.mineall.radial.hint_jei" : "gui.mineall.radial.hint_no_jei");
		this.drawScaledCenteredText(sourceHint, this.wheelCenterX, this.wheelCenterY + 11, 0.70F, 0x88CCFF);
	}

	private void drawInventoryPicker(int mouseX, int mouseY) {
		int labelY = this.field_147009_r + 231;
		this.field_146289_q.func_78276_b(I18n.func_135052_a("gui.mineall.radial.inv_picker"), this.field_147003_i + 8, labelY, 0xCCCCCC);

		int barX = this.field_147003_i + 39;
		int barY = this.field_147009_r + 242;
		int totalWidth = INV_PICKER_MAX * INV_SLOT_SIZE;
		// The dark background extends two pixels beyond the nine cells on every side.
		func_73734_a(barX - 2, barY - 2, barX + totalWidth + 2, barY + INV_SLOT_SIZE + 2, 0xAA0D1117);

		RenderHelper.func_74520_c();
		GlStateManager.func_179126_j();
		// All nine cells are drawn even when fewer blocks were found, so the bar keeps a fixed
		// size. Icons are drawn only in the filled cells.
		for (int i = 0; i < INV_PICKER_MAX; i++) {
			int sx = barX + i * INV_SLOT_SIZE;
			boolean hovered = i == this.hoveredInvIndex;
			func_73734_a(sx + 1, barY + 1, sx + INV_SLOT_SIZE - 1, barY + INV_SLOT_SIZE - 1,
					hovered ? 0x885588CC : 0x66222A36);
			if (i < inventoryBlocks.size()) {
				this.field_146296_j.func_180450_b(inventoryBlocks.get(i), sx + 1, barY + 1);
			}
		}
		GlStateManager.func_179097_i();
		RenderHelper.func_74518_a();
	}

	private void drawHoverTooltip(int mouseX, int mouseY) {
		// A hovered picker cell takes priority, so only one tooltip is drawn per frame.
		if (this.hoveredInvIndex >= 0 && this.hoveredInvIndex < inventoryBlocks.size()) {
			this.func_146285_a(inventoryBlocks.get(this.hoveredInvIndex), mouseX, mouseY);
			return;
		}
		if (this.hoveredSlot >= 0) {
			RadialSlotEntry entry = ClientStateCache.getSlot(this.hoveredSlot);
			if (!entry.isEmpty()) {
				ItemStack stack = entry.createDisplayStack();
				List<String> lines = new ArrayList<String>();
				lines.add(getEntryDisplayName(entry, stack));
				lines.add((entry.isEnabled() ? TextFormatting.GREEN : TextFormatting.RED)
						+ I18n.func_135052_a(entry.isEnabled() ? "gui.mineall.radial.state_on" : "gui.mineall.radial.state_off"));
				if (entry.isGlassBlock()) {
					lines.add(TextFormatting.YELLOW + I18n.func_135052_a("gui.mineall.radial.glass_notice"));
				}
				// Fixed categories get a different hint because a right click does not clear them.
				String hintKey = entry.isFixedCategory() ? "gui.mineall.radial.hint_click_fixed" : "gui.mineall.radial.hint_click";
				lines.add(TextFormatting.GRAY + I18n.func_135052_a(hintKey));
				this.func_146283_a(lines, mouseX, mouseY);
			}
		}
	}

	/**
	 * Categories are named before the empty check and the display stack is consulted. If the
	 * display stack is empty, the raw block id is used as the name.
	 */
	private static String getEntryDisplayName(RadialSlotEntry entry, ItemStack displayStack) {
		if (entry.getType() == RadialSlotEntry.SlotType.CATEGORY_ORES) {
			return I18n.func_135052_a("gui.mineall.radial.category_ores");
		}
		if (entry.getType() == RadialSlotEntry.SlotType.CATEGORY_LOGS) {
			return I18n.func_135052_a("gui.mineall.radial.category_logs");
		}
		if (entry.isEmpty()) {
			return I18n.func_135052_a("gui.mineall.radial.empty");
		}
		if (!displayStack.func_190926_b()) {
			return displayStack.func_82833_r();
		}
		return entry.getBlockId();
	}

	/**
	 * The result has maxChars - 1 characters plus "...". With 18, a 25-character name becomes its
	 * first 17 characters followed by "...", for a total of 20. A null text is returned as is.
	 */
	private String trimLabel(String text, int maxChars) {
		if (text != null && text.length() > maxChars) {
			return text.substring(0, maxChars - 1) + "...";
		}
		return text;
	}

	/**
	 * The translation comes before the scale, so the text is centred on (x, y) and shrinks around
	 * that point instead of drifting toward the origin.
	 */
	private void drawScaledCenteredText(String text, int x, int y, float scale, int color) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(x, y, 0.0F);
		GlStateManager.func_179152_a(scale, scale, 1.0F);
		this.func_73732_a(this.field_146289_q, text, 0, 0, color);
		GlStateManager.func_179121_F();
	}

	public int getSlotIndexAt(int mouseX, int mouseY) {
		double dx = mouseX - this.wheelCenterX;
		double dy = mouseY - this.wheelCenterY;
		double dist = Math.hypot(dx, dy);
		// Clicks inside the centre disk miss. The outer limit of 104 matches the 100-pixel radius
		// of a hovered wedge plus some slack.
		if (dist < INNER_RADIUS || dist > OUTER_RADIUS + 8.0D) {
			return -1;
		}
		double angle = Math.atan2(dy, dx);
		// Slot 0 is centred at the top, so its wedge starts half a step before -PI/2.
		double startBoundary = -Math.PI / 2.0D - Math.PI / SLOT_COUNT;
		// Measuring from the start of slot 0 lets a plain floor division pick the slot. If the
		// mouse is straight right, angle 0 gives normalized = π/2 + π/8 = 5π/8, and 5π/8 divided
		// by π/4 is 2.5, which floors to slot 2. If the mouse is straight up, normalized is π/8,
		// which gives slot 0.
		double normalized = angle - startBoundary;
		double twoPi = Math.PI * 2.0D;
		// atan2 returns values in [-π, π], and the offset moves them by 5π/8. The loops bring the
		// result back into [0, 2π), and the final modulo guards against rounding up to exactly 8.
		while (normalized < 0) {
			normalized += twoPi;
		}
		while (normalized >= twoPi) {
			normalized -= twoPi;
		}
		return (int) Math.floor(normalized / (twoPi / SLOT_COUNT)) % SLOT_COUNT;
	}

	private void updateHoverStates(int mouseX, int mouseY) {
		this.hoveredSlot = this.getSlotIndexAt(mouseX, mouseY);
		int barX = this.field_147003_i + 39;
		int barY = this.field_147009_r + 242;
		if (mouseX >= barX && mouseX < barX + (INV_PICKER_MAX * INV_SLOT_SIZE)
				&& mouseY >= barY && mouseY < barY + INV_SLOT_SIZE) {
			// The column comes from x alone, because the bounds check above has already limited y
			// to the bar. Columns past the number of collected blocks count as no hover.
			int idx = (mouseX - barX) / INV_SLOT_SIZE;
			this.hoveredInvIndex = (idx >= 0 && idx < inventoryBlocks.size()) ? idx : -1;
		} else {
			this.hoveredInvIndex = -1;
		}
	}

	private static double getSlotCenterAngle(int slotIndex) {
		// Index 0 points straight up, because screen y grows downward, and each following index is
		// 45 degrees further clockwise on screen.
		return -Math.PI / 2.0D + slotIndex * (2.0D * Math.PI / SLOT_COUNT);
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		super.func_73864_a(mouseX, mouseY, mouseButton);
		// Hover is recomputed here because a click can arrive before a draw has updated it for
		// this mouse position.
		this.updateHoverStates(mouseX, mouseY);

		// A left click on a picker cell adds that block and stops, so it cannot also act on a
		// wedge.
		if (mouseButton == 0 && this.hoveredInvIndex >= 0 && this.hoveredInvIndex < this.inventoryBlocks.size()) {
			this.assignItemStackFromExternal(-1, this.inventoryBlocks.get(this.hoveredInvIndex));
			return;
		}

		if (this.hoveredSlot >= 0) {
			RadialSlotEntry entry = ClientStateCache.getSlot(this.hoveredSlot);
			// On a filled wedge, a left click toggles it and a right click clears it. Fixed
			// categories can be toggled but not cleared. Clicks on empty wedges send nothing.
			if (mouseButton == 0 && !entry.isEmpty()) {
				MineAllNetwork.INSTANCE.sendToServer(PacketRadialAction.toggleSlot(this.hoveredSlot));
			} else if (mouseButton == 1 && !entry.isEmpty() && !entry.isFixedCategory()) {
				MineAllNetwork.INSTANCE.sendToServer(PacketRadialAction.clearSlot(this.hoveredSlot));
			}
		}
	}

	@Override
	protected void func_146284_a(GuiButton button) throws IOException {
		// Buttons whose field_146124_l is false are ignored.
		if (!button.field_146124_l) {
			return;
		}
		if (button.field_146127_k == BTN_RESET) {
			MineAllNetwork.INSTANCE.sendToServer(PacketRadialAction.resetDefaults());
		} else if (button.field_146127_k == BTN_ADD_HELD) {
			if (this.field_146297_k.field_71439_g != null) {
				ItemStack held = this.field_146297_k.field_71439_g.func_184614_ca();
				// The held stack is checked here first so that an invalid stack produces the
				// not-holding-block message rather than the generic invalid-block message.
				if (extractValidBlockId(held) != null) {
					this.assignItemStackFromExternal(-1, held);
				} else {
					TextComponentTranslation warn = new TextComponentTranslation("gui.mineall.radial.not_holding_block");
					warn.func_150256_b().func_150238_a(TextFormatting.RED);
					this.field_146297_k.field_71439_g.func_145747_a(warn);
				}
			}
		} else if (button.field_146127_k == BTN_CLOSE) {
			this.field_146297_k.field_71439_g.func_71053_j();
		}
	}

	@Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException {
		// The key bound to KEY_OPEN_GUI also closes the screen, so one key both opens and closes
		// it. Every other key goes to the superclass.
		if (keyCode == ClientKeyHandler.KEY_OPEN_GUI.func_151463_i()) {
			this.field_146297_k.field_71439_g.func_71053_j();
			return;
		}
		super.func_73869_a(typedChar, keyCode);
	}

	private static void drawSectorStrip(int cx, int cy, double innerR, double outerR,
									 double startAngle, double endAngle, int argb) {
		// The colour is unpacked from ARGB into floats. For 0xBB192536, alpha is 0xBB/255, about
		// 0.73, red is 0x19/255, about 0.10, green is 0x25/255 and blue is 0x36/255.
		float a = ((argb >>> 24) & 0xFF) / 255.0F;
		float r = ((argb >>> 16) & 0xFF) / 255.0F;
		float g = ((argb >>> 8) & 0xFF) / 255.0F;
		float b = (argb & 0xFF) / 255.0F;

		// Untextured, alpha-blended drawing needs texturing and alpha testing turned off and
		// blending turned on. The end of the method restores textures, turns alpha testing back on
		// and turns blending off.
		GlStateManager.func_179090_x();
		GlStateManager.func_179147_l();
		GlStateManager.func_179118_c();
		GlStateManager.func_187428_a(
				GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
		GlStateManager.func_179103_j(GL11.GL_SMOOTH);

		Tessellator tess = Tessellator.func_178181_a();
		BufferBuilder buf = tess.func_178180_c();
		buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181706_f);

		// Each of the 15 angle steps adds an outer vertex and then an inner vertex. The strip of
		// 30 vertices forms 28 triangles that fill the arc. The wedge is a polygon of 14 straight
		// segments, not a true arc.
		for (int i = 0; i <= ARC_SEGMENTS; i++) {
			double t = i / (double) ARC_SEGMENTS;
			double ang = startAngle + (endAngle - startAngle) * t;
			double cos = Math.cos(ang);
			double sin = Math.sin(ang);
			buf.func_181662_b(cx + cos * outerR, cy + sin * outerR, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(cx + cos * innerR, cy + sin * innerR, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
		}

		tess.func_78381_a();

		GlStateManager.func_179103_j(GL11.GL_FLAT);
		GlStateManager.func_179084_k();
		GlStateManager.func_179141_d();
		GlStateManager.func_179098_w();
	}

	private static void drawFilledCircle(int cx, int cy, double radius, int argb) {
		float a = ((argb >>> 24) & 0xFF) / 255.0F;
		float r = ((argb >>> 16) & 0xFF) / 255.0F;
		float g = ((argb >>> 8) & 0xFF) / 255.0F;
		float b = (argb & 0xFF) / 255.0F;

		GlStateManager.func_179090_x();
		GlStateManager.func_179147_l();
		GlStateManager.func_179118_c();
		GlStateManager.func_187428_a(
				GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

		Tessellator tess = Tessellator.func_178181_a();
		BufferBuilder buf = tess.func_178180_c();
		// The fan starts at the centre vertex and then adds 41 rim points. Index 40 repeats the
		// angle of index 0, which closes the circle.
		buf.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
		buf.func_181662_b(cx, cy, 0.0D).func_181666_a(r, g, b, a).func_181675_d();

		int segs = 40;
		for (int i = 0; i <= segs; i++) {
			double ang = Math.PI * 2.0D * i / segs;
			buf.func_181662_b(cx + Math.cos(ang) * radius, cy + Math.sin(ang) * radius, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
		}

		tess.func_78381_a();
		GlStateManager.func_179084_k();
		GlStateManager.func_179141_d();
		GlStateManager.func_179098_w();
	}

	private static void drawRingOutline(int cx, int cy, double innerR, double outerR, int argb) {
		// This is a full-circle strip from 0 to 2π. As called above, it is a 1.5-pixel ring at
		// radius 40 to 41.5, drawn with 14 segments.
		drawSectorStrip(cx, cy, innerR, outerR, 0.0D, Math.PI * 2.0D, argb);
	}
}
