// Plain stand-in for the Baidu trace SDK's LatestLocation (SDK not served): an entity's last position.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.Point;

public class LatestLocation extends Point {
}
