/*
 * The list methods run each element through the matching single-entity converter, and the entity
 * converters map field by field. Counts, coordinates and distance are strings on CylaRioParking
 * and numbers on JSCarLifeParking: StringUtils parsers convert them one way and String.valueOf the
 * other. The collect flag goes from the "1"/"0" string to a boolean and back.
 */
package com.galsatix.cylario.utils.carlife;

import com.galsatix.jslifemodule.entity.OpenFunction;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import java.util.ArrayList;

import util.StringUtils;

/**
 * Copies parking data between the CylaRioParking and JSCarLifeParking models. A round trip does not
 * give back every field.
 */
public class ModuleChangeUtils {

    /**
     * Null input gives an empty list, never null. A null element becomes an empty entity, not a
     * null entry.
     */
    public static ArrayList<JSCarLifeParking> CylaRioParkingList2JSCarLifeParkingList(ArrayList<CylaRioParking> jsLifeparkings) {
        ArrayList<JSCarLifeParking> jsCarLifeParkings = new ArrayList<JSCarLifeParking>();
        if (jsLifeparkings != null) {
            for (int i = 0; i < jsLifeparkings.size(); i++) {
                jsCarLifeParkings.add(CylaRioParking2JSCarLifeParking(jsLifeparkings.get(i)));
            }
        }
        return jsCarLifeParkings;
    }

    /**
     * Mirrors the list method above, element by element.
     */
    public static ArrayList<CylaRioParking> JSCarLifeParkingList2CylaRioParkingList(ArrayList<JSCarLifeParking> jsCarLifeParkings) {
        ArrayList<CylaRioParking> cylaRioParkings = new ArrayList<CylaRioParking>();
        if (jsCarLifeParkings != null) {
            for (int i = 0; i < jsCarLifeParkings.size(); i++) {
                cylaRioParkings.add(JSCarLifeParking2CylaRioParking(jsCarLifeParkings.get(i)));
            }
        }
        return cylaRioParkings;
    }

    /**
     * A null source gives a JSCarLifeParking with nothing set, not even openfunctionList.
     */
    public static JSCarLifeParking CylaRioParking2JSCarLifeParking(CylaRioParking jsLifeparkings) {
        JSCarLifeParking jsCarLifeParkings = new JSCarLifeParking();
        if (jsLifeparkings != null) {
            jsCarLifeParkings.setRemark(jsLifeparkings.getRemark());
            jsCarLifeParkings.setIsLock(jsLifeparkings.getIsLock());
            // isMap becomes text through String.valueOf; the reverse hands getIsMap back
            // unchanged.
            jsCarLifeParkings.setIsMap(String.valueOf(jsLifeparkings.getIsMap()));
            jsCarLifeParkings.setParkFeeScale(jsLifeparkings.getParkFeeScale());
            jsCarLifeParkings.setParkId(jsLifeparkings.getParkId());
            jsCarLifeParkings.setParkCode(jsLifeparkings.getParkCode());
            jsCarLifeParkings.setName(jsLifeparkings.getParkName());
            jsCarLifeParkings.setAddress(jsLifeparkings.getAddress());
            // Counts, distance and coordinates are parsed from strings. The reverse writes them
            // back with String.valueOf, so a distance of 1500 comes back as "1500.0".
            jsCarLifeParkings.setAvailableNumbers(StringUtils.string2Int(jsLifeparkings.getEmptySpaces()));
            jsCarLifeParkings.setTotalNumbers(StringUtils.string2Int(jsLifeparkings.getTotalSpace()));
            // parkQh feeds both price and feeInfo, so feeInfo is always the price value as text.
            jsCarLifeParkings.setPrice(Double.valueOf(jsLifeparkings.getParkQh()));
            jsCarLifeParkings.setFeeInfo(String.valueOf(jsLifeparkings.getParkQh()));
            jsCarLifeParkings.setDistance(StringUtils.string2Double(jsLifeparkings.getDistance()));
            jsCarLifeParkings.setImageUrl(jsLifeparkings.getParkPhoto());
            jsCarLifeParkings.setLongtitude(StringUtils.string2Double(jsLifeparkings.getLongitude()));
            jsCarLifeParkings.setLatitude(StringUtils.string2Double(jsLifeparkings.getLatitude()));
            jsCarLifeParkings.setCanton(jsLifeparkings.getCanton());
            // isAttention is true only for the string "1"; the reverse writes "1" or "0".
            jsCarLifeParkings.setIsAttention(StringUtils.isEquals(jsLifeparkings.getIsCollect(),"1"));
            jsCarLifeParkings.setAttentionId(jsLifeparkings.getCollectId());
            jsCarLifeParkings.setBussinessserCode(jsLifeparkings.getBusinesserCode());
            // openLock is true when isLock equals "1", while isLock itself is also copied above;
            // the reverse reads only isLock.
            jsCarLifeParkings.setOpenLock(StringUtils.isEquals(jsLifeparkings.getIsLock(),"1"));
            jsCarLifeParkings.setCarPlaceShareStatus(jsLifeparkings.getIsCarplaceShare());
            // Each function name is wrapped in an OpenFunction with only funcName set; the reverse
            // unwraps funcName again.
            ArrayList<OpenFunction> openfunctionList = new ArrayList<>();
            if (jsLifeparkings.getFunctionList() != null) {
                for (int i = 0;i < jsLifeparkings.getFunctionList().size(); i++) {
                    OpenFunction openFunction = new OpenFunction();
                    openFunction.funcName = jsLifeparkings.getFunctionList().get(i);
                    openfunctionList.add(openFunction);
                }
            }
            jsCarLifeParkings.openfunctionList = openfunctionList;
        }
        return jsCarLifeParkings;
    }

