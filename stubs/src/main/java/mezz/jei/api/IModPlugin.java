// Stand-in for JEI's IModPlugin.
package mezz.jei.api;

public interface IModPlugin {
    default void register(IModRegistry registry) {
    }

    default void onRuntimeAvailable(IJeiRuntime runtime) {
    }
}
