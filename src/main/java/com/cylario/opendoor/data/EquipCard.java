/*
 * Card record persisted through LitePal, holding a card id, physical card number and facade
 * number. It is listed under each EquipDevice's cards and can be cloned into an independent copy.
 */
package com.cylario.opendoor.data;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class EquipCard extends LitePalSupport implements Serializable, Cloneable {

    private String cardId;
    private String physicsCardNo;
    private String facadeNo;

    /**
     * Copies through super.clone(); if that throws CloneNotSupportedException, the trace is
     * printed and null is returned, so callers should check for null.
     */
    @Override
    public EquipCard clone() {
        EquipCard equipCardClone = null;
        try {
            equipCardClone = (EquipCard) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return equipCardClone;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPhysicsCardNo() {
        return physicsCardNo;
    }

    public void setPhysicsCardNo(String physicsCardNo) {
        this.physicsCardNo = physicsCardNo;
    }

    public String getFacadeNo() {
        return facadeNo;
    }

    public void setFacadeNo(String facadeNo) {
        this.facadeNo = facadeNo;
    }


}