    /**
     * Reverse of CylaRioParking2JSCarLifeParking. A null source gives an empty entity.
     */
    public static CylaRioParking JSCarLifeParking2CylaRioParking(JSCarLifeParking jsCarLifeParkings) {
        CylaRioParking jsLifeparkings = new CylaRioParking();
        if (jsCarLifeParkings != null) {
            // feeInfo and openLock are not read here, so a round trip does not keep them.
            jsLifeparkings.setParkId(jsCarLifeParkings.getParkId());
            jsLifeparkings.setCollectId(jsCarLifeParkings.getAttentionId());
            jsLifeparkings.setParkCode(jsCarLifeParkings.getParkCode());
            jsLifeparkings.setParkName(jsCarLifeParkings.getName());
            jsLifeparkings.setEmptySpaces(String.valueOf(jsCarLifeParkings.getAvailableNumbers()));
            jsLifeparkings.setAddress(jsCarLifeParkings.getAddress());
            jsLifeparkings.setBusinesserCode(jsCarLifeParkings.getBussinessserCode());
            jsLifeparkings.setCanton(jsCarLifeParkings.getCanton());
            jsLifeparkings.setRemark(jsCarLifeParkings.getRemark());
            jsLifeparkings.setParkFeeScale(jsCarLifeParkings.getParkFeeScale());
            jsLifeparkings.setParkPhoto(jsCarLifeParkings.getImageUrl());
            jsLifeparkings.setIsLock(jsCarLifeParkings.getIsLock());
            jsLifeparkings.setTotalSpace(String.valueOf(jsCarLifeParkings.getTotalNumbers()));
            // The cast to long drops any fraction: a price of 12.8 becomes 12.
            jsLifeparkings.setParkQh((long) jsCarLifeParkings.getPrice());
            jsLifeparkings.setLongitude(String.valueOf(jsCarLifeParkings.getLongtitude()));
            jsLifeparkings.setLatitude(String.valueOf(jsCarLifeParkings.getLatitude()));
            jsLifeparkings.setIsCarplaceShare(jsCarLifeParkings.getCarPlaceShareStatus());
            jsLifeparkings.setIsMap(jsCarLifeParkings.getIsMap());
            jsLifeparkings.setDistance(String.valueOf(jsCarLifeParkings.getDistance()));
            ArrayList<String> functionList = new ArrayList<String>();
            if (jsCarLifeParkings.openfunctionList != null) {
                for (int i = 0;i < jsCarLifeParkings.openfunctionList.size(); i++) {
                    functionList.add(jsCarLifeParkings.openfunctionList.get(i).funcName);
                }
            }
            jsLifeparkings.setFunctionList(functionList);
            jsLifeparkings.setIsCollect(jsCarLifeParkings.getAttention() ? "1" : "0");
        }
        return jsLifeparkings;
    }
}
