/*
 * Base for services that run one request-reply exchange of Datagram8583 messages described by XML
 * configs. The constructor parses every datagram*.xml file in a directory and publishes the list
 * in CommonParam.commonMap. execute takes the node address and the send and receive configs from
 * the Bimsgsndrulttb send rule, lets the subclass fill special fields in encodeDatagram8583, sends
 * through CommunicationService and post-processes the reply. A send rule must be set before
 * execute is called. The system properties card.xmlpath, card.server.ip and card.server.port
 * override the directory and the rule's address.
 */
package lanvavik.tools.service.datagram;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvavik.tools.common.CommonParam;
import lanvavik.tools.common.ServiceReturn;
import lanvavik.tools.exception.AppException;
import lanvavik.tools.exception.CommunicationException;
import lanvavik.tools.form.base.Bimsgsndrulttb;
import lanvavik.tools.form.base.MessageSendNode;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.form.data8583.DatagramField;
import lanvavik.tools.form.data8583.Field55;
import lanvavik.tools.service.CommunicationService;
import lanvavik.tools.util.Field55Resolver;
import lanvavik.tools.util.ResolverContext;
import lanvavik.tools.xmlparser.DatagramDocumentParser;
import lanvavik.tools.xmlparser.ParameterXmlReader;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.w3c.dom.Document;

public abstract class AbstractDatagramService<T> {

	protected final static String FIELD55 = "field55";
	protected final static String FIELD63 = "field63";
	protected final static String FIELDALL = "fieldall";

	/**
	 * These values are compared against field 39 of the reply: SUCCESSRECODE gates the decoding of
	 * field 55, and SYSTEMERROR triggers the AppException in execute.
	 */
	protected final static String SUCCESSRECODE = "00";
	protected final static String SYSTEMERROR = "EE";

	protected final static String TXNREVERSE_SEND = "0400";

	protected final static String TXNREVERSE_REC = "0410";

	protected static final FastDateFormat DATETIME_FORMAT = FastDateFormat.getInstance("yyyyMMddHHmmss");

	protected static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyyMMdd");

	protected static final FastDateFormat TIME_FORMAT = FastDateFormat.getInstance("HHmmss");

	/**
	 * Static lookup from three-character codes to one-digit strings, filled once in the static
	 * block below and shared by all instances; several keys map to "3".
	 */
	protected static Map<String, String> cardPhysicalMap = new HashMap();

	protected final static String TRANSTYPE_RECHARGE = "02";

	protected final static String TRANSTYPE_SALECARD = "80";

	protected Map<String, DatagramConfig> datagramConfigs;

	protected Bimsgsndrulttb sendRule;

	protected String datagramEncoding = "GBK";


	static{
			cardPhysicalMap.put("980", "1");
			cardPhysicalMap.put("050", "2");
			cardPhysicalMap.put("990", "3");
			cardPhysicalMap.put("010", "3");
			cardPhysicalMap.put("011", "3");
			cardPhysicalMap.put("020", "4");
	}
	
	
	public AbstractDatagramService(String xmlDir){
		// The card.xmlpath property wins over the argument; when neither is set, xmlDir stays null
		// and the directory beside the code location is used.
		xmlDir = System.getProperty("card.xmlpath", xmlDir); // address settings: -Dcard.xmlpath, -Dcard.server.ip, -Dcard.server.port
		List<DatagramConfig> configList = new ArrayList<DatagramConfig>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Document document = null;
		try{
			String path = null;
			if(xmlDir==null){
				java.security.CodeSource cs = AbstractDatagramService.class.getProtectionDomain().getCodeSource();
				URL url = cs.getLocation();
				int lastSlashIndex = url.toURI().getPath().lastIndexOf("/");
				// Example: a location path of "/opt/app/lib/tools.jar" gives "/opt/app/lib/xml";
				// for "/opt/app/classes/" the last slash is the trailing one, giving
				// "/opt/app/classes/xml".
				path = url.toURI().getPath().substring(0,(lastSlashIndex+1))+"xml";
			}else{
				path = xmlDir;
			}
			
			File file = new File(path);
			// listFiles returns null when the path is not a directory; the loop then throws
			// NullPointerException, which nothing here catches.
			File[] files = file.listFiles();
			for(File inFile:files){
				String fileName = inFile.getName();
				// The regex must match the whole name, so "datagram.xml" and "datagramPay.xml" are
				// parsed and "mydatagram.xml" is not.
				if(fileName.matches("datagram.*\\.xml")){	
					// In default mode the file is opened by the relative name "xml/" plus the file
					// name, not by the absolute path listed above; with an override it is joined
					// to xmlDir.
					if(xmlDir==null)
						document = ParameterXmlReader.readParameterFromXml("xml/"+fileName);
					else
						document = ParameterXmlReader.readParameterFromXml(xmlDir+File.separator+fileName);
					DatagramDocumentParser builder = new DatagramDocumentParser();
					configList.add(builder.parse(document));
				}
			}
		}catch(URISyntaxException ex){
			// Only URISyntaxException is handled; configs parsed before it are still published
			// below.
			ex.printStackTrace();
		}
		
		Map<String,DatagramConfig> map = new HashMap();
		for(DatagramConfig config:configList){
			map.put(config.getName(),config);
		}
		// Every constructor call puts the full list again under the same key.
		CommonParam.commonMap.put("datagramconfig", configList);
	}

