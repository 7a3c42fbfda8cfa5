/*
 * Splits a URL string at its first '?' into the part before it and the query after it.
 * getURLRequest further splits the query on '&' and '=' into a key-to-value map.
 */
package util;

import java.util.HashMap;
import java.util.Map;

/**
 * URL解析
 * 
 */
public class PraseUrlUtils{

	public static String UrlPage(String strURL) {
		String strPage = null;
		String[] arrSplit = null;

		// The whole URL is lower-cased before splitting, so the returned page path is lower case.
		strURL = strURL.trim().toLowerCase();

		arrSplit = strURL.split("[?]");
		if (strURL.length() > 0) {
			// Without any '?' the split gives one piece and null is returned.
			if (arrSplit.length > 1) {
				if (arrSplit[0] != null) {
					strPage = arrSplit[0];
				}
			}
		}

		return strPage;
	}

	/** 去掉url中的路径，留下请求参数部分 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;

		strURL = strURL.trim();

		arrSplit = strURL.split("[?]");
		// Unlike UrlPage, the query is kept in its original case.
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}

	/** 解析出url参数中的键值对 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中 */
	public static Map<String, String> getURLRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();

		String[] arrSplit = null;

		String strUrlParam = TruncateUrlPage(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}
		// 每个键值为一组
		arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			// Only the first two pieces are used, so "a=b=c" stores a→b. A repeated key keeps its
			// last value.
			arrSplitEqual = strSplit.split("[=]");

			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

			} else {
				// Empty segments, such as those from "&&", are skipped, while "flag" or "flag="
				// store flag→"".
				if (!"".equals(arrSplitEqual[0])) {
					// 只有参数没有值，值记为空串
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}
}
