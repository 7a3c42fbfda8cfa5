package lanvavik.tools.form.data8583;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个数据报配置(一份 datagram*.xml)：名字(如 1503S、fieldall、field55)、
 * 对应的数据对象类名和按报文顺序排列的字段。
 */
public class DatagramConfig {

	private String name;

	private String classname;

	private List<DatagramField> fields = new ArrayList<DatagramField>();

	public DatagramConfig() {
	}

	/**
	 * 复制一份配置。编码时会改动字段列表和字段本身(变长域改写类型和长度)，
	 * 所以字段逐个复制，不与原配置共用。
	 */
	public DatagramConfig(DatagramConfig config) {
		this.name = config.getName();
		this.classname = config.getClassname();
		for (DatagramField field : config.getFields()) {
			DatagramField copy = new DatagramField();
			copy.setProperty(field.getProperty());
			copy.setType(field.getType());
			copy.setFormat(field.getFormat());
			copy.setLength(field.getLength());
			copy.setDefaultvalue(field.getDefaultvalue());
			copy.setPendingchar(field.getPendingchar());
			copy.setPendingdir(field.getPendingdir());
			this.fields.add(copy);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public List<DatagramField> getFields() {
		return fields;
	}
}
