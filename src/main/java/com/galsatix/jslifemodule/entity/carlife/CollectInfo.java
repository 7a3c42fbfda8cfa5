package com.galsatix.jslifemodule.entity.carlife;

public class CollectInfo {
    private String collectId;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
