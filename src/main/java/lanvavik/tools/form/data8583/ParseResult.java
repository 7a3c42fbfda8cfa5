package lanvavik.tools.form.data8583;

/**
 * 一个字段的解析结果：字段值和下一个字段的开始位置
 */
public class ParseResult {

	public String result;

	public int next_position;
}
