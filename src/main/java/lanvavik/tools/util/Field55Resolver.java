/*
 * Maps a Field55 value written as concatenated tag, length and value hex text onto the tag
 * properties of a Field55 object, and builds that text back from those properties, as a
 * DatagramConfig directs. Each direction first looks up its own comma-separated tag list in the
 * config: tag_DescribeRev when decoding and tag_DescribeSend when encoding. The list comes from
 * the object's property, or from the configured default when that is empty, and its entry is
 * removed from the field list. Each remaining config field is paired with a tag through its
 * property name after the first four characters.
 */
package lanvavik.tools.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvavik.tools.exception.CommunicationException;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.form.data8583.DatagramField;
import lanvavik.tools.form.data8583.Field55;
import lanvavik.tools.form.data8583.FieldConverter;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

public class Field55Resolver implements FieldResolver<Field55, String> {

	@Override
	public Field55 decodeField(String fieldvalue, DatagramConfig config) throws Exception {

		// 创建域对象
		Field55 field = new Field55();

		// 判断配置的类名是否与本域对象的类名一致
		if (!field.getClass().getName().equals(config.getClassname())) {
			// 类名不匹配，抛出异常
			throw new CommunicationException("exception.commparse.datagramclassnotmatch");
		}

		// 从域对象的配置数据中取出该域对应的各子域的配置数据
		List<DatagramField> fields = config.getFields();

		// 取出解码描述，也就是将变长变tag部分转成定长tagValue的"标签"
		String tag_describe = "";
		for (int i = 0, j = fields.size(); i < j; i++) {
			DatagramField datagramfield = fields.get(i);
			if (datagramfield.getProperty().equals("tag_DescribeRev")) {
				// 取出接收解码描述，也就是说哪些tag值是需要转出定长tagValue的
				tag_describe = BeanUtils.getProperty(field, datagramfield.getProperty());
				if (StringUtils.isEmpty(tag_describe)) {
					// 接收解码描述为空，就使用缺省值
					tag_describe = datagramfield.getDefaultvalue();
				}

				// 删除tag_DescribeRev标签的配置数据
				fields.remove(i);
				break;
			}
		}

		if (!tag_describe.equals("")) {
			// 处理需要拆分的项
			String[] tagArray = tag_describe.split(",");
			// fieldvalue的一个拷贝
			String tempvalue = fieldvalue;
			Map<String, String> tempMap = new HashMap<String, String>();
			// 循环读出每个tag的值
			while (!tempvalue.equals("")) {
				// Each pass needs at least four characters left, because tag4 is cut before any
				// tag is checked.
				int isTag = 0;
				// 前4个字符，作为4字符的tag
				String tag4 = tempvalue.substring(0, 4);
				// 前2个字符，作为2字符的tag
				String tag2 = tempvalue.substring(0, 2);
				// 遍历所有tag解码项，tag的长度可能是2字符也可能是4字符
				for (int i = 0; i < tagArray.length; i++) {
					// Tags are tried in list order against both prefixes, and the first match
					// wins. Example: with list "9F02,82" and value "82021C00", tag2 "82" matches,
					// length "02" gives 2 * 2 = 4 characters, "1C00" is stored and nothing is
					// left.
					if (tag4.equals(tagArray[i]) || tag2.equals(tagArray[i])) {
						// 是配置的tag解码项，获取tag值的真实长度(字符数)
						int len = 2 * Integer.parseInt(
								tempvalue.substring(tagArray[i].length(), tagArray[i].length() + 2), 16);
						// 去除tag和它长度标记后的tagvalue值
						String tagValue = tempvalue.substring(tagArray[i].length() + 2,
								tagArray[i].length() + 2 + len);
						// 添加到map
						tempMap.put(tagArray[i], tagValue);
						// 去除已经读出的tag及其值
						tempvalue = tempvalue.substring(tagArray[i].length() + 2 + len);
						isTag = 1;
						break;
					}
				}
				// tag未匹配上，退出循环
				if (isTag == 0) {
					// An unlisted tag ends parsing, and it and the rest of the value are dropped.
					break;
				}
			}
			// 将读出的tag值设置到对应的子域
			for (DatagramField tagField : fields) {
				// 获取该配置项目应该在的tag
				for (int i = 0; i < tagArray.length; i++) {
					// 遍历所有tag解码项
					if (tagField.getProperty().substring(4).equals(tagArray[i])) {
						// A listed tag absent from the value is set from a null map entry; a tag
						// read twice keeps its last value.
						BeanUtils.setProperty(field, tagField.getProperty(), tempMap.get(tagArray[i]));
						System.out.println("tag field :" + tagField.getProperty() + ": " + tempMap.get(tagArray[i]));
					}
				}
			}
		}

		return field;
	}

	@Override
	public String encodeField(Field55 field, DatagramConfig config) throws Exception {

		StringBuilder builder = new StringBuilder();

		// 从网域对象的配置数据中读取各个子域的配置数据，并编码
		List<DatagramField> fields = config.getFields();
		// 取出编码描述
		String tag_describe = "";
		for (int i = 0, j = fields.size(); i < j; i++) {
			DatagramField datagramField = fields.get(i);
			if (datagramField.getProperty().equals("tag_DescribeSend")) {
				// 取出编码描述
				tag_describe = BeanUtils.getProperty(field, datagramField.getProperty());
				if (StringUtils.isEmpty(tag_describe)) {
					// 编码描述为空，就使用缺省值
					tag_describe = datagramField.getDefaultvalue();
				}

				// 删除标签tag_DescribeSend的配置数据
				fields.remove(i);
				break;
			}
		}
		// With an empty tag list the result is an empty string.
		if (!tag_describe.equals("")) {
			String[] tagArray = tag_describe.split(",");
			// Output follows the tag list's order, not the config field order.
			for (int i = 0; i < tagArray.length; i++) {
				// 遍历所有tag编码项
				for (DatagramField tagField : fields) {
					// 获取该配置项目应该在的tag
					if (tagField.getProperty().substring(4).equals(tagArray[i])) {
						// 取出子域的响应内容
						String fieldvalue = BeanUtils.getProperty(field, tagField.getProperty());
						// Only null falls back to the default; an empty string is encoded as it
						// is.
						if (fieldvalue == null) {
							// 响应内容为空，就使用缺省值
							fieldvalue = tagField.getDefaultvalue();
						}
						// 获得该子域的内容值。
						List<Byte> tempList = FieldConverter.convert_online(tagField, fieldvalue, "GBK");
						// The converted bytes are decoded back as GBK text and put after the tag
						// itself.
						byte[] temp = new byte[tempList.size()];
						for (int t = 0; t < temp.length; t++) {
							temp[t] = tempList.get(t);
						}
						String childField = tagArray[i] + new String(temp, "GBK");
						System.out.println(childField);
						builder.append(childField);
					}
				}
			}
		}
		
		System.out.println("Field55 : " + builder.toString());

		return builder.toString();
	}

}
