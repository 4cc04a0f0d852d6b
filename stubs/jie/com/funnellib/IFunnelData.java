// Stand-in for funnellib's IFunnelData (no published coordinates): one funnel level's colour and label.
package jie.com.funnellib;

public interface IFunnelData {
    int getColor();

    String getLabel();
}
