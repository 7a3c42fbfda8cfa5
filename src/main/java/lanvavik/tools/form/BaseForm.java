package lanvavik.tools.form;

import java.io.Serializable;

/**
 * 表单(数据对象)基类
 */
public class BaseForm implements Serializable {
}