	public void setSendRule(Bimsgsndrulttb sendRule) {
		this.sendRule = sendRule;
	}

	public Bimsgsndrulttb getSendRule() {
		return sendRule;
	}

	public Map<String, DatagramConfig> getDatagramConfigs() {
		return datagramConfigs;
	}

	public void setDatagramConfigs(Map<String, DatagramConfig> datagramConfigs) {
		this.datagramConfigs = datagramConfigs;
	}

	/**
	 * @param dataGram
	 * @param node
	 * @param sendConfig
	 * @param dg8583Config
	 * @return Datagram8583
	 * @throws Exception
	 */
	public Datagram8583 sendMessage(Datagram8583 dataGram, MessageSendNode node, DatagramConfig sendConfig, DatagramConfig dg8583Config, String communicationKey) throws Exception {
		// Unwraps the datagram that CommunicationService stored under "field1".
		ServiceReturn sr = CommunicationService.sendDatagramAndRecieve(dataGram, node, sendConfig, dg8583Config, communicationKey);
		return (Datagram8583) sr.get("field1");
	}

	public Datagram8583 sendMessage(Datagram8583 dataGram, MessageSendNode node, DatagramConfig sendConfig, DatagramConfig dg8583Config) throws Exception {
		ServiceReturn sr = CommunicationService.sendDatagramAndRecieve(dataGram, node, sendConfig, dg8583Config);
		return (Datagram8583) sr.get("field1");
	}

	public Datagram8583 decodeDatagram8583(Datagram8583 dg_res, String txnCode) throws Exception {
		// Field 55 is turned back into a Field55 object only for txnCode "1503" with response code
		// "00", after upper-casing its text; every other reply keeps field 55 as a string.
		if (txnCode.equals("1503") && SUCCESSRECODE.equals(dg_res.getField39())) {
			DatagramConfig config_55 = getMessageConfig(getDatagramConfigs(), FIELD55);
			ResolverContext context_55 = new ResolverContext(new Field55Resolver());
			dg_res.setField55Object((Field55) context_55.decodeField(dg_res.getField55().toUpperCase(), config_55));
		}

		return dg_res;
	}

	public Datagram8583 execute(Datagram8583 dg_req, User user, String txnCode, boolean isENCRY8583) throws Exception {
		Datagram8583 dg_res;
		// Order matters: the node check throws first when no send rule is set, the configs come
		// from the rule's send and receive transaction names, and encoding must finish before
		// sending.
		MessageSendNode msgSendNode = this.getMessageSendNode(this.getSendRule());
		DatagramConfig sendConfig = this.getDatagramConfig(this.getDatagramConfigs(), this.getSendRule().getSendtxn());
		DatagramConfig recConfig = this.getDatagramConfig(this.getDatagramConfigs(), this.getSendRule().getRevtxn());
		this.encodeDatagram8583(dg_req, txnCode, user);
		
		// The flag picks the overload that passes the user's communication key to the resolver.
		dg_res = (isENCRY8583 ? this.sendMessage(dg_req, msgSendNode, sendConfig, recConfig, user.getCommunicationKey()) : this.sendMessage(dg_req, msgSendNode, sendConfig, recConfig));
		dg_res = this.decodeDatagram8583(dg_res, txnCode);

		// isCatchError returns false in this class, so this throws only in subclasses that
		// override it, with a key such as "exception.onlinerespcodetransaction.EE".
		if (this.isCatchError(dg_res) && SYSTEMERROR.equals(dg_res.getField39())) {//处理系统错误
			throw new AppException("exception.onlinerespcodetransaction." + dg_res.getField39());
		}
		return dg_res;
	}

