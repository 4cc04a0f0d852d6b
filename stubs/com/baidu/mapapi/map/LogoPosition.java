// Plain stand-in for the Baidu map SDK's LogoPosition (SDK not served; names as the SDK spells them).
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom, logoPostionleftTop, logoPostionCenterBottom, logoPostionCenterTop,
    logoPostionRightBottom, logoPostionRightTop
}
