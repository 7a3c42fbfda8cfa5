package lanvavik.tools.xmlparser;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 读取参数(报文配置)XML文件
 */
public class ParameterXmlReader {

	/**
	 * path 为存在的文件时按文件读取，否则按类路径资源读取(如 "xml/datagram_1503.xml")
	 */
	public static Document readParameterFromXml(String path) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			File file = new File(path);
			if (file.isFile()) {
				return builder.parse(file);
			}
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
			if (in == null) {
				throw new IllegalArgumentException("xml not found: " + path);
			}
			try {
				return builder.parse(in);
			} finally {
				in.close();
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("xml read failed: " + path, e);
		}
	}
}
