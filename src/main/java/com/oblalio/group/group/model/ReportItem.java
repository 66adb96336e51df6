package com.oblalio.group.group.model;

/**
 * 举报理由 (report_info 项): key 提交给服务器, value 显示
 */
public class ReportItem {
	public String key;
	public String value;
}
