package com.galsatix.cylario.http.responseBean;

public class QuestionInfo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
