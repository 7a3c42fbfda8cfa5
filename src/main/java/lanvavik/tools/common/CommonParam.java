/*
 * Holds one process-wide map of shared values and looks up datagram configurations stored in it by
 * name.
 */
package lanvavik.tools.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvavik.tools.form.data8583.DatagramConfig;

/**
 * 变量池
 *
 */
public class CommonParam {
	
	public static final String DATAGRAMCONFIG = "datagramconfig";
	
	public static final Map commonMap = new HashMap();
	
	/**
	 * 通过名字查找数据报配置
	 * 
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public static final DatagramConfig getMessageConfig(String name) throws Exception {
		// The list must be stored under DATAGRAMCONFIG beforehand, or the loop throws
		// NullPointerException.
		List<DatagramConfig> configList = (List<DatagramConfig>)commonMap.get(DATAGRAMCONFIG);
		
		for (DatagramConfig dc : configList) {
			if (dc.getName().equals(name))		return new DatagramConfig(dc);
		}
		
		// Reached only when no entry's name matches.
		return null;
	}

}
