/*
 * Response whose obj holds the user's community list, each entry a UserAreaAndEquip with its
 * devices.
 */
package com.cylario.opendoor.data;

import httpClient.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class AreaEquipQueryResponse extends ResponseBase implements Serializable {

    private List<UserAreaAndEquip> obj = new ArrayList<UserAreaAndEquip>();

    /**
     * When ListUtils.isEmpty reports obj empty, a fresh list is returned, so additions made to it
     * are not kept in this response.
     */
    public List<UserAreaAndEquip> getObj() {
        if (ListUtils.isEmpty(obj))
            return new ArrayList<UserAreaAndEquip>();
        return obj;
    }

    public void setObj(List<UserAreaAndEquip> obj) {
        this.obj = obj;
    }
}
