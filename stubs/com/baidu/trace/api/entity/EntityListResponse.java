// Plain stand-in for the Baidu trace SDK's EntityListResponse (SDK not served).
package com.baidu.trace.api.entity;

import java.util.List;

public class EntityListResponse {
    private List<EntityInfo> entities;

    public List<EntityInfo> getEntities() { return entities; }

    public void setEntities(List<EntityInfo> entities) { this.entities = entities; }
}
