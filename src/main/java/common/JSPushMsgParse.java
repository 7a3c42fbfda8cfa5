/*
 * Turns push payloads into VoipInfo objects. getPushVoipInfo reads a JSON message with a title,
 * content and payload. Only when both the title and the content are non-empty does it pass the
 * payload to parseVoipInfo. That parser splits the payload into key=value pairs on "&" and uses
 * getDataStr to rebuild values that themselves contain "=". setInfo then copies each recognised
 * key into the matching VoipInfo field. Unparseable JSON, an empty string or a missing title or
 * content gives back an empty VoipInfo rather than null.
 */
package common;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import entity.GeTuiMsgContent;
import entity.VoipInfo;

import java.net.URLEncoder;

import util.StringUtils;

/**
 * 解析消息通道传递过来的推送数据
 */
public class JSPushMsgParse {

	/**
	 * Log tag used when getPushVoipInfo logs the decoded title and content.
	 */
	private static final String TAG = "HTTP";

	/**
	 * 
	 * @param payloadData
	 *            服务器传递的json格式数据
	 * @return 返回实体类数据
	 */
	public static VoipInfo getPushVoipInfo(String payloadData) {
		if (StringUtils.isNotEmpty(payloadData)) {
			GeTuiMsgContent entity = new GeTuiMsgContent();
			try {
				entity = JSON.parseObject(payloadData,
						new TypeReference<GeTuiMsgContent>() {
						});
			} catch (Exception e) {
				// A JSON parse error is only printed, and an empty VoipInfo is returned, so
				// callers never see an exception for malformed JSON.
				e.printStackTrace();
				return new VoipInfo();
			}
			String title = entity.getTitle();
			String content = entity.getContent();
			String payload = entity.getPayload();
			Log.e(TAG, "解析数据 -> " + title + " --- " + content);
			if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(content)) {
				// Only the payload field is parsed into the result. The title and content act as a
				// gate and are not copied. isPushMsg is passed as false here.
				return parseVoipInfo(payload,false);
			} else {
				return new VoipInfo();
			}
		} else {
			return new VoipInfo();
		}
	}

	/**
	 * 
	 * @param result 待解析字符串
	 * @param isPushMsg 是否为推送消息
	 * @return 返回实体类
	 */
	public static VoipInfo parseVoipInfo(String result,boolean isPushMsg) {
		VoipInfo info = new VoipInfo();
		if (StringUtils.isNotEmpty(result)) {
			String[] split;
			// Without any "&", the whole string is treated as a single pair; for example,
			// "eventCode=7" yields eventCode 7.
			if (result.contains("&")) {
				split = result.split("&");
			} else {
				split = new String[] { result };
			}
			for (int i = 0; i < split.length; i++) {
				// Pieces with no "=" carry no key and value, so they are skipped.
				if (!split[i].contains("=")) {
					continue;
				}
				// String.split drops trailing empty strings, so "msgId=" splits to just ["msgId"].
				// The length check then skips it, and the field stays unset.
				String[] info_array = split[i].split("=");
				if (info_array.length > 1) {
					// For example, "visitorImageUrl=a?x=1" splits into [visitorImageUrl, a?x, 1],
					// and getDataStr rejoins the value as "a?x=1".
					String info_data = getDataStr(info_array);
					setInfo(info_array[0], info_data, split.length, info,isPushMsg);
				}
			}
		}
		return info;
	}

	private static String getTargetStr(String result) {
		String data[] = result.split("\\?");
		result = data[0] +"?";
		String s[] = data[1].split("\\*");
		for(int i=0;i<s.length;i++){
			if (s[i].contains("=")) {
				String t[] = s[i].split("=");
				if(t.length>1) {
					String encodedValue = URLEncoder.encode(t[1]);
					result = result+t[0]+"="+encodedValue;
				}
				if(i<s.length-1){
					result = result+"&";
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @param info_array
	 *            待解析数据中歌特殊情况而分割的数组
	 * @return 返回拼接后的字符串
	 */
	private static String getDataStr(String[] info_array) {
		String data = "";
		// Index 0 is the key and is left out. Middle parts get their "=" back and the last part is
		// appended as is, so ["k","a","b"] becomes "a=b". A value that ended in "=" loses it,
		// because split already dropped the trailing empty part.
		for (int j = 0; j < info_array.length; j++) {
			if (j > 0 && j < info_array.length - 1) {
				data += info_array[j] + "=";
			} else if (j == info_array.length - 1) {
				data += info_array[j];
			}
		}
		return data;
	}

	/**
	 * 
	 * @param key
	 *            键
	 * @param data
	 *            值
	 * @param length
	 *            总长度
	 * @param info
	 *            存储对象
	 */
	private static void setInfo(String key, String data, int length,
			VoipInfo info,boolean isPushMsg) {
		// Keys are compared exactly. An unrecognised key changes nothing, and a key repeated later
		// in the payload overwrites the value stored earlier.
		for (int i = 0; i < length; i++) {
			if (StringUtils.isEquals(key, "eventCode")) {
				info.setEventCode(data);// 事件CODE

				break;
			} else if (StringUtils.isEquals(key, "mediaId")) {
				info.setMediaId(data);// 视频通道ID

				break;
			} else if (StringUtils.isEquals(key, "equipId")) {
				info.setEquipId(data);// 设备编码

				break;
			} else if (StringUtils.isEquals(key, "equipName")) {
				info.setEquipName(data);// 设备名称

				break;
			} else if (StringUtils.isEquals(key, "equipNatId")) {
				info.setEquipNatId(data);// 通讯通道号

				break;
			} else if (StringUtils.isEquals(key, "areaId")) {
				info.setAreaId(data);// 区域ID

				break;
			} else if (StringUtils.isEquals(key, "cardId")) {
				info.setCardId(data);// 卡ID

				break;
			} else if (StringUtils.isEquals(key, "equipmentId")) {
				info.setEquipmentId(data);// 住户定位器ID

				break;
			} else if (StringUtils.isEquals(key, "operateMode")) {
				info.setOperateMode(data);// 操作类型

				break;
			} else if (StringUtils.isEquals(key, "isVoip")) {
				info.setIsVoip(data);// 是否可视对讲

				break;
			} else if (StringUtils.isEquals(key, "visitorImageUrl")) {
				info.setVisitorImageUrl(data);// 访客头像地址
				break;
			} else if (StringUtils.isEquals(key, "transactionId")) {

				info.setTransactionId(data);// 第三方交易订单号
				break;
			} else if (StringUtils.isEquals(key, "isShow")) {

				info.setIsShow(data);// 是否显示
				break;
			} else if (StringUtils.isEquals(key, "msgId")) {
				info.setMsgId(data);// 消息ID
				break;
			} else if (StringUtils.isEquals(key, "voteNo")) {
				info.setVoteNo(data);// 投票类型
				break;
			} else if (StringUtils.isEquals(key, "eventId")) {
				info.setEventId(data);// 事件编号(报事id)
				break;
			} else if (StringUtils.isEquals(key, "personType")) {
				info.setPersonType(data);// 访客或保安（0访客；1保安）
				break;
			} else if (StringUtils.isEquals(key, "location")) {
				info.setLocation(data);// 定位号
				break;
			} else if (StringUtils.isEquals(key, "speakId")) {
				info.setSpeakId(data);// 对讲编号
				break;
			} else if (StringUtils.isEquals(key, "ip")) {
				info.setIp(data);// 设备IP地址
				break;
			} else if (StringUtils.isEquals(key, "eventType")) {
				info.setEventType(data);// 事件类型
				break;
			} else if (StringUtils.isEquals(key, "imgClassify")) {
				info.setImgClassify(data);// 1正面，2反面，3胶片
				break;
			} else if (StringUtils.isEquals(key, "defaultAvatar")) {
				info.setDefaultAvatar(data);// 默认头像
				break;
			} else if (StringUtils.isEquals(key, "customHead")) {
				// Pairs are separated by "&", so a value that needs "&" arrives with "*" in its
				// place. The "*" is turned back into "&" here before the value is stored.
				data = data.replaceAll("\\*", "&");
				info.setCustomHead(data);// 自定义头像
				break;
			} else if (StringUtils.isEquals(key, "visitorAuth")) {
				info.setVisitorAuth(data);// 访客登录授权信息
				break;
			} else if (StringUtils.isEquals(key, "bizType")) {
				info.setBizType(data);// 业务类型
			} else if (StringUtils.isEquals(key, "scenarios")) {
				info.setScenarios(data);// 场景类型
			} else if (StringUtils.isEquals(key, "personId")) {
				info.setPersonId(data);// 人员ID
			} else if (StringUtils.isEquals(key, "speakTecType")) {
				info.setSpeakTecType(data);// 对讲类型
			} else if (StringUtils.isEquals(key, "operateType")) {
				info.setOperateType(data);// 操作类型 运营信息分发类型
			} else if (StringUtils.isEquals(key, "isAuthByWY")) {
				info.setIsAuthByWY(data);
			} else if (StringUtils.isEquals(key, "version")) {
				info.setVersion(data);// 推送版本号
			} else if (StringUtils.isEquals(key, "subsystemName")) {
				info.setSubsystemName(data);// 子系统名称
			} else if (StringUtils.isEquals(key, "subsystemCode")) {
				info.setSubsystemCode(data);// 子系统code
			} else if (StringUtils.isEquals(key, "equipLocation")) {
				info.setEquipLocation(data);// 设备位置
			} else if (StringUtils.isEquals(key, "schedulingServiceIp")) {
				info.setSchedulingServiceIp(data);// 子系统ip地址
			} else if (StringUtils.isEquals(key, "schedulingServicePort")) {
				info.setSchedulingServicePort(data);// 子系统接口
			}
		}
	}
}
