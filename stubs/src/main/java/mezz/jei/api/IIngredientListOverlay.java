// Stand-in for JEI's IIngredientListOverlay.
package mezz.jei.api;

public interface IIngredientListOverlay {
    Object getIngredientUnderMouse();
}
