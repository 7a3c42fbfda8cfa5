/*
 * Mutable record for one data field; every member is public except package-private islvar.
 */
package lanvavik.tools.form.data8583;

public class JudgeInfo {
	
	public enum Ending{
		LEADING,TRAILING;
	}
	
	public Ending	ending;//有无分隔数据
	
	public int		length;//数据域实际长度
	
	boolean	islvar;//是否是3域或者5域,长度定义占用了分隔数据时
	
	public char	pendingchar;//同行的数据 (可能是上一数据域的端尾,也可能是下一数据域的长度 )
	
}
