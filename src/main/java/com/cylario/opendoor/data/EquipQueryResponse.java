package com.cylario.opendoor.data;

import httpClient.ResponseBase;

import java.util.List;

/**
 * Reply of the soft-door device query: one page of devices and the page count.
 */
public class EquipQueryResponse extends ResponseBase {
    private EquipQueryData obj;

    public EquipQueryData getObj() {
        return obj;
    }

    public void setObj(EquipQueryData obj) {
        this.obj = obj;
    }

    public static class EquipQueryData {
        private List<EquipDevice> data;
        private String pageTotal;

        public List<EquipDevice> getData() {
            return data;
        }

        public void setData(List<EquipDevice> data) {
            this.data = data;
        }

        public String getPageTotal() {
            return pageTotal;
        }

        public void setPageTotal(String pageTotal) {
            this.pageTotal = pageTotal;
        }
    }
}
