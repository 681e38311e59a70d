// Stand-in for the mobile ads service's video options builder (not rebuilt here).
package adoptions;

public class OptionsBuilder {
    public boolean enabled;

    public OptionsBuilder(int kind) {
    }
}
