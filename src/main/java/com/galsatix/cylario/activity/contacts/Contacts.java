package com.galsatix.cylario.activity.contacts;

/**
 * One row of the contact picker: a contact (name, phone, picked or not) or a group title row
 * (isTitle, name = the group's letter). initials is the upper-case first letter of the name's
 * pinyin ("#" for others).
 */
public class Contacts {

    private String name;
    private String telephone;
    private String initials;
    private boolean isTitle;
    private boolean isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
