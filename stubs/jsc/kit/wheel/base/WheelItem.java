// Stand-in for jsc.kit.wheel's WheelItem (published only on a defunct repository): a text item.
package jsc.kit.wheel.base;

public class WheelItem implements IWheel {
    private final String label;

    public WheelItem(String label) {
        this.label = label;
    }

    @Override
    public String getShowText() {
        return label;
    }
}
