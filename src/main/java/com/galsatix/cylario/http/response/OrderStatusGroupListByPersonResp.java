/*
 * Serializable response listing order counts grouped by status for a person. Each entry pairs a
 * status name, a status code and a count, all held as text, and the outer class only wraps the
 * list.
 */
package com.galsatix.cylario.http.response;

import java.io.Serializable;
import java.util.List;

public class OrderStatusGroupListByPersonResp implements Serializable{


    /**
     * Null until set, and getStatusList returns it as is without substituting an empty list.
     */
    private List<StatusListBean> statusList;

    public List<StatusListBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<StatusListBean> statusList) {
        this.statusList = statusList;
    }



    /**
     * Static nested so it can be built without an outer instance, and Serializable because the
     * outer list holds it.
     */
    public static class StatusListBean implements Serializable{
        /**
         * nodeStatusName : 处理中
         * counts : 0
         * nodeStatusCode : 02
         */

        private String nodeStatusName;
        /**
         * A count such as "0" kept as text. Arithmetic needs Integer.parseInt first, which throws
         * on null or non-numeric input.
         */
        private String counts;
        /**
         * Codes keep their leading zero, for example "02", so they must be compared as strings and
         * not as numbers.
         */
        private String nodeStatusCode;//节点状态编码00：待内部受理02：物业处理中03:【回访】待评价

        public String getNodeStatusName() {
            return nodeStatusName;
        }

        public void setNodeStatusName(String nodeStatusName) {
            this.nodeStatusName = nodeStatusName;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getNodeStatusCode() {
            return nodeStatusCode;
        }

        public void setNodeStatusCode(String nodeStatusCode) {
            this.nodeStatusCode = nodeStatusCode;
        }
    }

}
