/*
 * Carries two strings, invoice_head and taxpayer_id_num, through plain getters and setters that
 * keep the snake_case names. Because the class is Serializable, the pair can be written to a
 * stream, and either value stays null until set.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class PaperNameListVo implements Serializable{
	private static final long serialVersionUID = -5577894541998423224L;
	private String invoice_head;
	private String taxpayer_id_num;
	public String getInvoice_head() {
		return invoice_head;
	}
	public String getTaxpayer_id_num() {
		return taxpayer_id_num;
	}
	public void setInvoice_head(String invoice_head) {
		this.invoice_head = invoice_head;
	}
	public void setTaxpayer_id_num(String taxpayer_id_num) {
		this.taxpayer_id_num = taxpayer_id_num;
	}
	
}
