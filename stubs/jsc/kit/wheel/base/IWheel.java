// Stand-in for jsc.kit.wheel's IWheel (published only on a defunct repository): an item a wheel shows.
package jsc.kit.wheel.base;

public interface IWheel {
    String getShowText();
}
