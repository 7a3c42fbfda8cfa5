/*
 * Holds one routing rule as a mutable bean: a business code and name, the target node (id, name,
 * IP address, port), request and reply codes, a datagram type and an XML file path. Each field has
 * a plain getter and setter with no checks. Int fields read 0 and String fields read null until
 * they are set.
 */
package lanvavik.tools.form.base;

import lanvavik.tools.form.BaseForm;

public class Bimsgsndrulttb 
extends BaseForm {
	//主键
	private int ruleid;//规则ID
	private String txncode;//业务代码
	private String txnname;//业务名称
	private int nodeid;//节点ID
	private String nodename;//节点名称
	private String nodeip;//节点IP地址
	/**
	 * Any int is stored as given, because no range check is made on the port.
	 */
	private int nodeport;//节点端口
	private String sendtxn;//请求交易码
	private String revtxn;//返回交易码
	private int dgtype;//报文类型
	/**
	 * The path is kept as text only; nothing here opens the file or checks that it exists.
	 */
	private String xmlpath;//报文XML文件路径
	public int getRuleid() {
		return ruleid;
	}
	public void setRuleid(int ruleid) {
		this.ruleid = ruleid;
	}
	public String getTxncode() {
		return txncode;
	}
	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}
	public String getTxnname() {
		return txnname;
	}
	public void setTxnname(String txnname) {
		this.txnname = txnname;
	}
	public int getNodeid() {
		return nodeid;
	}
	public void setNodeid(int nodeid) {
		this.nodeid = nodeid;
	}
	public String getNodename() {
		return nodename;
	}
	public void setNodename(String nodename) {
		this.nodename = nodename;
	}
	public String getNodeip() {
		return nodeip;
	}
	public void setNodeip(String nodeip) {
		this.nodeip = nodeip;
	}
	public int getNodeport() {
		return nodeport;
	}
	public void setNodeport(int nodeport) {
		this.nodeport = nodeport;
	}
	public String getSendtxn() {
		return sendtxn;
	}
	public void setSendtxn(String sendtxn) {
		this.sendtxn = sendtxn;
	}
	public String getRevtxn() {
		return revtxn;
	}
	public void setRevtxn(String revtxn) {
		this.revtxn = revtxn;
	}
	public int getDgtype() {
		return dgtype;
	}
	public void setDgtype(int dgtype) {
		this.dgtype = dgtype;
	}
	public String getXmlpath() {
		return xmlpath;
	}
	public void setXmlpath(String xmlpath) {
		this.xmlpath = xmlpath;
	}
	
}