	public abstract Datagram8583 encodeDatagram8583(Datagram8583 dg8583, String txnCode, User user) throws Exception;

	/**
	 * 取报文配置，第4个之后的域移入FIELDALL配置，再合并FIELDALL的全部域
	 * @param datagramConfigs
	 * @param keyName
	 * @return
	 * @throws Exception
	 */
	private DatagramConfig getDatagramConfig(Map<String, DatagramConfig> datagramConfigs, String keyName) throws Exception {
		// Throws when the name has no config; otherwise the first four fields are kept and the
		// FIELDALL fields are appended after them.
		DatagramConfig sendConfig = getMessageConfig(datagramConfigs, keyName);
		if (sendConfig == null) {
			throw new CommunicationException("exception.messagerulefilenotexist");
		} else {
			DatagramConfig allConfig = getMessageConfig(datagramConfigs, FIELDALL);

			int size = sendConfig.getFields().size();//按照xml配置文件来的
			// With 6 fields, extraCount is 2, so the fifth and sixth fields move into FIELDALL.
			if (size > 4) {//第4个之后的域移入FIELDALL
				int extraCount = size - 4;
				int i;
				for (i = 0; i < extraCount; ++i) {
					// 删除后后面的域前移，始终取第5个
					int fieldNumber = Integer.parseInt(sendConfig.getFields().get(4).getProperty().substring(5));
					allConfig.getFields().set(fieldNumber - 2, sendConfig.getFields().get(4));
					sendConfig.getFields().remove(4);//配置好后再删除，因为有两个
				}
			}

			// The appended FIELDALL fields include the ones just placed there, so the returned
			// config lists them in FIELDALL order after the first four.
			for (DatagramField field : allConfig.getFields()) {
				sendConfig.getFields().add(field);
			}

			return sendConfig;
		}
	}

	protected final MessageSendNode getMessageSendNode(Bimsgsndrulttb sendRule) throws Exception {
		if (sendRule == null) {
			throw new CommunicationException("exception.messagerulenotexist");
		} else if (StringUtils.isEmpty(sendRule.getNodeip())) {
			throw new CommunicationException("exception.socketipnotexist");
		} else if (sendRule.getNodeport() == 0) {
			// These checks use the rule's own values, so the system properties below cannot stand
			// in for a missing IP or a port of 0.
			throw new CommunicationException("exception.socketportnotexist");
		} else {
			MessageSendNode msgSendNode = new MessageSendNode();
			msgSendNode.setNodeIp(System.getProperty("card.server.ip", sendRule.getNodeip()));
			// Integer.getInteger falls back to the rule's port when the property is absent or not
			// a number.
			msgSendNode.setNodePort(Integer.getInteger("card.server.port", sendRule.getNodeport()));
			return msgSendNode;
		}
	}

	protected final DatagramConfig getMessageConfig(Map<String, DatagramConfig> datagramConfigs, String keyName) throws Exception {

		// The lookup goes through CommonParam by name; the result is a new DatagramConfig
		// constructed from the entry found, or null when the name is unknown.
		DatagramConfig config = CommonParam.getMessageConfig(keyName);
		if(config!=null){
			return new DatagramConfig(config);
		}
		return null;
	}

	/**
	 * Hook: a subclass that returns true here enables the system-error check in execute.
	 */
	protected boolean isCatchError(Datagram8583 dg_res) throws Exception {
		return false;
	}

	protected boolean isEncry8583() {
		return true;
	}

}
