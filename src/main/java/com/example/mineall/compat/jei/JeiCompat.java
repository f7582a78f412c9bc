/*
 * Checks whether JEI is loaded and, on the client, registers the JEI drag handler on the Forge
 * event bus only when it is, loading that class by name so it is never referenced directly. Any
 * error while loading or constructing it is logged as a warning and swallowed.
 */
package com.example.mineall.compat.jei;

import com.example.mineall.MineAll;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * JEI 連携の有無を集約するヘルパ。
 *
 * <p>JEI 非導入環境でもクラスロードエラーを起こさないよう、JEI 連携クラスを直接参照しない。
 */
public final class JeiCompat {

    private JeiCompat() {
    }

    public static boolean isJeiLoaded() {
        return Loader.isModLoaded("jei");
    }

    @SideOnly(Side.CLIENT)
    public static void registerClientHandlersIfLoaded() {
        if (!isJeiLoaded()) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("com.example.mineall.compat.jei.JeiRadialClickHandler");
            MinecraftForge.EVENT_BUS.register(clazz.newInstance());
            MineAll.logger.info("JEI 連携イベントハンドラを登録しました。");
        } catch (Throwable t) {
            MineAll.logger.warn("JEI 連携ハンドラの登録に失敗しましたが、フォールバック機能で動作を継続します。", t);
        }
    }
}
