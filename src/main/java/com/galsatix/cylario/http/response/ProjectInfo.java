package com.galsatix.cylario.http.response;

public class ProjectInfo {
    private String title;
    private boolean select;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
