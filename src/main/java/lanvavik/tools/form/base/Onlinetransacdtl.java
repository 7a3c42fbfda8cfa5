package lanvavik.tools.form.base;

import lanvavik.tools.form.BaseForm;

/**
 * 联机交易明细
 */
public class Onlinetransacdtl extends BaseForm {
}
