// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
