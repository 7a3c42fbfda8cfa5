package com.galsatix.jslifemodule.enums;

/**
 * Task states for filtering; All selects every state rather than naming one.
 */
public enum TaskStatusEnum {
    Unprocess,//未处理

    Processing,//处理中

    Unevaluate,//未评价

    Completion,//完成

    All//全部
}
