// Stand-in for JEI's IBookmarkOverlay.
package mezz.jei.api;

public interface IBookmarkOverlay {
    Object getIngredientUnderMouse();
}
