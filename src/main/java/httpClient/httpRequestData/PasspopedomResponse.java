package httpClient.httpRequestData;

import httpClient.ResponseBase;

public class PasspopedomResponse extends ResponseBase {
    private PasspopedomResponse.PassPopeDomData obj;

    public PasspopedomResponse.PassPopeDomData getObj() {
        return obj;
    }

    public void setObj(PasspopedomResponse.PassPopeDomData obj) {
        this.obj = obj;
    }
}
