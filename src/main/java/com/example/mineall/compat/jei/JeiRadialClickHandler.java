/*
 * Lets the player drag an item from JEI's ingredient list or bookmarks onto a slot of the radial
 * screen, or click it to assign it with no slot. Mouse-input events record the stack when the
 * button is pressed and apply it on release. Draw events turn the press into a drag once the
 * pointer moves past the threshold, then draw slot highlights and the item under the cursor. Tick
 * and GUI-open events clear the shared drag state when the screen changes or a release is missed.
 */
package com.example.mineall.compat.jei;

import com.example.mineall.client.gui.GuiMineAllRadial;
import com.example.mineall.config.MineAllConfig;

import java.awt.Rectangle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;

/**
 * JEIリストからのアイテムドラッグ＆スロット割り当て。
 *
 * <p>{@link GuiMineAllRadial} 表示中に {@code GuiScreenEvent} 経由でドラッグ状態を管理する。
 * {@link MineAllJeiPlugin#onRuntimeAvailable} で取得した
 * {@link mezz.jei.api.IJeiRuntime} を利用してホバー中アイテムを取得する。
 */
@SideOnly(Side.CLIENT)
public class JeiRadialClickHandler {

    /** これ以上移動したらドラッグ扱い（移動量の二乗） */
    private static final int DRAG_THRESHOLD_SQ = 25; // 5px

    /**
     * A non-null value means a left press on a valid JEI item is in progress; every handler checks
     * this first.
     */
    private ItemStack draggingStack = null;
    /**
     * Press position in GUI-scaled coordinates, compared with later positions to measure movement.
     */
    private int pressX = 0, pressY = 0;
    /** 移動量が閾値を超えたか */
    private boolean isDragging = false;
    /** 左ボタンが離されている状態が続いたティック数 */
    private int releaseGuardTicks = 0;

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onMouseInputPre(GuiScreenEvent.MouseInputEvent.Pre e) {
        GuiScreen screen = e.getGui();
        if (!(screen instanceof GuiMineAllRadial)) {
            clearDrag();
            return;
        }
        GuiMineAllRadial radialGui = (GuiMineAllRadial) screen;

        Minecraft mc = Minecraft.func_71410_x();
        // Guards the divisions below against a zero-sized display.
        if (mc.field_71443_c <= 0 || mc.field_71440_d <= 0) {
            return;
        }
        int button = Mouse.getEventButton();
        // Converts raw pixel coordinates to GUI-scaled ones.
        int mx = Mouse.getEventX() * screen.field_146294_l / mc.field_71443_c;
        // Y is flipped because the raw value counts from the bottom edge: with display height 480
        // and screen height 240, raw Y 0 gives 240 - 0 - 1 = 239.
        int my = screen.field_146295_m - Mouse.getEventY() * screen.field_146295_m / mc.field_71440_d - 1;

        if (button == 0) {
            if (Mouse.getEventButtonState()) {
                // ── 左クリック押下: アイテム上なら記録 ────────────────────────
                ItemStack hovered = MineAllJeiPlugin.getItemStackUnderMouse();
                // Only stacks that extractValidBlockId accepts start a drag; a press anywhere else
                // drops any held stack.
                if (hovered != null && GuiMineAllRadial.extractValidBlockId(hovered) != null) {
                    draggingStack = hovered.func_77946_l();
                    // The held stack is set to a count of one, so a single item is assigned on
                    // release.
                    draggingStack.func_190920_e(1);
                    pressX = mx;
                    pressY = my;
                    isDragging = false;
                    releaseGuardTicks = 0;
                    // 押下直後にキャンセルしてアイテムリストへの伝播を防ぐ
                    e.setCanceled(true);
                } else {
                    clearDrag();
                }
            } else {
                // ── 左クリック離し: 保持中のスタックを適用して終了 ─────────────
                if (draggingStack != null) {
                    int dx = mx - pressX, dy = my - pressY;
                    // The drag counts if the draw handler already promoted it or the release is
                    // over 5 px away: dx=3 and dy=4 give 25, which is a click, while dx=4 and dy=4
                    // give 32, which is a drag.
                    boolean dragged = isDragging || (dx * dx + dy * dy > DRAG_THRESHOLD_SQ);
                    if (dragged) {
                        int targetSlot = radialGui.getSlotIndexAt(mx, my);
                        // Slots 0 and 1 are never drop targets; a drop outside 2 to
                        // RADIAL_SLOT_COUNT-1 assigns nothing but still ends the drag and consumes
                        // the release.
                        if (targetSlot >= 2 && targetSlot < MineAllConfig.RADIAL_SLOT_COUNT) {
                            radialGui.assignItemStackFromExternal(targetSlot, draggingStack);
                        }
                    } else {
                        // クリック（ドラッグなし）はスロット指定なし（-1）で登録する。
                        radialGui.assignItemStackFromExternal(-1, draggingStack);
                    }
                    clearDrag();
                    // MouseReleased をここでキャンセルしてアイテムリストへの漏れを防ぐ
                    e.setCanceled(true);
                }
            }
        } else if (button == 1) {
            // ── 右クリック押下: ドラッグ中なら中断 ───────
            if (Mouse.getEventButtonState() && draggingStack != null) {
                // Only a right press while holding a stack cancels the drag; other right-button
                // events pass through.
                clearDrag();
                e.setCanceled(true);
            }
        }
    }

