package lanvavik.tools.util;

import org.w3c.dom.Node;

/**
 * 
 * <p>类名称: INodeParser<p>
 * <p>类描述: xml配置文件解析<p>
 *
 */

public interface INodeParser {
	
	/**
	 * Builds one object from a DOM node; args go to the implementation as given.
	 */
	Object parse(Node node,Object...args);

}
