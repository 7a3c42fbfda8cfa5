/*
 * Defines the pair of conversions between a message element and its bean, each driven by a
 * DatagramConfig.
 */
package lanvavik.tools.util;

import lanvavik.tools.form.data8583.DatagramConfig;

/**
 * 
 * <p>类名称: FieldResolver<p>
 * <p>类描述: 字段解析转换接口<p>
 *
 */

public interface FieldResolver<V, E> {
	
	public final static String ENCODING = "GBK";
	/*
	 * 将报文内容解析为对象
	 * */
	V decodeField(E element, DatagramConfig config) throws Exception;
	
	/*
	 * 将对象编码为报文内容
	 * */
	E encodeField(V entity, DatagramConfig config) throws Exception;

}
