/*
 * Holds a function's name and its configuration remark as two public strings, with no accessors or
 * checks.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

public class OpenFunction implements Serializable {
    /**
     * 名称
     */
    public String funcName;
    /**
     * 配置说明
     */
    public String remark;
}
