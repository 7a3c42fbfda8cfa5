package lanvavik.tools.xmlparser;

import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.form.data8583.DatagramField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 把一份报文配置XML解析成 DatagramConfig。格式：
 * <pre>
 * &lt;datagram name="1503S" classname="..."&gt;
 *     &lt;field property="bitmap" type="B" format="BINARY" length="64"
 *            defaultvalue="" pendingchar="0" pendingdir="TRAILING"/&gt;
 *     ...
 * &lt;/datagram&gt;
 * </pre>
 * 字段按出现顺序排列；type、format、pendingdir 取 DatagramField 中枚举的名字，
 * pendingchar 取第一个字符(缺省为空格)，pendingdir 缺省为 LEADING。
 */
public class DatagramDocumentParser {

	public DatagramConfig parse(Document document) {
		Element root = document.getDocumentElement();
		DatagramConfig config = new DatagramConfig();
		config.setName(root.getAttribute("name"));
		config.setClassname(root.getAttribute("classname"));
		NodeList nodes = root.getElementsByTagName("field");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			DatagramField field = new DatagramField();
			field.setProperty(element.getAttribute("property"));
			field.setType(DatagramField.Enum_type.valueOf(element.getAttribute("type")));
			field.setFormat(DatagramField.Enum_format.valueOf(element.getAttribute("format")));
			field.setLength(element.getAttribute("length"));
			field.setDefaultvalue(element.hasAttribute("defaultvalue") ? element.getAttribute("defaultvalue") : null);
			String pendingchar = element.getAttribute("pendingchar");
			field.setPendingchar(pendingchar.length() > 0 ? pendingchar.charAt(0) : ' ');
			String pendingdir = element.getAttribute("pendingdir");
			field.setPendingdir(pendingdir.length() > 0 ? DatagramField.Enum_pending_dir.valueOf(pendingdir) : DatagramField.Enum_pending_dir.LEADING);
			config.getFields().add(field);
		}
		return config;
	}
}
