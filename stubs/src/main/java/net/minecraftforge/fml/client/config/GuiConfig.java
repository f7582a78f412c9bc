// Stand-in for FML's GuiConfig: lists the elements; Done writes edited values and posts OnConfigChangedEvent.
package net.minecraftforge.fml.client.config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;

public class GuiConfig extends GuiScreen {
    private static final int DONE = 2000;

    public final GuiScreen parentScreen;
    public final List<IConfigElement> configElements;
    public final String modID;
    public final String title;
    private final Map<String, String> edits = new LinkedHashMap<>();

    /**
     * Both restart flags are ignored here, while Forge's GuiConfig uses them to mark entries as
     * needing a world or game restart.
     */
    public GuiConfig(GuiScreen parentScreen, List<IConfigElement> configElements, String modID,
                     boolean allRequireWorldRestart, boolean allRequireMcRestart, String title) {
        this.parentScreen = parentScreen;
        this.configElements = configElements;
        this.modID = modID;
        this.title = title;
    }

    @Override
    public void func_73866_w_() {
        func_189646_b(new GuiButton(DONE, field_146294_l / 2 - 100, field_146295_m - 29, 200, 20, "Done"));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73732_a(field_146289_q, title, field_146294_l / 2, 15, 0xFFFFFF);
        int y = 40;
        for (IConfigElement e : configElements) {
            String shown = edits.containsKey(e.getName()) ? edits.get(e.getName())
                    : e.isList() ? String.join(",", (String[]) e.getList()) : String.valueOf(e.get());
            field_146289_q.func_78276_b(e.getName() + ": " + shown, 20, y, 0xFFFFFF);
            y += 12;
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /** Types a new value into an entry; a list takes its items split by commas. */
    public void setValue(String name, String value) {
        for (IConfigElement e : configElements) {
            if (e.getName().equals(name)) {
                edits.put(name, value);
                return;
            }
        }
        throw new IllegalArgumentException("No config entry " + name);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == DONE) done();
    }

    public void done() {
        boolean changed = false;
        for (IConfigElement e : configElements) {
            String value = edits.get(e.getName());
            if (value == null) continue;
            if (e.isList()) {
                String[] items = Arrays.stream(value.split(",")).map(String::trim).toArray(String[]::new);
                if (!Arrays.equals(items, e.getList())) {
                    e.set(items);
                    changed = true;
                }
            } else if (!value.equals(e.get())) {
                e.set(value);
                changed = true;
            }
        }
        if (changed) {
            // Forge's event also carries the config id and the world and restart flags; here it
            // carries only the mod id.
            MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(modID));
        }
        field_146297_k.displayGuiScreen(parentScreen);
    }
}