    /**
     * ドラッグ中のアイコンをマウスカーソルに追従して描画。
     * 十分な移動量が確認できたときのみターゲットスロットをハイライトする。
     */
    @SubscribeEvent
    public void onDrawScreenPost(GuiScreenEvent.DrawScreenEvent.Post e) {
        if (draggingStack == null) return;
        // A draw event for any other screen ends the drag.
        if (!(e.getGui() instanceof GuiMineAllRadial)) { clearDrag(); return; }
        GuiMineAllRadial radialGui = (GuiMineAllRadial) e.getGui();

        int mx = e.getMouseX(), my = e.getMouseY();

        // ドラッグ閾値を超えたら isDragging に昇格
        if (!isDragging) {
            int dx = mx - pressX, dy = my - pressY;
            if (dx * dx + dy * dy > DRAG_THRESHOLD_SQ) isDragging = true;
        }
        // Nothing is drawn until the pointer passes the threshold, so a plain click shows no
        // floating icon.
        if (!isDragging) return;

        int hoveredTargetSlot = radialGui.getSlotIndexAt(mx, my);
        for (int slot = 2; slot < MineAllConfig.RADIAL_SLOT_COUNT; slot++) {
            Rectangle rect = radialGui.getSlotHitRect(slot);
            // Same blue for every slot; the hovered slot gets alpha 0x66 and the rest 0x28.
            int color = slot == hoveredTargetSlot ? 0x6633D1FF : 0x2833D1FF;
            Gui.func_73734_a(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, color);
        }

        Minecraft mc = Minecraft.func_71410_x();
        GlStateManager.func_179094_E();
        // 前面に描画するための Z オフセット
        GlStateManager.func_179109_b(0, 0, 300.0f);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        RenderHelper.func_74520_c();
        GlStateManager.func_179126_j();
        // Offsets by 8 so the 16-pixel item icon is centred on the cursor; the state pushed above
        // is restored in reverse order afterwards.
        mc.func_175599_af().func_180450_b(draggingStack, mx - 8, my - 8);
        GlStateManager.func_179097_i();
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        // Runs once per tick, at the end phase, and only while a stack is held.
        if (e.phase != TickEvent.Phase.END || draggingStack == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (!(mc.field_71462_r instanceof GuiMineAllRadial)) {
            clearDrag();
            return;
        }

        // ボタン解放イベントを取りこぼした場合に備え、2 ティック連続で離されていたら破棄する
        if (Mouse.isButtonDown(0)) {
            releaseGuardTicks = 0;
        } else {
            releaseGuardTicks++;
            if (releaseGuardTicks >= 2) {
                clearDrag();
            }
        }
    }

    /**
     * GUI 切替時にドラッグ状態をクリアする。
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onGuiOpen(GuiOpenEvent e) {
        // Runs at highest priority on every screen change, so no stack carries over to the next
        // screen.
        clearDrag();
    }

    /**
     * The press coordinates are left as they are; a new press rewrites them before they are read.
     */
    private void clearDrag() {
        draggingStack = null;
        isDragging    = false;
        releaseGuardTicks = 0;
    }
}
