// Plain stand-in for the Baidu trace SDK's ProcessOption (SDK not served): track correction settings.
package com.baidu.trace.model;

public class ProcessOption {
    private boolean needDenoise;
    private boolean needVacuate;
    private boolean needMapMatch;
    private int radiusThreshold;

    public void setNeedDenoise(boolean v) { needDenoise = v; }

    public void setNeedVacuate(boolean v) { needVacuate = v; }

    public void setNeedMapMatch(boolean v) { needMapMatch = v; }

    public void setRadiusThreshold(int v) { radiusThreshold = v; }

    public boolean isNeedDenoise() { return needDenoise; }

    public boolean isNeedVacuate() { return needVacuate; }

    public boolean isNeedMapMatch() { return needMapMatch; }

    public int getRadiusThreshold() { return radiusThreshold; }
}
