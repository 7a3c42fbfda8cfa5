package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

/**
 * Phone number of a car's owner, looked up by plate (query_car_owner_telephone).
 */
public class CarOwnerTelResponse extends ResponseBase {
    private CarOwnerTel obj;

    public CarOwnerTel getObj() {
        return obj;
    }

    public void setObj(CarOwnerTel obj) {
        this.obj = obj;
    }

    public static class CarOwnerTel {
        private String telephone;

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
