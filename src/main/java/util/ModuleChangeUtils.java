/*
 * Converts parking records between the CylaRioParking and JSCarLifeParking entity shapes, one at a
 * time or as whole lists. The list converters loop over the input and delegate each element to the
 * single-object converters. Differing field names are mapped by hand, and numeric and string forms
 * are converted on the way. Flag strings become booleans and back. The function list is translated
 * between plain name strings and OpenFunction objects.
 */
package util;

import com.galsatix.jslifemodule.entity.OpenFunction;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import java.util.ArrayList;

/**
 * 数据类转换
 * @ClassName: ModuleChangeUtils 
 * @Description: 停车场之间数据字段的转换
 *
 */
public class ModuleChangeUtils {
	
	/**
	 * 将JSLifeParking的集合转换为JSCarLifeParking的集合
	 * @param cylaRioList
	 * @return
	 */
	public static ArrayList<JSCarLifeParking> CylaRioParkingList2JSCarLifeParkingList(ArrayList<CylaRioParking> cylaRioList){
		// A null input list gives an empty list rather than null, and a null element becomes an
		// empty JSCarLifeParking, so the output size always equals the input size.
		ArrayList<JSCarLifeParking> carLifeList = new ArrayList<>();
		if(cylaRioList != null){
			for(int i = 0 ; i < cylaRioList.size() ; i ++){
				carLifeList.add(CylaRioParking2JSCarLifeParking(cylaRioList.get(i)));
			}
		}
		return carLifeList;
	}
	
	/**
	 * 将JSCarLifeParking的集合转换为JSLifeParking的集合
	 * @param carLifeList
	 * @return
	 */
	public static ArrayList<CylaRioParking> JSCarLifeParkingList2CylaRioParkingList(ArrayList<JSCarLifeParking> carLifeList){
		ArrayList<CylaRioParking> cylaRioList = new ArrayList<>();
		if(carLifeList != null){
			for(int i = 0 ; i < carLifeList.size() ; i ++){
				cylaRioList.add(JSCarLifeParking2CylaRioParking(carLifeList.get(i)));
			}
		}
		return cylaRioList;
	}
	
	
	
	/** CylaRioParking转JSCarLifeParking */
	public static JSCarLifeParking CylaRioParking2JSCarLifeParking(CylaRioParking cylario){
		// With null input an empty JSCarLifeParking with no fields set is returned.
		JSCarLifeParking carlife = new JSCarLifeParking();
		if(cylario != null){
			carlife.setRemark(cylario.getRemark());
			carlife.setIsLock(cylario.getIsLock());
			carlife.setIsMap(String.valueOf(cylario.getIsMap()));
			carlife.setParkFeeScale(cylario.getParkFeeScale());
			carlife.setParkId(cylario.getParkId());
			carlife.setParkCode(cylario.getParkCode());
			carlife.setName(cylario.getParkName());
			carlife.setAddress(cylario.getAddress());
			// Space counts and coordinates arrive as strings and are parsed through StringUtils
			// helpers into numeric fields.
			carlife.setAvailableNumbers(StringUtils.string2Int(cylario.getEmptySpaces()));
			carlife.setTotalNumbers(StringUtils.string2Int(cylario.getTotalSpace()));
			// The same parkQh value feeds both the numeric price and its text form in feeInfo.
			carlife.setPrice(Double.valueOf(cylario.getParkQh()));
			carlife.setFeeInfo(String.valueOf(cylario.getParkQh()));
			carlife.setDistance(StringUtils.string2Double(cylario.getDistance()));
			carlife.setImageUrl(cylario.getParkPhoto());
			carlife.setLongtitude(StringUtils.string2Double(cylario.getLongitude()));
			carlife.setLatitude(StringUtils.string2Double(cylario.getLatitude()));
			carlife.setCanton(cylario.getCanton());
			// Only the exact string "1" marks the park as collected, and any other value,
			// including null, gives false. The reverse converter writes "1" or "0".
			carlife.setIsAttention(StringUtils.isEquals(cylario.getIsCollect(), "1"));
			carlife.setAttentionId(cylario.getCollectId());
			carlife.setBussinessserCode(cylario.getBusinesserCode());
			// openLock is derived from isLock, which is also copied raw above. The reverse
			// converter restores isLock only from the raw field.
			carlife.setOpenLock(StringUtils.isEquals(cylario.getIsLock(), "1"));
			carlife.setCarPlaceShareStatus(cylario.getIsCarplaceShare());
			// Each function name string is wrapped in its own OpenFunction, and a null source list
			// gives an empty list rather than null.
			ArrayList<OpenFunction> list = new ArrayList<>();
			if(cylario.getFunctionList() != null){
				for(int i = 0 ; i < cylario.getFunctionList().size() ; i ++){
					OpenFunction open = new OpenFunction();
					open.funcName = cylario.getFunctionList().get(i);
					list.add(open);
				}
			}
			carlife.openfunctionList = list;
		}
		return carlife;
	}
	
	/** JSCarLifeParking转JSLifeParking */
	public static CylaRioParking JSCarLifeParking2CylaRioParking(JSCarLifeParking cark){
		// Mirror of the converter above. A null input yields an empty CylaRioParking.
		CylaRioParking lifepark = new CylaRioParking();
		if(cark != null){
			lifepark.setParkId(cark.getParkId());
			lifepark.setCollectId(cark.getAttentionId());
			lifepark.setParkCode(cark.getParkCode());
			lifepark.setParkName(cark.getName());
			// Numbers are written back as text through String.valueOf, for example 5 available
			// spaces become "5".
			lifepark.setEmptySpaces(String.valueOf(cark.getAvailableNumbers()));
			lifepark.setAddress(cark.getAddress());
			lifepark.setBusinesserCode(cark.getBussinessserCode());
			lifepark.setCanton(cark.getCanton());
			lifepark.setRemark(cark.getRemark());
			lifepark.setParkFeeScale(cark.getParkFeeScale());
			lifepark.setParkPhoto(cark.getImageUrl());
			lifepark.setIsLock(cark.getIsLock());
			lifepark.setTotalSpace(String.valueOf(cark.getTotalNumbers()));
			// The cast drops any fraction of the price, so 12.7 becomes 12. A whole value such as
			// 12 survives a round trip unchanged.
			lifepark.setParkQh((long)cark.getPrice());
			lifepark.setLongitude(String.valueOf(cark.getLongtitude()));
			lifepark.setLatitude(String.valueOf(cark.getLatitude()));
			lifepark.setIsCarplaceShare(cark.getCarPlaceShareStatus());
			lifepark.setIsMap(cark.getIsMap());
			lifepark.setDistance(String.valueOf(cark.getDistance()));
			ArrayList<String> list = new ArrayList<>();
			if(cark.openfunctionList != null){
				for(int i = 0 ; i < cark.openfunctionList.size() ; i ++){
					// Only funcName is kept from each OpenFunction, in the same order.
					list.add(cark.openfunctionList.get(i).funcName);
				}
			}
			lifepark.setFunctionList(list);
			lifepark.setIsCollect(cark.getAttention() ? "1" : "0");
		}
		return lifepark;
	}
}
