package com.galsatix.jslifemodule.entity;

public class CertificateConfig {
    private boolean used;
    private boolean usedPark;
    private String password;
    private String content;

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isUsedPark() {
        return usedPark;
    }

    public void setUsedPark(boolean usedPark) {
        this.usedPark = usedPark;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
