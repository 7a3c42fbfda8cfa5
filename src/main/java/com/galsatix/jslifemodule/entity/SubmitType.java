package com.galsatix.jslifemodule.entity;

public class SubmitType {
    private String recordId;
    private String typeCode;
    private String typeName;
    private String status;
    private String policy;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
